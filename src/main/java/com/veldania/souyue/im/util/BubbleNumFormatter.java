package com.veldania.souyue.im.util;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.JsonParser;

/** The IM service's notices to the user. */
public final class BubbleNumFormatter {

    private BubbleNumFormatter() {
    }

    /** A group notice ({"content": ...}): shows its text. */
    public static void handleData(String data, Context context) {
        Toast.makeText(context, JsonParser.parseString(data).getAsJsonObject().get("content").getAsString(), Toast.LENGTH_SHORT).show();
    }
}
