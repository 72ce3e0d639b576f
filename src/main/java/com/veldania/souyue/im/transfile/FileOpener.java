package com.veldania.souyue.im.transfile;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;

/** Opens a received file in a viewer of its type. */
public final class FileOpener {

    private FileOpener() {
    }

    public static void openFile(Context context, File file) {
        String name = file.getName();
        // The extension is the text after the last dot, lowercased, so "report.PDF" looks up
        // "pdf". A name with no dot looks up the whole name.
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(name.lastIndexOf('.') + 1).toLowerCase());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), type == null ? "*/*" : type);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
