/*
 * Hosts one WebView page from the EXTRA_URL and EXTRA_TITLE extras, with a client that takes over
 * every navigation. A pay-scheme prefix and URLs flagged by parseScheme go to other apps as
 * intents, URLs with a redirect_url value load with that decoded value as Referer, and the rest
 * load in place. The url and redirectUrl fields link onCreate, the client and onResume so a page
 * equal to the stored redirect target is reloaded once on return. Page script reports payment
 * outcome through WebViewInterface.
 */
package com.veldania.souyue.live.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.uil.e_2;
import com.veldania.souyue.live.R;
import com.veldania.souyue.live.base.BaseActivity;
import com.veldania.souyue.live.net.IDontObfuscate;
import com.veldania.souyue.live.utils.SxbLog;
import com.veldania.souyue.live.utils.ThemeUtils;
import com.veldania.souyue.live.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonWebActivity extends BaseActivity implements View.OnClickListener{

    static final String logTag = CommonWebActivity.class.getName();
    private WebView webView;
    public static final String EXTRA_TITLE = "EXTRA_TITLE";
    public static final String EXTRA_URL = "EXTRA_URL";
    private TextView titleView ;

    public static void invoke(Context context, String url, String title) {
        Intent intent = new Intent(context, CommonWebActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        context.startActivity(intent);
    }

    /**
     * Result code 1101 comes back only when the page reports success; other outcomes finish
     * without setResult and so return RESULT_CANCELED. A non-Activity context falls back to a
     * plain start that delivers no result.
     */
    public static void invoke(Context context, String url, String title, int requestCode) {
        Intent intent = new Intent(context, CommonWebActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        if (context instanceof Activity) {
            ((Activity)context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        webView = ((WebView) findViewById(R.id.live_web_content));
        titleView = ((TextView) findViewById(R.id.live_title));
        ImageButton back = (ImageButton)findViewById(R.id.goBack);
        back.setOnClickListener(this);
        String title ;
        WebSettings settings = this.webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(false);
        settings.setSaveFormData(true);
        settings.setSavePassword(true);
        settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        settings.setAllowFileAccess(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setSupportMultipleWindows(true);

        CookieManager.getInstance().setAcceptCookie(true);
        // The page reaches the nested WebViewInterface as the global object named
        // JavascriptInterface; only methods annotated with @JavascriptInterface are callable from
        // script.
        this.webView.addJavascriptInterface(new WebViewInterface(), "JavascriptInterface");

        this.webView.setWebViewClient(new WebViewClient() {

            @Override
            public final boolean shouldOverrideUrlLoading(WebView view, final String requestUrl) {

                SxbLog.e(logTag, "访问的url地址：" + requestUrl);
                if (requestUrl.startsWith("weixin://wap/pay?")) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(requestUrl));
                    startActivity(intent);
                } else {
                    Map<String, String> extraHeaders = new HashMap<String, String>();
                    if (requestUrl.contains("redirect_url")) {
                        String url = getQueryParam(requestUrl, "redirect_url");
                        redirectUrl = Uri.decode(url);
                        extraHeaders.put("Referer", redirectUrl);
                        view.loadUrl(requestUrl, extraHeaders);

                    } else {
                        if(parseScheme(requestUrl)) {
                            try {
                                Uri.parse(requestUrl);
                                // URI_INTENT_SCHEME accepts intent: URIs as well as plain ones;
                                // adding BROWSABLE and clearing the component makes the system
                                // resolve the target by action, data and category rather than by a
                                // class named in the URL. If anything here throws, nothing is
                                // loaded and the current page stays.
                                Intent intent = Intent.parseUri(requestUrl, Intent.URI_INTENT_SCHEME);
                                intent.addCategory("android.intent.category.BROWSABLE");
                                intent.setComponent(null);
                                startActivity(intent);
                            } catch (Exception e) {
                            }
                        } else {
                            view.loadUrl(requestUrl);
                        }
                    }
                }

                // Reaching exactly the stored redirect target points url at it, which is what lets
                // onResume reload it.
                if(!TextUtils.isEmpty(requestUrl) && requestUrl.equals(redirectUrl)){
                    url = requestUrl;
                }

                return true;
            }

        });

        ThemeUtils.setImageButtonSelector(this, back, R.drawable.imgbtn_goback_normal, R.drawable.imgbtn_goback_selected);
        ((RelativeLayout)findViewById(R.id.titleView)).setBackgroundColor(
                Color.parseColor(getString(R.string.titlebar_bg_color)));

        Intent intent = getIntent();
        title = intent.getStringExtra(EXTRA_TITLE);
        // EXTRA_URL must be present, since a null url fails at the contains call below and again
        // in onResume.
        url = intent.getStringExtra(EXTRA_URL);

        if (url.contains("redirect_url")) {
            String str = getQueryParam(url, "redirect_url");
            redirectUrl = Uri.decode(str);
            Map<String, String> extraHeaders = new HashMap<String, String>();
            extraHeaders.put("Referer",redirectUrl );
            webView.loadUrl(url, extraHeaders);

        } else {

            webView.loadUrl(url);

        }
        if(!TextUtils.isEmpty(title)){
            titleView.setText(title);
            titleView.setTextColor(ThemeUtils.getTitleTextColor(this));
        }

    }

    String url;
    /**
     * Starts empty and is cleared after a reload, so onResume reloads at most once per redirect
     * target reached.
     */
    String redirectUrl = "";

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing redirectUrl after the reload stops later resumes from reloading until another
        // redirect_url request sets it again.
        if(url.equals(redirectUrl)){
            webView.loadUrl(url);
            redirectUrl = "";
        }
    }

    /**
     * 根据key获取url中参数值
     */
    private static String getQueryParam(String url, String name) {
        // Captures the still-encoded text after name= up to the next & or the end; with no match
        // it returns the empty string. E.g. "a?redirect_url=x%2Fy&b=1" gives "x%2Fy".
        Pattern p = Pattern.compile("(?:^|/?|&)" + name + "=([^&]*)(?:&|$)");
        Matcher m = p.matcher(url);
        String s="";
        if (m.find()) {
            s = m.group(1);
        }
        return s;
    }

    /**
     * 判断url是否需要交给外部应用打开
     */
    public boolean parseScheme(String url) {
        // Only URLs containing platformapi/startApp go to an external app; the web-other branch
        // returns the same false as the fallthrough, so every other URL stays in the WebView.
        if (url.contains("platformapi/startApp")) {
            return true;
        } else if (url.contains("web-other")) {
            return false;

        }
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.goBack) {
            finish();
        }
    }

    class WebViewInterface implements IDontObfuscate{
        public WebViewInterface() {
        }

        @JavascriptInterface
        public void doSaveImages(String imageUrl) {
            // Null or empty URLs are ignored; otherwise the single URL is passed on as a
            // one-element array.
            if (!TextUtils.isEmpty(imageUrl)) {
                e_2 bigImageRender = new e_2(context);
                String[] imageUrls = new String[1];
                imageUrls[0] = imageUrl;
                bigImageRender.c(imageUrls);
            }
        }

        @JavascriptInterface
        public void doPaySuccess(int type){
            // Values 0, 1 and 2 show a failure, success or cancel toast before finishing, any
            // other value finishes silently, and only 1 sets result code 1101.
            switch (type) {
                case 0://支付失败
                    ToastUtils.showToast(context, "支付失败");
                    finish();
                    break;
                case 1://支付成功
                    ToastUtils.showToast(context, "支付成功");
                    setResult(1101);
                    finish();
                    break;
                case 2://支付取消
                    ToastUtils.showToast(context, "支付取消");
                    finish();
                    break;
                default:
                    finish();
                    break;
            }
        }
    }
}
