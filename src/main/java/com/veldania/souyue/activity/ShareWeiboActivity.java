/*
 * Share editor. It shows the link and the prefilled text from the intent and lets the user edit
 * the text. On send, it posts the text plus the link, together with the intent's token and picture
 * extras, through WeiboApi, then shows a toast and closes.
 */
package com.veldania.souyue.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.sina.weibo.sdk.WeiboApi;
import com.veldania.souyue.R;
import com.veldania.souyue.bases.BaseActivity;
import com.veldania.souyue.utils.StringUtils;

/**
 * 分享到新浪微博的编辑页：显示要分享的链接和文字（可改），发送到微博（WeiboShareHelper.shareToWeibo 打开）
 */
public class ShareWeiboActivity extends BaseActivity implements View.OnClickListener {
    private EditText textView;
    private String link;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_edit);
        Intent intent = getIntent();
        // 有短链接时用短链接
        link = StringUtils.isNotEmpty(intent.getStringExtra("shareUrl")) ? intent.getStringExtra("shareUrl")
                : intent.getStringExtra("com.weibo.android.webpage.url");
        ((TextView) findViewById(R.id.share_edit_title)).setText(R.string.share_to_weibo);
        ((TextView) findViewById(R.id.share_edit_content)).setText(link);
        textView = (EditText) findViewById(R.id.share_edit_text);
        // Prefilled from the content extra; whatever the user leaves here goes in front of the
        // link when sent.
        textView.setText(intent.getStringExtra("com.weibo.android.content"));
        findViewById(R.id.share_edit_send).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The intent is read again at send time for the token and picture extras, which onCreate
        // does not keep.
        Intent intent = getIntent();
        // Text and link are joined by a space and trimmed, so an empty text sends only the link.
        WeiboApi.post(intent.getStringExtra("com.weibo.android.accesstoken"), (textView.getText() + " " + link).trim(),
                intent.getStringExtra("com.weibo.android.pic.uri"), intent.getStringExtra("com.weibo.android.image.url"));
        Toast.makeText(this, R.string.share_success, Toast.LENGTH_SHORT).show();
        finish();
    }
}
