/*
 * Searches the IM service's contact list by pinyin: each contact's display name is turned into
 * capital pinyin with PinyinUtils and kept when it contains the query. A single lazily built
 * instance is shared, and getInstance is synchronized so two threads cannot build two.
 */
package contactdata;

import android.content.Context;

import com.tuita.sdk.im.db.module.Contact;
import com.veldania.souyue.im.services.IMService;
import com.veldania.souyue.im.util.ContactUtils;

import java.util.ArrayList;
import java.util.List;

/** Contact search over the IM service's contacts. */
public final class ContactSearchHelper {
    private static ContactSearchHelper instance;

    private ContactSearchHelper() {
    }

    public static synchronized ContactSearchHelper getInstance(Context context) {
        if (instance == null) {
            instance = new ContactSearchHelper();
        }
        return instance;
    }

    /** The signed-in user's contacts whose name, as pinyin, holds the given pinyin. */
    public List<Contact> searchContacts(long uid, String pinyin) {
        List<Contact> found = new ArrayList<Contact>();
        for (Contact contact : IMService.getInstance().getContacts()) {
            // The match is case sensitive against upper-case pinyin, so a query such as "ZHANG"
            // can match but "zhang" never does.
            if (PinyinUtils.toPinyin(ContactUtils.getName(contact)).contains(pinyin)) {
                found.add(contact);
            }
        }
        return found;
    }
}
