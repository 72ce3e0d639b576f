/*
 * The calls every list row offers: build its view, bind a position, recycle, and take a
 * ListManager.
 */
package com.veldania.souyue.adapter.baselistadapter;

import android.view.View;

/**
 * 列表 item 的 render：创建 view、填数据
 */
public interface ItemRender {
    View createView();

    void bindData(int position);

    void onRecycle();

    void setListManager(ListManager listManager);
}
