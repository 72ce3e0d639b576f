/*
 * Gives the new-style quote item its own render class, drawn exactly as DefaultRender draws it;
 * the constructor only forwards its arguments.
 */
package newlist;

import android.content.Context;

import com.veldania.souyue.adapter.baselistadapter.BaseListAdapter;
import com.veldania.souyue.adapter.baselistadapter.DefaultRender;

/**
 * 新样式引用 item
 */
public final class QuoteRender extends DefaultRender {

    public QuoteRender(Context context, int pageType, int dataType, BaseListAdapter adapter) {
        super(context, pageType, dataType, adapter);
    }
}
