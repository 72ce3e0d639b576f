/*
 * The up, down and favourite bar of DefaultBottomRender under its own name, adding no behaviour.
 */
package com.veldania.souyue.adapter.baselistadapter;

import android.content.Context;

/**
 * 点赞底栏（顶、踩、收藏）
 */
public final class LikeBottomHolder extends DefaultBottomRender {

    public LikeBottomHolder(Context context, int bottomType, BaseListAdapter adapter) {
        super(context, bottomType, adapter);
    }
}
