/*
 * Besides receiving events, the implementer answers isAlreadyExits and receives the push address
 * together with its live id and room id.
 */
package callbacks;

/** The push screen as LivePushManager talks to it. */
public interface LivePushCallback {
    void updateWallTime(long millisUntilFinished);

    void getPushUrl(String liveId, int roomId, String url);

    void finishPush();

    void pushHasStart();

    boolean isAlreadyExits();
}
