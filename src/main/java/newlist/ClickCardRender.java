/*
 * Adds nothing to DefaultRender: it passes context, page type, data type and adapter on, so these
 * rows render as the default does.
 */
package newlist;

import android.content.Context;

import com.veldania.souyue.adapter.baselistadapter.BaseListAdapter;
import com.veldania.souyue.adapter.baselistadapter.DefaultRender;

/**
 * 新样式点击卡片
 */
public final class ClickCardRender extends DefaultRender {

    public ClickCardRender(Context context, int pageType, int dataType, BaseListAdapter adapter) {
        super(context, pageType, dataType, adapter);
    }
}
