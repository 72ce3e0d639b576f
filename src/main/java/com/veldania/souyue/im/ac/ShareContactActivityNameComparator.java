/*
 * Used by ContactSorter through Collections.sort. Each comparison converts both display names to
 * pinyin anew, with nothing cached, so sorting n contacts performs on the order of n log n
 * conversions.
 */
package com.veldania.souyue.im.ac;

import com.tuita.sdk.im.db.module.Contact;
import com.veldania.souyue.im.util.ContactUtils;

import contactdata.PinyinUtils;

import java.util.Comparator;

/**
 * Orders contacts by the pinyin of their display names. The sorter passed in is not kept.
 */
final class ShareContactActivityNameComparator
  implements Comparator
{
  ShareContactActivityNameComparator(ShareContactActivity.ContactSorter sorter)
  {
  }

  public final int compare(Object first, Object second)
  {
    // These casts throw ClassCastException if the list holds anything other than Contact.
    Contact contact1 = (Contact)first;
    Contact contact2 = (Contact)second;
    // String.compareTo compares UTF-16 code units, so the order is case-sensitive and not
    // locale-aware.
    return PinyinUtils.toPinyin(ContactUtils.getName(contact1)).compareTo(PinyinUtils.toPinyin(ContactUtils.getName(contact2)));
  }
}
