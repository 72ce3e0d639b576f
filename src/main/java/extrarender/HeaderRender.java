/*
 * A DefaultRender for header rows, created with both integer arguments at 0 and tied to the given
 * MixedListAdapter.
 */
package extrarender;

import android.content.Context;

import com.veldania.souyue.adapter.baselistadapter.DefaultRender;
import com.veldania.souyue.adapter.baselistadapter.MixedListAdapter;

/**
 * 头部 item
 */
public final class HeaderRender extends DefaultRender {

    public HeaderRender(Context context, MixedListAdapter adapter) {
        super(context, 0, 0, adapter);
    }
}
