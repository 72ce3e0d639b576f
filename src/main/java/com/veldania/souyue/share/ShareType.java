/*
 * Share targets whose ordinals index R.array.sharetype, so reordering them shifts names.
 */
package com.veldania.souyue.share;

/**
 * 分享目标；顺序即 R.array.sharetype 中名字的顺序
 */
public enum ShareType {
    搜悦好友, 兴趣圈, 新浪微博, 微信好友, 朋友圈, QQ, QQ空间, 生成图片, 搜悦网友, 网友推荐区
}
