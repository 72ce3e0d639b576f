/*
 * Keeps one adapter title marked until a stored flag says the entry has been seen. refresh marks
 * TITLE while the flag is false and clears the mark once it is true. show only refreshes, while
 * hide sets the flag before refreshing, so the mark stays off from then on.
 */
package tips;

import android.content.Context;

import com.veldania.souyue.utils.PrefsUtil;

import listadapter.MineAdapter;

/** Marks the address-settings entry of the Mine menu until the user has opened it once. */
public class MineTipHelper {
    private static final String TITLE = "地址设置";
    private static final String SEEN = "mine_address_tip_seen";

    private final MineAdapter adapter;

    public MineTipHelper(Context context, MineAdapter adapter) {
        this.adapter = adapter;
    }

    public void show() {
        refresh();
    }

    public void hide() {
        PrefsUtil.putBoolean(SEEN, true);
        refresh();
    }

    public void refresh() {
        // Passing null clears the mark; the flag is read again on every refresh, so each call
        // reflects its latest value.
        adapter.setMarkedTitle(PrefsUtil.getBoolean(SEEN, false) ? null : TITLE);
    }
}
