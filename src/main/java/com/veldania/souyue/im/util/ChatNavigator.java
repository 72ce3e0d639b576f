package com.veldania.souyue.im.util;

import android.app.Activity;

import com.tuita.sdk.im.db.module.Contact;

/** Opens the IM screens of a contact. */
public final class ChatNavigator {

    private ChatNavigator() {
    }

    public static void open(Activity activity, Contact contact, int from) {
        // PENDING: the person page (circle.ui.ActivityLauncher.showPersonPage) is not on main yet
    }
}
