/*
 * One shared instance opens web pages in dialogs: showDialog only forwards to show, which builds a
 * fresh DialogPlus on each call, loads the JSClick's url into its web view and shows it; nothing
 * keeps the dialog afterwards, so repeated calls stack dialogs.
 */
package com.veldania.souyue.ui.lib;

import android.app.Activity;

import com.veldania.souyue.module.JSClick;

/** Shows web pages in dialogs. */
public final class DialogManager {
    private static final DialogManager instance = new DialogManager();

    private DialogManager() {
    }

    public static DialogManager getInstance() {
        return instance;
    }

    public void showDialog(Activity activity, DialogPlus.ScreenType type, JSClick jsClick) {
        show(activity, type, jsClick);
    }

    /** Opens the page of the JSClick in a dialog of that size. */
    public void show(Activity activity, DialogPlus.ScreenType type, JSClick jsClick) {
        DialogPlus dialog = new DialogPlus(activity, type);
        dialog.getWebView().loadUrl(jsClick.url());
        dialog.show();
    }
}
