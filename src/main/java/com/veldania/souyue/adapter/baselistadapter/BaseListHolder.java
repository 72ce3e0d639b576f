/*
 * Base for the footer bar of a list row. The adapter calls bindData with a position, which reads
 * that row's BaseListData from the adapter and its footer bean. createView only returns the view a
 * subclass has set.
 */
package com.veldania.souyue.adapter.baselistadapter;

import android.content.Context;
import android.view.View;

import com.veldania.souyue.module.listmodule.BaseListData;
import com.veldania.souyue.module.listmodule.FootItemBean;

/**
 * 列表 item 底栏的基类：itemData 是当前行的数据，data 是它的底栏数据（可能为 null）
 */
public abstract class BaseListHolder implements BottomRender {
    protected View view;
    protected Context context;
    protected BaseListAdapter adapter;
    protected ListManager listener;
    protected BaseListData itemData;
    protected FootItemBean data;
    protected int bottomType;
    protected int position;

    public BaseListHolder(Context context, int bottomType, BaseListAdapter adapter) {
        this.context = context;
        this.bottomType = bottomType;
        this.adapter = adapter;
    }

    @Override
    public View createView() {
        return view;
    }

    @Override
    public void bindData(int position) {
        this.position = position;
        // The adapter's item at this position must be a BaseListData; any other type fails the
        // cast.
        itemData = (BaseListData) adapter.getItem(position);
        data = itemData.getFootView();
    }

    public void reset() {
    }

    @Override
    public void onRecycle() {
    }

    @Override
    public void setListManager(ListManager listManager) {
        listener = listManager;
    }
}
