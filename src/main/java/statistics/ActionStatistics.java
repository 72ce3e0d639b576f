/*
 * Turns each app event into one info line under the ActionStatistics tag. Every public method
 * passes an event name and its arguments to log, which joins them with spaces. Several methods are
 * aliases that forward to another. trackSubscribe, onJoinCircle and onSubscribe all write a
 * subscribe line, trackUnsubscribe writes an unsubscribe line, and trackChannel writes a
 * channelSelected line. Nothing is stored or sent anywhere beyond the log.
 */
package statistics;


import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

/** The app's own usage statistics: each event is written to the log. */
public final class ActionStatistics {
    private static final String TAG = "ActionStatistics";

    private ActionStatistics() {
    }

    public static void addInterest(Context context, String interest, String from) {
        log("addInterest", interest, from);
    }

    public static void addSrp(Context context, String keyword, String srpId) {
        log("addSrp", keyword, srpId);
    }

    public static void onChannelClick(Context context) {
        log("channelClick");
    }

    public static void onChannelSelected(Context context, String channel, String page, String circle) {
        log("channelSelected", channel, page, circle);
    }

    public static void onCircleVisit(Context context, String circle, String from) {
        log("circleVisit", circle, from);
    }

    public static void onDetailClick(Context context, String title, String srpId, String keyword, String url,
            String source, String category, String ballTitle, String blogId) {
        // Arguments appear in parameter order, so the line always reads title, srpId, keyword,
        // url, source, category, ballTitle, blogId after the word detail.
        log("detail", title, srpId, keyword, url, source, category, ballTitle, blogId);
    }

    public static void onFavorite(Context context, String channel, String keyword, String srpId, String title,
            String url) {
        log("favorite", channel, keyword, srpId, title, url);
    }

    public static void onShare(Context context, String channel, String keyword, String srpId, String title,
            String url, String platform) {
        log("share", channel, keyword, srpId, title, url, platform);
    }

    public static void onJoinCircle(Context context, String circle, String from) {
        // Shares the subscribe event name, so a join and a subscription read the same in the log.
        onSubscribe(context, circle, from);
    }

    public static void onShareClick(Context context, String title, String keyword, String srpId, String url, String image,
            String channel) {
        log("shareClick", title, keyword, srpId, url, image, channel);
    }

    public static void onSubscribe(Context context, String circle, String from) {
        log("subscribe", circle, from);
    }

    public static void onSubscribeListOpened(Context context) {
        log("subscribeListOpened");
    }

    public static void onUnsubscribe(Context context, String circle, String from) {
        log("unsubscribe", circle, from);
    }

    public static void removeInterest(Context context, String interest, String from) {
        log("removeInterest", interest, from);
    }

    public static void removeSrp(Context context, String keyword, String srpId) {
        log("removeSrp", keyword, srpId);
    }

    /** An event (JSON) with the sender's config. */
    public static void report(JSONObject config, JSONObject event) {
        // Each JSONObject is appended through its toString, so both appear as compact JSON text on
        // the same line.
        log("report", config, event);
    }

    public static void trackChannel(Context context, String channel, String page, String circle) {
        onChannelSelected(context, channel, page, circle);
    }

    public static void trackSubscribe(Context context, String circle, String from) {
        onSubscribe(context, circle, from);
    }

    public static void trackUnsubscribe(Context context, String circle, String from) {
        onUnsubscribe(context, circle, from);
    }

    /**
     * Each value is appended after a space through StringBuilder.append(Object), so null prints as
     * "null". For example, log("addSrp", "news", "12") writes "addSrp news 12", and an event with
     * no values writes the name alone.
     */
    private static void log(String event, Object... values) {
        StringBuilder line = new StringBuilder(event);
        for (Object value : values) {
            line.append(' ').append(value);
        }
        Log.i(TAG, line.toString());
    }


    /**
     * The dislike events use underscore names, unlike the camel-case names above, so searches of
     * the log must match them as written.
     */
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
}
