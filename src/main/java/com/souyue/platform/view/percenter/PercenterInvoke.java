/*
 * Receives a dislike click on a list item, with the clicked view, its position and its data.
 */
package com.souyue.platform.view.percenter;

import android.view.View;

import com.veldania.souyue.module.listmodule.BaseListData;

/**
 * 个人中心列表对 item 不感兴趣的处理
 */
public interface PercenterInvoke {
    void onItemDislikeClick(View view, int position, BaseListData data);
}
