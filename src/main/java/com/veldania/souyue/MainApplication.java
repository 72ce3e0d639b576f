/*
 * Sets up state for the whole process when the app starts: it records the single instance,
 * registers the live-module bridge, gives the preferences helper its context, starts the image
 * loader and reads the UI configuration from assets. The title and tab-bar getters return lists
 * from that configuration as it was loaded at start-up.
 */
package com.veldania.souyue;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.veldania.souyue.common.utils.SharedPreferencesUtil;
import com.veldania.souyue.live.LiveManager;
import com.veldania.souyue.utils.PrefsUtil;
import com.veldania.souyue.utils.VersionChecker;
import com.veldania.souyue.ydypt.module.CloudingConfigBean;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

/**
 * The application: keeps its instance, the cloud UI configuration (title bar and tab bar items,
 * shipped as the asset clouding_config.json) and the image loader.
 */
public class MainApplication extends Application {
    private static MainApplication instance;

    private CloudingConfigBean config = new CloudingConfigBean();
    /**
     * A plain flag with no logic of its own. This class never sets it, so it stays false until
     * setRunning is called.
     */
    private boolean running;

    public static MainApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this assignment runs.
        instance = this;
        LiveManager.getInstance().setLiveCallback(new MainApplicationLiveCallback(this));
        SharedPreferencesUtil.getInstance().setContext(this);
        initImageLoader();
        loadConfig();
    }

    private void loadConfig() {
        try {
            Reader reader = new InputStreamReader(getAssets().open("clouding_config.json"), "UTF-8");
            // On any failure the stack trace is printed and config keeps its default empty bean,
            // so the getters still have an object to ask.
            config = new Gson().fromJson(reader, CloudingConfigBean.class);
            reader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Checks the server for a newer version of the app; type 1: the user asked. */
    public void checkVersion(int type) {
        VersionChecker.check(this, type);
    }

    /** Starts the image loader again, e.g. after the picture setting changed. */
    public void initImageLoader() {
        ImageLoader loader = ImageLoader.getInstance();
        if (loader.isInited()) {
            // Universal Image Loader ignores a second init on an instance that is already set up,
            // so it is destroyed first to let the fresh configuration take effect.
            loader.destroy();
        }
        loader.init(ImageLoaderConfiguration.createDefault(this));
        // The image switch keeps pictures to Wi-Fi.
        NetworkInfo network = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // Downloads are denied only when the switch is on and there is no active network or it is
        // not Wi-Fi. For example, switch on with mobile data denies them, and switch off allows
        // them on any network. The network is read once here, so a later change of network needs
        // another call.
        loader.denyNetworkDownloads(PrefsUtil.isImageSwitchOn(this) && (network == null || network.getType() != ConnectivityManager.TYPE_WIFI));
    }

    public ArrayList<CloudingConfigBean.CloudingTab> getTitleConfigList() {
        return config.getTitleList();
    }

    public List<CloudingConfigBean.CloudingTab> getTabBarConfigList() {
        return config.getTabBarList();
    }

    public boolean isRunning() {
        return running;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }
}
