/*
 * Implements SubscribeManager by keeping the current user's subscriptions as one JSON array in the
 * private "subscribe" preferences file. Every call loads the whole list, changes it and saves it
 * back, so no list is kept between calls. The key holds the user id, so switching user switches
 * lists. srpId is the identity: adding replaces any entry with the same srpId.
 */
package subscribe;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.veldania.souyue.MainApplication;
import com.veldania.souyue.module.SuberedItemInfo;
import com.veldania.souyue.utils.UserManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 当前用户的订阅，按 srpId 存在本机
 */
public class LocalSubscribeStore implements SubscribeManager {

    private static SharedPreferences prefs() {
        return MainApplication.getInstance().getSharedPreferences("subscribe", Context.MODE_PRIVATE);
    }

    /**
     * Read on every call, so a change of signed-in user takes effect on the next load or save.
     */
    private static String key() {
        return "subers_" + UserManager.getInstance().getUserId();
    }

    private List<SuberedItemInfo> load() {
        // The default "[]" makes a missing key an empty list; the null check covers stored text
        // that parses to null.
        List<SuberedItemInfo> list = new Gson().fromJson(prefs().getString(key(), "[]"),
                new TypeToken<List<SuberedItemInfo>>() {
                }.getType());
        return list == null ? new ArrayList<SuberedItemInfo>() : list;
    }

    private void save(List<SuberedItemInfo> list) {
        prefs().edit().putString(key(), new Gson().toJson(list)).apply();
    }

    @Override
    public void add(SuberedItemInfo info) {
        List<SuberedItemInfo> list = load();
        // Removing first keeps one entry per srpId, and a subscription that is added again moves
        // to the end of the list.
        removeSrpId(list, info.getSrpId());
        list.add(info);
        save(list);
    }

    @Override
    public void addSubscribe(SuberedItemInfo info) {
        add(info);
    }

    @Override
    public void remove(SuberedItemInfo info) {
        List<SuberedItemInfo> list = load();
        removeSrpId(list, info.getSrpId());
        save(list);
    }

    @Override
    public void removeSubscribe(SuberedItemInfo info) {
        remove(info);
    }

    public SuberedItemInfo findBySrpId(String srpId) {
        for (SuberedItemInfo info : load()) {
            // Returns the first match, or null when there is none; entries with a null srpId never
            // match.
            if (info.getSrpId() != null && info.getSrpId().equals(srpId)) {
                return info;
            }
        }
        return null;
    }

    private static void removeSrpId(List<SuberedItemInfo> list, String srpId) {
        // Walks backwards so a removal does not shift the entries still to be checked. A null
        // srpId matches nothing, so nothing is removed for it.
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).getSrpId() != null && list.get(i).getSrpId().equals(srpId)) {
                list.remove(i);
            }
        }
    }
}
