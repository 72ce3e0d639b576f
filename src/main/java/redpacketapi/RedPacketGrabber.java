/*
 * Public entry for grabbing a share of a red packet. It holds no state and hands the call to the
 * package-private grab of RedPacketOpener.
 */
package redpacketapi;

import android.content.Context;

import http.HttpListener;

/** Request 38007: grabs a share of a red packet; the reply's body holds red_price. */
public final class RedPacketGrabber {

    private RedPacketGrabber() {
    }

    public static void grab(Context context, HttpListener listener, String openId) {
        RedPacketOpener.grab(context, listener, openId);
    }
}
