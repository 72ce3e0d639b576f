package com.veldania.souyue.im.ac;

import android.view.View;

/**
 * Scrolls the list back to the first row, including any header.
 */
final class ShareContactActivityTitleClick
 implements View.OnClickListener
{
    final ShareContactActivity activity;

    ShareContactActivityTitleClick(ShareContactActivity paramShareContactActivity)
    {
        activity = paramShareContactActivity;
    }

    public final void onClick(View paramView)
    {
        activity.listView.setSelection(0);
    }

}
