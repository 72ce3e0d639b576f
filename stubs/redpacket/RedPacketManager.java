package redpacket;

import android.content.Context;

/**
 * Stand-in for the red packet payment module's session (a payment service, not served): prepared
 * before a packet is opened, released after the server answered.
 */
public final class RedPacketManager {
    private static final RedPacketManager INSTANCE = new RedPacketManager();

    private Context context;

    private RedPacketManager() {
    }

    public static RedPacketManager getInstance() {
        return INSTANCE;
    }

    public void prepare(Context context) {
        this.context = context;
    }

    public void release() {
        context = null;
    }
}
