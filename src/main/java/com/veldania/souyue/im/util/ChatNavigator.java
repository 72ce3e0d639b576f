package com.veldania.souyue.im.util;

import android.app.Activity;

import com.tuita.sdk.im.db.module.Contact;
import com.veldania.souyue.circle.model.PersonPageParam;
import com.veldania.souyue.circle.ui.ActivityLauncher;

/** Opens the IM screens of a contact. */
public final class ChatNavigator {

    private ChatNavigator() {
    }

    /** The contact's person page (from 3 in a one-to-one chat, 2 in a group). */
    public static void open(Activity activity, Contact contact, int from) {
        PersonPageParam param = new PersonPageParam();
        param.setViewerUid(contact.getChat_id());
        param.setFrom(from);
        ActivityLauncher.showPersonPage(activity, param);
    }
}
