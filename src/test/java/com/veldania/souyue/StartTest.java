package com.veldania.souyue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.TabWidget;
import android.widget.TextView;

import com.veldania.souyue.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void appStartsAndMainActivityShowsTheConfiguredTabs() {
        MainApplication app = MainApplication.getInstance();
        assertSame(RuntimeEnvironment.getApplication(), app);
        assertEquals(6, app.getTabBarConfigList().size());
        assertEquals("search", app.getTitleConfigList().get(0).getTabType());

        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertTrue(app.isRunning());
        TabWidget bar = (TabWidget) activity.findViewById(android.R.id.tabs);
        for (int i = 0; i < bar.getTabCount(); i++) {
            TextView label = (TextView) bar.getChildTabViewAt(i).findViewById(R.id.tab_label);
            assertTrue(label.getText().length() > 0);
        }
    }
}
