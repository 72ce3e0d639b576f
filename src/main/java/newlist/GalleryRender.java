/*
 * Adds nothing to DefaultRender: context, page type, data type and adapter go straight to it, so
 * gallery rows render the default way.
 */
package newlist;

import android.content.Context;

import com.veldania.souyue.adapter.baselistadapter.BaseListAdapter;
import com.veldania.souyue.adapter.baselistadapter.DefaultRender;

/**
 * 新样式图集 item
 */
public final class GalleryRender extends DefaultRender {

    public GalleryRender(Context context, int pageType, int dataType, BaseListAdapter adapter) {
        super(context, pageType, dataType, adapter);
    }
}
