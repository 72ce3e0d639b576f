/*
 * Exercises the live module's web screen. It loads the URL extra into its WebView and shows the
 * title extra. It hands pay-app URL schemes to other apps and reacts to pay results that the page
 * reports through its JS interface. callBridge finds the object registered as
 * "JavascriptInterface" on the WebView shadow and calls a one-argument method on it by reflection.
 * It then idles the main looper, so the posted toast and finish run before the test asserts.
 */
package com.veldania.souyue.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.veldania.souyue.live.activity.CommonWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;

/** The live module's web page: its address, its pay hand-offs and the page's JS bridge. */
@RunWith(RobolectricTestRunner.class)
public class CommonWebActivityTest {

    /**
     * Both extras are set the way a caller would set them before building the screen.
     */
    private CommonWebActivity open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonWebActivity.class);
        intent.putExtra(CommonWebActivity.EXTRA_URL, url);
        intent.putExtra(CommonWebActivity.EXTRA_TITLE, "商品");
        return Robolectric.buildActivity(CommonWebActivity.class, intent).setup().get();
    }

    private static void callBridge(WebView web, String method, Class<?> type, Object arg) throws Exception {
        Object bridge = Shadows.shadowOf(web).getJavascriptInterface("JavascriptInterface");
        // getMethod finds public methods only, so the bridge method has to be public. The method
        // and argument type must match exactly.
        Method call = bridge.getClass().getMethod(method, type);
        call.setAccessible(true);
        call.invoke(bridge, arg);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void loadsThePageAndHandsPaySchemesToOtherApps() {
        CommonWebActivity activity = open("http://localhost/goods?id=7");
        WebView web = (WebView) activity.findViewById(R.id.live_web_content);
        ShadowWebView shadow = Shadows.shadowOf(web);
        assertEquals("http://localhost/goods?id=7", shadow.getLastLoadedUrl());
        assertEquals("商品", ((TextView) activity.findViewById(R.id.live_title)).getText().toString());

        // A non-http scheme is not loaded in the page. The activity starts an ACTION_VIEW intent
        // on the same URL instead.
        shadow.getWebViewClient().shouldOverrideUrlLoading(web, "weixin://wap/pay?prepayid=1");
        Intent pay = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, pay.getAction());
        assertEquals("weixin://wap/pay?prepayid=1", pay.getDataString());

        // For a URL with a redirect_url parameter, the decoded redirect is sent as the Referer
        // header of the load.
        shadow.getWebViewClient().shouldOverrideUrlLoading(web, "http://localhost/pay?redirect_url=http%3A%2F%2Flocalhost%2Fdone");
        assertEquals("http://localhost/done", shadow.getLastAdditionalHttpHeaders().get("Referer"));
    }

    @Test
    public void paySuccessFromThePageSetsTheResultAndCloses() throws Exception {
        CommonWebActivity activity = open("http://localhost/pay");
        // doPaySuccess(1) shows the success toast, sets result code 1101 and finishes.
        callBridge((WebView) activity.findViewById(R.id.live_web_content), "doPaySuccess", int.class, 1);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1101, Shadows.shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void payFailureFromThePageCloses() throws Exception {
        CommonWebActivity activity = open("http://localhost/pay");
        // Any other value, here 0, shows the failure toast and finishes. The result code is not
        // checked for this path.
        callBridge((WebView) activity.findViewById(R.id.live_web_content), "doPaySuccess", int.class, 0);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
