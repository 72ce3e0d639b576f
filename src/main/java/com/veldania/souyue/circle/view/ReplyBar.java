/*
 * Wraps the reply EditText, looked up by id among this bar's inflated children, and pairs its
 * focus with the soft keyboard. refresh clears the text and closes the bar. setOpen either focuses
 * the input and shows the keyboard, or clears focus and hides it.
 */
package com.veldania.souyue.circle.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.veldania.souyue.R;

/** The comment input with its send button; open, it holds the focus and the keyboard. */
public class ReplyBar extends LinearLayout {

    public ReplyBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Looked up on every call; this works only once the layout holding reply_input has been
     * inflated into this bar.
     */
    public EditText getInput() {
        return (EditText) findViewById(R.id.reply_input);
    }

    /** Empties the input for a newly loaded page. */
    public void refresh() {
        getInput().setText("");
        setOpen(false);
    }

    public void setOpen(boolean open) {
        InputMethodManager keyboard = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (open) {
            getInput().requestFocus();
            keyboard.showSoftInput(getInput(), 0);
        } else {
            getInput().clearFocus();
            // Hiding uses this bar's window token rather than the input itself.
            keyboard.hideSoftInputFromWindow(getWindowToken(), 0);
        }
    }
}
