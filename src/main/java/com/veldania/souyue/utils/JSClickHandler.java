/*
 * Opens a web page for a JS click that carries a non-blank address, and otherwise only logs the
 * click's category.
 */
package com.veldania.souyue.utils;

import android.content.Context;
import android.util.Log;

import com.veldania.souyue.module.JSClick;

/** The web pages' clicks that their own view does not handle: a click with an address opens it. */
public final class JSClickHandler {

    private JSClickHandler() {
    }

    public static void handle(Context context, JSClick click, Object extra) {
        // isNotEmpty trims, so a url made only of spaces counts as empty and is logged. The page
        // type is the click's category, the title is empty and from is 0.
        if (StringUtils.isNotEmpty(click.url())) {
            Navigator.openWebPage(context, click.url(), click.category(), 0);
        } else {
            Log.i("JSClickHandler", "nothing to open for " + click.category());
        }
    }
}
