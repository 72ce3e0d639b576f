/*
 * Gives the new-style search card its own render class, drawn exactly as DefaultRender draws it;
 * the constructor only forwards its arguments.
 */
package newlist;

import android.content.Context;

import com.veldania.souyue.adapter.baselistadapter.BaseListAdapter;
import com.veldania.souyue.adapter.baselistadapter.DefaultRender;

/**
 * 新样式搜索卡片
 */
public final class SearchCardRender extends DefaultRender {

    public SearchCardRender(Context context, int pageType, int dataType, BaseListAdapter adapter) {
        super(context, pageType, dataType, adapter);
    }
}
