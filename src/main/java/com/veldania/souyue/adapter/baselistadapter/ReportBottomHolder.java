/*
 * A bar of report and delete buttons. Both pass the tapped view, the bound position and the item
 * to the listener: report through dislikeDirectly, delete through deleteItem.
 */
package com.veldania.souyue.adapter.baselistadapter;

import android.content.Context;
import android.view.View;

import com.veldania.souyue.R;

/**
 * 举报底栏：举报（不再显示该条）、删除
 */
public final class ReportBottomHolder extends BaseListHolder implements View.OnClickListener {

    public ReportBottomHolder(Context context, int bottomType, BaseListAdapter adapter) {
        super(context, bottomType, adapter);
    }

    @Override
    public View createView() {
        view = View.inflate(context, R.layout.listitem_bottom_5, null);
        // The two buttons are not kept in fields, so onClick tells them apart by view id.
        view.findViewById(R.id.bottom5_report).setOnClickListener(this);
        view.findViewById(R.id.bottom5_delete).setOnClickListener(this);
        return super.createView();
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }
        // Any tapped view whose id is not the report button counts as delete.
        if (v.getId() == R.id.bottom5_report) {
            listener.dislikeDirectly(v, position, itemData);
        } else {
            listener.deleteItem(v, position, itemData);
        }
    }
}
