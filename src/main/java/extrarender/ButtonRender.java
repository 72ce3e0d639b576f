/*
 * A DefaultRender for button rows, built with both integer arguments at 0 and tied to the owning
 * MixedListAdapter.
 */
package extrarender;

import android.content.Context;

import com.veldania.souyue.adapter.baselistadapter.DefaultRender;
import com.veldania.souyue.adapter.baselistadapter.MixedListAdapter;

/**
 * 按钮 item
 */
public final class ButtonRender extends DefaultRender {

    public ButtonRender(Context context, MixedListAdapter adapter) {
        super(context, 0, 0, adapter);
    }
}
