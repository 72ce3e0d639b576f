/*
 * Writes one info line tagged "ActionLogger" per action. For example, log(2, ctx, 7, 9, t, 1)
 * writes "2 circle 7 post 9 type 1".
 */
package logging;

import android.content.Context;
import android.util.Log;

/** The app's action log for circle posts: each action is written to the log. */
public final class ActionLogger {

    private ActionLogger() {
    }

    public static void log(int action, Context context, long interestId, long blogId, String token, int type) {
        Log.i("ActionLogger", action + " circle " + interestId + " post " + blogId + " type " + type);
    }
}
