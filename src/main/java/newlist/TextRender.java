/*
 * Gives the new-style text item its own render class, drawn exactly as DefaultRender draws it; the
 * constructor only forwards its arguments.
 */
package newlist;

import android.content.Context;

import com.veldania.souyue.adapter.baselistadapter.BaseListAdapter;
import com.veldania.souyue.adapter.baselistadapter.DefaultRender;

/**
 * 新样式文字 item
 */
public final class TextRender extends DefaultRender {

    public TextRender(Context context, int pageType, int dataType, BaseListAdapter adapter) {
        super(context, pageType, dataType, adapter);
    }
}
