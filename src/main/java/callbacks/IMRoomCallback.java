/*
 * Implementers receive the watch count and the end type as plain ints, and the synced live figures
 * as a SynchronizeInfo.
 */
package callbacks;

import com.veldania.souyue.live.model.SynchronizeInfo;

/** Told of a meeting room's news: watchers coming in, the live's figures, its forced end. */
public interface IMRoomCallback {
    void doMemberIn(int watchCount);

    void synchronizeInfo(SynchronizeInfo synchronizeInfo);

    void forceEndLive(int endType);
}
