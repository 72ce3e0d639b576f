/*
 * Process-wide static fields shared by every screen that reads them; whichever screen writes a
 * value last sets it for all. Before any write, the ints start at 0 and the booleans at false.
 */
package circleinfo;

/** The current circle's member flags, shared by the circle's screens (role 0: not a member, 2: joined). */
public final class CircleState {
    public static int role;
    public static int banTalk;
    public static boolean isPrivate;
    /** The community pages' role: 0 not a member, 1 admin, 2 joined. */
    public static int roleStatus;
    /** Joining takes an application. */
    public static boolean needApply;
    /** Who may post: 1 everyone, 2 admins. */
    public static int postRight;

    private CircleState() {
    }
}
