/*
 * isWifi checks the active network and needs no instance. The singleton from getInstance holds no
 * state.
 */
package network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** The device's network state. */
public final class NetworkState {
    private static final NetworkState instance = new NetworkState();

    private NetworkState() {
    }

    public static NetworkState getInstance() {
        return instance;
    }

    public static boolean isWifi(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no ConnectivityManager or no active network, the answer is false.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // The network must be both connected and Wi-Fi, so a Wi-Fi network still connecting or a
        // mobile network gives false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
