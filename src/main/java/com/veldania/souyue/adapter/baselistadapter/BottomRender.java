package com.veldania.souyue.adapter.baselistadapter;

/**
 * 列表 item 底栏的 render
 */
public interface BottomRender extends ItemRender {
}
