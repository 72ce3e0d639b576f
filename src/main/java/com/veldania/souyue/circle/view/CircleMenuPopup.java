/*
 * A focusable popup built from circle_menu_popup. The constructor fills the unread line once from
 * CircleIndexMenuInfo, and the nickname and role are set afterwards through setNickname and
 * setRole. A tap anywhere on the content view goes to the single listener, and show places the
 * popup at the top right of the anchor's window.
 */
package com.veldania.souyue.circle.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.veldania.souyue.R;
import com.veldania.souyue.circle.model.CircleIndexMenuInfo;

/** The circle's menu under the title bar: the user's nickname and role in the circle, and the unread counts. */
public class CircleMenuPopup extends PopupWindow {
    private final TextView nicknameView;
    private final TextView roleView;

    public CircleMenuPopup(Activity activity, CircleIndexMenuInfo menuInfo, View.OnClickListener listener) {
        super(View.inflate(activity, R.layout.circle_menu_popup, null), ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View content = getContentView();
        nicknameView = (TextView) content.findViewById(R.id.circle_menu_nickname);
        roleView = (TextView) content.findViewById(R.id.circle_menu_role);
        ((TextView) content.findViewById(R.id.circle_menu_unread)).setText(activity.getString(R.string.circle_menu_unread,
                menuInfo.getAtCount(), menuInfo.getFollowMyCount()));
        content.setOnClickListener(listener);
        setOutsideTouchable(true);
    }

    /** The tab's menu; type names the host page. */
    public CircleMenuPopup(Activity activity, CircleIndexMenuInfo menuInfo, View.OnClickListener listener, int type) {
        this(activity, menuInfo, listener);
    }

    public void setNickName(String nickname) {
        // Same as setNickname.
        setNickname(nickname);
    }

    public void setNickname(String nickname) {
        nicknameView.setText(nickname);
    }

    /** 1: the circle's admin, 2: a member, else not a member. */
    public void setRole(int role) {
        // For example, role 1 shows circle_role_admin, role 2 shows circle_role_member, and 0 or
        // any other value shows circle_role_none.
        roleView.setText(role == 1 ? R.string.circle_role_admin : role == 2 ? R.string.circle_role_member : R.string.circle_role_none);
    }

    /** Shows the menu at the window's right edge, y pixels from its top. */
    public void show(View anchor, int y) {
        // The x offset of 0 is measured from the right edge. The anchor supplies only the window
        // to show in, not a position.
        showAtLocation(anchor, Gravity.TOP | Gravity.RIGHT, 0, y);
    }
}
