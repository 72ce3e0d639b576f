/*
 * Lazily created singleton that keeps per-user item records in the private "stat" preferences
 * file. Both methods read a string set, add one value to a copy and write the copy back with
 * apply. Because of apply, the write to disk happens in the background. getInstance is
 * synchronized, so two threads cannot create two instances.
 */
package stat;

import android.content.Context;
import android.content.SharedPreferences;

import com.veldania.souyue.MainApplication;

import java.util.HashSet;
import java.util.Set;

/**
 * 本地记录每个用户对列表 item 的操作（如不感兴趣）
 */
public final class StatManager {
    private static StatManager instance;

    private StatManager() {
    }

    public static synchronized StatManager getInstance() {
        if (instance == null) {
            instance = new StatManager();
        }
        return instance;
    }

    private static SharedPreferences prefs() {
        return MainApplication.getInstance().getSharedPreferences("stat", Context.MODE_PRIVATE);
    }

    /** 记下用户读过的 item：每个用户、球、分类下读过的日期 */
    public void recordRead(String userId, String ballId, String category, String date) {
        // The key puts the user first, then the category, then the ball: userId "7", ballId "3"
        // and category "news" give "read_7_news_3".
        String key = "read_" + userId + "_" + category + "_" + ballId;
        // The set is copied because the one getStringSet returns must not be changed in place, and
        // a new set is what putStringSet stores. Being a set, it keeps a date that is already
        // recorded only once.
        Set<String> dates = new HashSet<String>(prefs().getStringSet(key, new HashSet<String>()));
        dates.add(String.valueOf(date));
        prefs().edit().putStringSet(key, dates).apply();
    }

    /** 记下用户不想再看到的 item */
    public void report(String userId, String itemId) {
        // The key is the bare user id, in the same file as the read_ keys, and its set holds the
        // item ids.
        Set<String> ids = new HashSet<String>(prefs().getStringSet(userId, new HashSet<String>()));
        ids.add(itemId);
        prefs().edit().putStringSet(userId, ids).apply();
    }
}
