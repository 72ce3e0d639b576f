/*
 * Builds and queues the two red packet requests: open (38005, redpacket/open) and grab (38007,
 * redpacket/grab). They differ only in id and path and carry the same parameters. Each static
 * method constructs one request and hands it to RequestManager at once.
 */
package redpacketapi;

import android.content.Context;

import com.veldania.souyue.utils.UserManager;

import http.HttpListener;
import http.HttpRequest;
import http.RequestManager;

/** Request 38005: opens a red packet (its state, and who got how much); error 3008 when it is another app's. */
public final class RedPacketOpener extends HttpRequest {

    /**
     * The constructor is private, so requests are made only through open and grab. The token is
     * read from UserManager when the request is built, and app carries the caller's package name.
     */
    private RedPacketOpener(int id, String path, HttpListener listener, Context context, String openId) {
        super(id, listener);
        setPath(path);
        addParams("openId", openId);
        addParams("token", UserManager.getInstance().getToken());
        addParams("app", context.getPackageName());
    }

    public static void open(Context context, HttpListener listener, String openId) {
        RequestManager.getInstance().addRequest(new RedPacketOpener(38005, "redpacket/open", listener, context, openId));
    }

    /** Request 38007, grabbing a share (RedPacketGrabber). */
    static void grab(Context context, HttpListener listener, String openId) {
        RequestManager.getInstance().addRequest(new RedPacketOpener(38007, "redpacket/grab", listener, context, openId));
    }
}
