/*
 * Adds nothing to DefaultRender: the constructor passes its four arguments on unchanged, so live
 * card rows render the default way.
 */
package newlist;

import android.content.Context;

import com.veldania.souyue.adapter.baselistadapter.BaseListAdapter;
import com.veldania.souyue.adapter.baselistadapter.DefaultRender;

/**
 * 新样式直播卡片
 */
public final class LiveCardRender extends DefaultRender {

    public LiveCardRender(Context context, int pageType, int dataType, BaseListAdapter adapter) {
        super(context, pageType, dataType, adapter);
    }
}
