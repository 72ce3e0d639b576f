package com.veldania.souyue.im.util;

import android.app.Activity;

import com.tuita.sdk.im.db.module.Contact;

/** Opens the IM screens of a contact. */
public final class ChatNavigator {

    private ChatNavigator() {
    }

    /**
     * The contact's person page (viewer uid = its chat id; from 3 in a one-to-one chat, 2 in a
     * group). The person page (PersonalCenterActivity) is not in the build yet, so nothing opens.
     */
    public static void open(Activity activity, Contact contact, int from) {
    }
}
