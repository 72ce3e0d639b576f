/*
 * Gives the new-style video card its own render class, drawn exactly as VideoItemRender draws it;
 * the constructor only forwards its arguments.
 */
package newlist;

import android.content.Context;

import com.veldania.souyue.adapter.baselistadapter.BaseListAdapter;
import com.veldania.souyue.adapter.baselistadapter.VideoItemRender;

/**
 * 新样式视频卡片
 */
public final class VideoCardRender extends VideoItemRender {

    public VideoCardRender(Context context, int pageType, int dataType, BaseListAdapter adapter) {
        super(context, pageType, dataType, adapter);
    }
}
