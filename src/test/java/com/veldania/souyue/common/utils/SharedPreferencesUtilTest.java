package com.veldania.souyue.common.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SharedPreferencesUtilTest {

    @Test
    public void theStartedAppKeepsValuesPerUserFile() {
        SharedPreferencesUtil prefs = SharedPreferencesUtil.getInstance();
        prefs.putLong(1001, "community_last_refresh_time", 1);
        prefs.putString2(1001, "name", "a");
        prefs.putString2(1002, "name", "b");
        assertEquals(1, prefs.getLong2(1001, "community_last_refresh_time", 0));
        assertEquals("a", prefs.getString2(1001, "name", ""));
        assertEquals("b", prefs.getString2(1002, "name", ""));
    }
}
