/*
 * Shows a screen with a fixed default background, a back button that closes it, and a button that
 * opens PublishLiveActivity with the current user's avatar.
 */
package com.veldania.souyue.live.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldania.souyue.live.R;
import com.veldania.souyue.live.base.RightSwipeActivity;
import com.veldania.souyue.live.model.MySelfInfo;

public class ForeHasFinishActivity extends RightSwipeActivity implements View.OnClickListener {

    public static final String EXTRA_BG_URL = "EXTRA_BG_URL";
    private ImageView bgImage;
    private ImageView backButton;
    private TextView finishButton;

    public static void invoke(Context context, String url) {
        Intent intent = new Intent(context, ForeHasFinishActivity.class);
        intent.putExtra(EXTRA_BG_URL, url);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_fore_finish);
        bgImage = ((ImageView) findViewById(R.id.activity_skip_bg));
        backButton = (ImageView) findViewById(R.id.btn_back);
        finishButton = (TextView) findViewById(R.id.live_fore_finish_btn);

        backButton.setOnClickListener(this);
        finishButton.setOnClickListener(this);

        String bgUrl = getIntent().getStringExtra(EXTRA_BG_URL);
        TextUtils.isEmpty(bgUrl);
        // 背景图始终使用默认图片
        bgImage.setImageResource(R.drawable.live_skip_default_error_bg);
    }

    /**
     * Both buttons share this listener and are told apart by view id; clicks from any other view
     * do nothing.
     */
    @Override public void onClick(View v) {
        if (v.getId() == R.id.btn_back)
            finish();
        else if (v.getId() == R.id.live_fore_finish_btn) {
            // The avatar is read from the MySelfInfo singleton at click time, and this screen is
            // not finished, so backing out of PublishLiveActivity returns here.
            PublishLiveActivity.invoke(context, MySelfInfo.getInstance().getAvatar());
        }
    }
}
