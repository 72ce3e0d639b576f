/*
 * Grid form of the share menu that reuses ShareMenuAdapter whole, so it lists the same targets and
 * draws the same rows.
 */
package sharegrid;

import android.content.Context;

import sharemenu.ShareMenuAdapter;

/**
 * 九宫格样式的分享菜单：与列表样式同样的分享目标
 */
public class ShareGridAdapter extends ShareMenuAdapter {

    public ShareGridAdapter(Context context, String shareType) {
        super(context, shareType);
    }
}
