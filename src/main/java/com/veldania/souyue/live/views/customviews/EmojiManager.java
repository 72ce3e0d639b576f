/*
 * Builds the emoji panel's pages from two parallel arrays, CODES and ICONS. The arrays must keep
 * the same length and order, because index i pairs code i with icon i. init splits the codes into
 * pages of at most PAGE_SIZE and ends each page with a delete-key Emoji whose text is null.
 * replaceText scans a message for every code and lays an image span over each occurrence. The
 * singleton is shared, so the early return in init keeps repeat calls from adding the pages again.
 */
package com.veldania.souyue.live.views.customviews;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import com.veldania.souyue.live.R;

import java.util.ArrayList;
import java.util.List;

/** The emojis of the live chat: their pages (each ends with the delete key), and text with their codes drawn as pictures. */
public final class EmojiManager {
    private static final int PAGE_SIZE = 20;
    private static final String[] CODES = {"[微笑]", "[爱心]", "[赞]"};
    private static final int[] ICONS = {R.drawable.live_emoji_smile, R.drawable.live_emoji_heart, R.drawable.live_emoji_good};
    private static EmojiManager instance;

    /**
     * Filled by init and empty until init runs. Because the list is public and mutable, any caller
     * can change it.
     */
    public final List<List<Emoji>> pages = new ArrayList<List<Emoji>>();

    public static synchronized EmojiManager getInstance() {
        if (instance == null) {
            instance = new EmojiManager();
        }
        return instance;
    }

    public void init(Context context) {
        if (!pages.isEmpty()) {
            return;
        }
        // With 3 codes and PAGE_SIZE 20, the loop runs once: start 0 takes codes 0 to 2, then the
        // delete key is added, giving one page of 4.
        for (int start = 0; start < CODES.length; start += PAGE_SIZE) {
            List<Emoji> page = new ArrayList<Emoji>();
            for (int i = start; i < Math.min(CODES.length, start + PAGE_SIZE); i++) {
                page.add(new Emoji(ICONS[i], CODES[i]));
            }
            page.add(new Emoji(R.drawable.btn_live_msg_facedelete_selector, null));
            pages.add(page);
        }
    }

    /** The text with each emoji code shown as its picture, at two thirds of its size. */
    public CharSequence replaceText(Context context, String text) {
        SpannableString spannable = new SpannableString(text);
        for (int i = 0; i < CODES.length; i++) {
            // Each search resumes at at + 1, so every occurrence is found, and a code that appears
            // twice gets two spans.
            for (int at = text.indexOf(CODES[i]); at >= 0; at = text.indexOf(CODES[i], at + 1)) {
                // A new drawable is made for each span and sized to two thirds, so a 48 by 48
                // pixel icon becomes 32 by 32.
                Drawable drawable = context.getResources().getDrawable(ICONS[i]);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth() * 2 / 3, drawable.getIntrinsicHeight() * 2 / 3);
                // ALIGN_BOTTOM sets the picture on the bottom of the line. The exclusive flags
                // keep text typed at either edge outside the span.
                spannable.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), at, at + CODES[i].length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }
}
