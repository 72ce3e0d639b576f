package circleinfo;

/** The current circle's member flags, shared by the circle's screens (role 0: not a member, 2: joined). */
public final class CircleState {
    public static int role;
    public static int banTalk;
    public static boolean isPrivate;

    private CircleState() {
    }
}
