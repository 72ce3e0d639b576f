/*
 * An ad row that adds nothing to DefaultRender. The constructor fixes the page type and data type
 * to 0 for a MixedListAdapter.
 */
package adrender;

import android.content.Context;

import com.veldania.souyue.adapter.baselistadapter.DefaultRender;
import com.veldania.souyue.adapter.baselistadapter.MixedListAdapter;

/**
 * 广告 item
 */
public final class AdItemRender extends DefaultRender {

    public AdItemRender(Context context, MixedListAdapter adapter) {
        super(context, 0, 0, adapter);
    }
}
