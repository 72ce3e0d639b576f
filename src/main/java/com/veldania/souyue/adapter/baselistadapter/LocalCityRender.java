/*
 * Renders the local-city entry row. A tap on the whole row or on its change-city button opens
 * ChangeCityActivity with the keyword of the item that is currently bound.
 */
package com.veldania.souyue.adapter.baselistadapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.souyue.platform.activity.ChangeCityActivity;
import com.veldania.souyue.R;
import com.veldania.souyue.module.LocationButtonItemBean;

public final class LocalCityRender extends BaseItemRender {

    private LocationButtonItemBean locationItem;

    private View changeCityButton;

    private View rootView;

    public LocalCityRender(Context context, int itemType, int bottomType, BaseListAdapter adapter) {
        super(context, itemType, bottomType, adapter);
    }

    @Override
    public View createView() {
        view = View.inflate(context, R.layout.listitem_loacl_city, null);
        this.changeCityButton = view.findViewById(R.id.button_change_city);
        this.rootView = view.findViewById(R.id.root_view);
        return super.createView();
    }

    @Override
    public void bindData(int position) {
        super.bindData(position);
        locationItem = (LocationButtonItemBean) adapter.getItem(position);
        // Listeners are attached on every bind, and the current item is kept in locationItem so
        // that onClick can read its keyword.
        changeCityButton.setOnClickListener(this);
        rootView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.root_view:
            case R.id.button_change_city:
                // The screen opens only when the render's context is an Activity; otherwise the
                // tap does nothing beyond super.onClick.
                if (context instanceof Activity)
                    ChangeCityActivity.invoke(context, locationItem.getKeyword());
                break;
            default:
                break;
        }
    }

}
