/*
 * ChatAdapter calls setMessageManager, then setListeners, then tags getItemView, all once per
 * render; bind runs on every getView for that row.
 */
package com.veldania.souyue.im.render;

import android.view.View;

/** One message row of the chat list: made once per row view, bound to each position it shows. */
public interface MsgRender {

    void setMessageManager(MsgManager manager);

    View getItemView();

    void setListeners();

    void bind(int position);
}
