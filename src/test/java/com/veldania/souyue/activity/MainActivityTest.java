/*
 * Starts the app under Robolectric and checks that MainActivity's tab bar follows the
 * application's tab configuration. The expected labels come from the same config list, keeping
 * only tab types for which MainActivity.getTabFragment returns a page, so the test holds for
 * whatever the configuration contains. It then taps the last indicator and checks that the static
 * current-tab field and the visible fragment both switch.
 */
package com.veldania.souyue.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.veldania.souyue.MainApplication;
import com.veldania.souyue.R;
import com.veldania.souyue.fragment.MyFragmentTabHost;
import com.veldania.souyue.ydypt.module.CloudingConfigBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void appStartsAndMainActivityShowsTheConfiguredTabs() {
        MainApplication app = MainApplication.getInstance();
        // The app instance is the Robolectric application, so its loaded configuration is the one
        // MainActivity reads.
        assertSame(RuntimeEnvironment.getApplication(), app);
        assertEquals(6, app.getTabBarConfigList().size());
        assertEquals("search", app.getTitleConfigList().get(0).getTabType());

        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertTrue(app.isRunning());
        // Each configured tab whose page is in the build is on the bar, in the configured order.
        MyFragmentTabHost bar = (MyFragmentTabHost) activity.findViewById(R.id.tab_host);
        List<String> shown = new ArrayList<String>();
        for (int i = 0; i < bar.getTabCount(); i++) {
            shown.add(((TextView) bar.getChildTabViewAt(i).findViewById(R.id.tab_label)).getText().toString());
        }
        List<String> expected = new ArrayList<String>();
        for (CloudingConfigBean.CloudingTab tab : app.getTabBarConfigList()) {
            if (MainActivity.getTabFragment(tab.getTabType()) != null) {
                expected.add(tab.getTabName());
            }
        }
        assertEquals(expected, shown);
        // mCurTab is static and holds the upper-cased tab type; at start it is the first
        // configured tab.
        assertEquals(app.getTabBarConfigList().get(0).getTabType().toUpperCase(), MainActivity.mCurTab);

        // A tap on the last indicator shows its page.
        bar.getChildTabViewAt(bar.getTabCount() - 1).performClick();
        // Idling the main looper runs the tab switch's fragment transaction before visibility is
        // checked.
        ShadowLooper.idleMainLooper();
        assertEquals("MY", MainActivity.mCurTab);
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("MY").isVisible());
    }
}
