/*
 * An immutable pair of a drawable resource id and the code it stands for. EmojiManager creates
 * them and marks the delete key with null text, and EmojiGridAdapter displays them.
 */
package com.veldania.souyue.live.views.customviews;

/** An emoji of the input panel: its picture and the code it stands for in the text ("[..]"), none for the delete key. */
public class Emoji {
    private final int icon;
    private final String text;

    public Emoji(int icon, String text) {
        this.icon = icon;
        this.text = text;
    }

    public int getIcon() {
        return icon;
    }

    public String getText() {
        return text;
    }
}
