/*
 * Attached to the title bar in onCreate, so a tap on the title jumps the contact list back to its
 * top.
 */
package com.veldania.souyue.im.ac;

import android.view.View;

/**
 * Scrolls the list back to the first row, including any header.
 */
final class ShareContactActivityTitleClick
 implements View.OnClickListener
{
    final ShareContactActivity activity;

    ShareContactActivityTitleClick(ShareContactActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View v)
    {
        activity.listView.setSelection(0);
    }

}
