package com.veldania.souyue.net;

import com.veldania.souyue.MainApplication;
import com.veldania.souyue.R;

/** The backend's addresses. HOST comes from the host_url setting (res/values/config.xml). */
public final class UrlConfig {
    public static String HOST = MainApplication.getInstance().getString(R.string.host_url);

    private UrlConfig() {
    }
}
