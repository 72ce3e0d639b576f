package statistics;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;

/**
 * 用户行为统计：记录事件和它的参数
 */
public final class ActionStatistics {
    private static final String TAG = "ActionStatistics";

    private ActionStatistics() {
    }

    private static void log(String event, String... args) {
        Log.d(TAG, event + " " + Arrays.toString(args));
    }

    public static void dislikeGifClick(Context context) {
        log("dislike_gif");
    }

    public static void dislikePotClick(Context context) {
        log("dislike_pot");
    }

    public static void dislikeVcClick(Context context) {
        log("dislike_vc");
    }

    public static void dislikeVideoClick(Context context) {
        log("dislike_video");
    }

    public static void dislikeVoteClick(Context context) {
        log("dislike_vote");
    }

    public static void onDetailClick(Context context, String title, String srpId, String keyword, String url,
            String source, String category, String ballTitle, String blogId) {
        log("detail", title, srpId, keyword, url, source, category, ballTitle, blogId);
    }

    public static void onFavorite(Context context, String channel, String keyword, String srpId, String title,
            String url) {
        log("favorite", channel, keyword, srpId, title, url);
    }

    public static void onJoinCircle(Context context, String interestId, String source) {
        log("join_circle", interestId, source);
    }

    public static void onShare(Context context, String channel, String keyword, String srpId, String title,
            String url, String platform) {
        log("share", channel, keyword, srpId, title, url, platform);
    }
}
