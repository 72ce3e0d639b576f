/*
 * Wraps a PopupWindow around an inflated layout. Every direct child of the layout's root becomes a
 * menu item, and a tap on it is passed to the listener together with the tapped view. showMenu and
 * dismissMenu show and hide that same popup.
 */
package com.veldania.souyue.circle.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/** A drop-down menu under a button: a tap on one of its items goes to the listener. */
public class ActionMenuDialog implements View.OnClickListener {

    public interface OnMenuItemClickListener {
        void onClick(View view);
    }

    private final PopupWindow popup;
    private final OnMenuItemClickListener listener;

    public ActionMenuDialog(Context context, int layout, OnMenuItemClickListener listener) {
        this.listener = listener;
        // The root must be a ViewGroup or this cast fails. Only its direct children get the click
        // listener; deeper views do not.
        ViewGroup menu = (ViewGroup) LayoutInflater.from(context).inflate(layout, null);
        for (int i = 0; i < menu.getChildCount(); i++) {
            menu.getChildAt(i).setOnClickListener(this);
        }
        popup = new PopupWindow(menu, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setOutsideTouchable(true);
    }

    public void dismissMenu() {
        popup.dismiss();
    }

    @Override
    public void onClick(View view) {
        // The popup stays open after a tap; closing it is up to the listener, by calling
        // dismissMenu.
        listener.onClick(view);
    }

    public void showMenu(View anchor) {
        popup.showAsDropDown(anchor);
    }
}
