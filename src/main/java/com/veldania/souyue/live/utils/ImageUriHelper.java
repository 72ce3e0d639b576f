/*
 * Wraps a path in a FileProvider content Uri whose authority is the package name plus
 * ".fileprovider". The manifest must declare a provider with exactly that authority and share the
 * file's directory, or getUriForFile throws.
 */
package com.veldania.souyue.live.utils;

import android.app.Activity;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;

/** A content Uri for a file of the app, to hand to another app such as the camera. */
public final class ImageUriHelper {

    private ImageUriHelper() {
    }

    public static Uri getUriForFile(Activity activity, String path) {
        return FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", new File(path));
    }
}
