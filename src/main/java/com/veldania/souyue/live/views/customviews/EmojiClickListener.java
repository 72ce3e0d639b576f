/*
 * Receives the emoji tapped in an EmojiGridAdapter page, and this includes the delete key.
 */
package com.veldania.souyue.live.views.customviews;

public interface EmojiClickListener {
    void onEmojiClick(Emoji emoji);
}
