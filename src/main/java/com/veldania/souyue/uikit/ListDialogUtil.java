/*
 * Builds and shows an AlertDialog with the title and the item strings; picking an item closes the
 * dialog and passes the item's zero-based index to the listener.
 */
package com.veldania.souyue.uikit;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/** A dialog that lists choices and reports the one picked. */
public final class ListDialogUtil {

    public interface OnItemPickedListener {
        void onClick(int which);
    }

    private ListDialogUtil() {
    }

    public static void showListDialog(Context context, String title, String[] items, Object tag,
                                      final OnItemPickedListener listener) {
        new AlertDialog.Builder(context).setTitle(title).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The listener must not be null, or a pick throws here.
                listener.onClick(which);
            }
        }).show();
    }
}
