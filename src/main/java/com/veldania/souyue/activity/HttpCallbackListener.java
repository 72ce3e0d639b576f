/*
 * A one-method callback that carries a single int to whoever implements it.
 */
package com.veldania.souyue.activity;

/**
 * 分享菜单选中一项后回调，index 为分享目标的 id
 */
public interface HttpCallbackListener {
    void loadData(int index);
}
