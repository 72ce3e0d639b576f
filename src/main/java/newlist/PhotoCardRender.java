/*
 * Gives the new-style photo card its own render class, drawn exactly as DefaultRender draws it;
 * the constructor only forwards its arguments.
 */
package newlist;

import android.content.Context;

import com.veldania.souyue.adapter.baselistadapter.BaseListAdapter;
import com.veldania.souyue.adapter.baselistadapter.DefaultRender;

/**
 * 新样式图片卡片
 */
public final class PhotoCardRender extends DefaultRender {

    public PhotoCardRender(Context context, int pageType, int dataType, BaseListAdapter adapter) {
        super(context, pageType, dataType, adapter);
    }
}
