/*
 * Share menu dialog that narrows its grid to the given share ids each time it is shown, after the
 * parent dialog has shown itself.
 */
package com.veldania.souyue.view;

import android.content.Context;
import android.widget.AdapterView;

import com.veldania.souyue.R;
import com.veldania.souyue.activity.HttpCallbackListener;
import com.veldania.souyue.share.ShareMenuDialog;

import java.util.List;

import sharemenu.ShareMenuAdapter;

/** The share menu with the targets of a list of share ids (an id without a share target is left out). */
public class ShareMenu extends ShareMenuDialog {
    private final List<Integer> shareIds;

    public ShareMenu(Context context, HttpCallbackListener listener, List<Integer> shareIds) {
        super(context, listener);
        this.shareIds = shareIds;
    }

    @Override
    public void show() {
        // The view with id share_gridview must be an AdapterView whose adapter is a
        // ShareMenuAdapter, or the casts after this call throw ClassCastException.
        super.show();
        ((ShareMenuAdapter) ((AdapterView<?>) findViewById(R.id.share_gridview)).getAdapter()).retain(shareIds);
    }
}
