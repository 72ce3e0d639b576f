/*
 * Backs a contact picker list. setContacts replaces the rows, getView draws each row with avatar,
 * name, letter heading and checkbox, and the SectionIndexer methods map heading letters to rows
 * for a fast-scroll index. Headings come from PinyinUtils sort keys, so rows must arrive already
 * sorted by those keys; this adapter does not sort them. The two static maps are keyed by chat id,
 * shared by every instance and stay filled until someone clears them.
 */
package contactlist;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tuita.sdk.im.db.module.Contact;
import com.veldania.souyue.R;
import com.veldania.souyue.im.util.ContactUtils;
import com.veldania.souyue.im.view.SwipeListView;
import com.veldania.souyue.utils.DefaultImageOptions;

import contactdata.PinyinUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Contacts to choose from, in pinyin order under letter headings (hidden while searching). A
 * contact in memberStates is ticked and locked; checkedStates holds the user's ticks.
 */
public class ContactAdapter extends BaseAdapter implements SectionIndexer {
    /**
     * An entry counts as ticked only when it is exactly Boolean.TRUE, so a missing or false entry
     * means unticked.
     */
    public static final Map<Long, Boolean> memberStates = new HashMap<Long, Boolean>();
    public static final Map<Long, Boolean> checkedStates = new HashMap<Long, Boolean>();

    private Context context;
    private List<Contact> contacts = new ArrayList<Contact>();
    private String keyword;
    private boolean searching;

    public ContactAdapter(SwipeListView listView, Context context, Map<String, Integer> checkedMap, int rightViewWidth) {
        this.context = context;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setSearching(boolean searching) {
        this.searching = searching;
    }

    public void setContacts(List<Contact> contacts) {
        this.contacts = contacts;
        notifyDataSetChanged();
    }

    public void clearData() {
        // A fresh list is assigned rather than calling clear(), so a list earlier passed to
        // setContacts is left untouched.
        contacts = new ArrayList<Contact>();
        notifyDataSetChanged();
    }

    public void release() {
        // getView needs the context to inflate rows and read colours, so release belongs after the
        // list has stopped drawing.
        contacts = new ArrayList<Contact>();
        context = null;
    }

    public Contact getContact(int position) {
        return contacts.get(position);
    }

    @Override
    public int getCount() {
        return contacts.size();
    }

    @Override
    public Object getItem(int position) {
        return contacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** The heading of a row: the first letter of its sort key, or "#". */
    private String letter(int position) {
        // The name's pinyin is recomputed on every call, so headings and section lookups cost one
        // conversion per row they visit.
        return PinyinUtils.getSortKey(ContactUtils.getName(contacts.get(position))).substring(0, 1);
    }

    @Override
    public Object[] getSections() {
        // No section objects are offered; sections here are letter char codes, not indexes into an
        // array.
        return null;
    }

    /** The first row under a heading letter (its code); the end of the list when there is none. */
    @Override
    public int getPositionForSection(int section) {
        // This linear scan depends on sorted rows. For example, rows with letters A, C, C and
        // section 'B' (66) return 1, the first row whose letter code is at least 66.
        for (int i = 0; i < contacts.size(); i++) {
            if (letter(i).charAt(0) >= section) {
                return i;
            }
        }
        // When every letter is smaller than the section, returning the size points just past the
        // last row.
        return contacts.size();
    }

    @Override
    public int getSectionForPosition(int position) {
        // The section number is the heading letter's char code, for example 77 for 'M' or 35 for
        // "#".
        return letter(position).charAt(0);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ContactViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.im_contact_item, parent, false);
            holder = new ContactViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ContactViewHolder) convertView.getTag();
        }
        Contact contact = contacts.get(position);
        String letter = letter(position);
        holder.catalog.setText(letter);
        // The heading shows only on the first row of a letter run, found by comparing with the row
        // above, and never while searching.
        holder.catalog.setVisibility(!searching && (position == 0 || !letter.equals(letter(position - 1))) ? View.VISIBLE : View.GONE);
        String name = ContactUtils.getName(contact);
        SpannableString text = new SpannableString(name);
        // Highlights the first place the keyword appears in the name, case sensitive. A null or
        // empty keyword, or no match, leaves the name plain. For example, name "Anna Lee" with
        // keyword "Lee" colours characters 5 to 8.
        int start = keyword == null || keyword.length() == 0 ? -1 : name.indexOf(keyword);
        if (start >= 0) {
            text.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.im_title_bar)), start, start + keyword.length(), 0);
        }
        holder.name.setText(text);
        ImageLoader.getInstance().displayImage(contact.getAvatar(), holder.avatar, DefaultImageOptions.headOptions);
        // A member's box is shown ticked and disabled whatever checkedStates holds; other contacts
        // mirror checkedStates and stay enabled.
        boolean member = Boolean.TRUE.equals(memberStates.get(contact.getChat_id()));
        holder.checkBox.setChecked(member || Boolean.TRUE.equals(checkedStates.get(contact.getChat_id())));
        holder.checkBox.setEnabled(!member);
        return convertView;
    }

    /**
     * Kept in the row's tag so that recycled rows skip findViewById.
     */
    public static class ContactViewHolder {
        public final CheckBox checkBox;
        final TextView catalog;
        final TextView name;
        final ImageView avatar;

        ContactViewHolder(View row) {
            checkBox = (CheckBox) row.findViewById(R.id.cb_contact);
            catalog = (TextView) row.findViewById(R.id.tv_catalog);
            name = (TextView) row.findViewById(R.id.tv_contact_name);
            avatar = (ImageView) row.findViewById(R.id.iv_contact_avatar);
        }
    }
}
