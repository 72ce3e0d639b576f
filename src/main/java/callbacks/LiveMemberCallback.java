/*
 * Each event carries the ids of the members concerned as a String array.
 */
package callbacks;

/** Told which members came into, left or were already in a live room. */
public interface LiveMemberCallback {
    void memberQuiteLive(String[] ids);

    void memberJoinLive(String[] ids);

    void alreadyInLive(String[] ids);
}
