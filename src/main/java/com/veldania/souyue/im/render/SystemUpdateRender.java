/*
 * Shows a fixed version-update notice in the chat list, converting full-width characters from the
 * string resource to half-width before display. Tapping the notice calls
 * MainApplication.checkVersion with argument 1.
 */
package com.veldania.souyue.im.render;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.veldania.souyue.MainApplication;
import com.veldania.souyue.R;
import com.veldania.souyue.module.ChatMsgEntity;

/**
 * 版本更新提示
 */
public final class SystemUpdateRender extends BaseMsgRender {

    private TextView textView;

    public SystemUpdateRender(Context context, ChatAdapter<ChatMsgEntity> adapter, int type) {
        super(context, adapter, type);
        // The text view is looked up once in the constructor rather than on each bind.
        textView = (TextView) ViewHolderUtils.get(itemView, R.id.tv_sysmsg);
    }

    @Override
    public void bind(int position) {
        super.bind(position);
        String strSys = context.getString(R.string.im_sysversiontip);
        textView.setVisibility(View.VISIBLE);
        // 全角字符转半角
        char[] c = strSys.toCharArray();
        // 12288 is the ideographic space and becomes an ASCII space. Characters 65281 to 65374,
        // the full-width forms, shift down by 65248 into ASCII 33 to 126. For example, full-width
        // 'Ａ' (65313) becomes 'A' (65). Anything else is left unchanged.
        for (int i = 0; i < c.length; i++) {
            if (c[i] == 12288) {
                c[i] = (char) 32;
                continue;
            }
            if (c[i] > 65280 && c[i] < 65375)
                c[i] = (char) (c[i] - 65248);
        }
        textView.setText(new String(c));
    }

    @Override
    public void setListeners() {
        super.setListeners();
        ViewHolderUtils.get(itemView, R.id.tv_sysmsg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainApplication.getInstance().checkVersion(1);
            }
        });
    }

    @Override
    protected int getLeftLayoutRes() {
        return R.layout.msg_update_left_view;
    }

    @Override
    protected int getRightLayoutRes() {
        return R.layout.msg_update_right_view;
    }
}
