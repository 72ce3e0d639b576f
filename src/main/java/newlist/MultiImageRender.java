/*
 * Adds nothing to DefaultRender: context, page type, data type and adapter are passed on as they
 * are, so these rows render as the default does.
 */
package newlist;

import android.content.Context;

import com.veldania.souyue.adapter.baselistadapter.BaseListAdapter;
import com.veldania.souyue.adapter.baselistadapter.DefaultRender;

/**
 * 新样式多图 item
 */
public final class MultiImageRender extends DefaultRender {

    public MultiImageRender(Context context, int pageType, int dataType, BaseListAdapter adapter) {
        super(context, pageType, dataType, adapter);
    }
}
