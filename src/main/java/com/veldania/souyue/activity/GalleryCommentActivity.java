/*
 * Shows the title of the GalleryCommentDetailItem passed as the Serializable extra "item" in a
 * bare TextView; without that extra the page is blank.
 */
package com.veldania.souyue.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.veldania.souyue.module.GalleryCommentDetailItem;

/**
 * 图集的评论页
 */
public class GalleryCommentActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GalleryCommentDetailItem item = (GalleryCommentDetailItem) getIntent().getSerializableExtra("item");
        TextView title = new TextView(this);
        title.setText(item == null ? "" : item.getTitle());
        setContentView(title);
    }
}
