/*
 * A pass-through screen: it opens the system image picker at once, passes the picker's result code
 * and data back unchanged to its caller, and closes.
 */
package com.veldania.souyue.circle.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * 从相册选图（最多 9 张，已选 piclen 张）：交给系统相册，选中的图片地址作为结果返回
 */
public class CircleSelImgGroupActivity extends Activity {
    private static final int PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        // Multiple selection is allowed only while more than one of the nine slots is free: piclen
        // 7 leaves 2 and allows it, piclen 8 leaves 1 and does not. A missing piclen counts as 0.
        pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, 9 - getIntent().getIntExtra("piclen", 0) > 1);
        startActivityForResult(pick, PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result, a cancel included, is forwarded as it came, whatever the request code.
        setResult(resultCode, data);
        finish();
    }
}
