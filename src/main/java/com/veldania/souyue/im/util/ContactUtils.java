/*
 * Picks a contact's display name: the user's remark when it is set and non-empty, otherwise the
 * nickname.
 */
package com.veldania.souyue.im.util;

import com.tuita.sdk.im.db.module.Contact;

/** Contact helpers. */
public final class ContactUtils {

    private ContactUtils() {
    }

    /** The name the user gave the contact, else the contact's own. */
    public static String getName(Contact contact) {
        String comment = contact.getComment_name();
        // An empty remark counts as unset, so "" falls back to the nickname.
        return comment != null && comment.length() > 0 ? comment : contact.getNick_name();
    }
}
