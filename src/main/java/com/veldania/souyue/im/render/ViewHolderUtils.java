/*
 * Thin wrapper over findViewById; it caches nothing, so each call searches the row's view tree
 * again.
 */
package com.veldania.souyue.im.render;

import android.view.View;

/** Finds a view of a row. */
final class ViewHolderUtils {

    private ViewHolderUtils() {
    }

    static View get(View view, int id) {
        return view.findViewById(id);
    }
}
