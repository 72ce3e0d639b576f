/*
 * Screen for sharing a piece of content into a circle with an optional message. onCreate reads the
 * ShareContent from the intent and shows its title. A tap on send disables the button and queues a
 * ShareToCircleRequest carrying the user's token, the interest id extra and the typed text. A
 * response shows a success toast and closes the screen, while an error enables send again and
 * shows a failure toast.
 */
package com.veldania.souyue.circle.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.veldania.souyue.R;
import com.veldania.souyue.bases.BaseActivity;
import com.veldania.souyue.circle.model.ShareContent;
import com.veldania.souyue.utils.UserManager;

import http.HttpRequest;
import http.RequestManager;
import sharerequest.ShareToCircleRequest;

/**
 * 分享到兴趣圈：显示要分享的内容，加上自己的话发到圈子（circle.ui.ActivityLauncher.shareToCircle 打开）
 */
public class ShareToCircleActivity extends BaseActivity implements View.OnClickListener {
    private ShareContent content;
    private EditText textView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_edit);
        // The "content" extra is required, since the title line below dereferences it.
        content = (ShareContent) getIntent().getSerializableExtra("content");
        ((TextView) findViewById(R.id.share_edit_title)).setText(R.string.share_to_circle);
        ((TextView) findViewById(R.id.share_edit_content)).setText(content.getTitle());
        textView = (EditText) findViewById(R.id.share_edit_text);
        findViewById(R.id.share_edit_send).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Disabling the tapped view stops a second request while one is pending. Only onHttpError
        // enables it again.
        v.setEnabled(false);
        ShareToCircleRequest request = new ShareToCircleRequest(0, this);
        // interest_id defaults to 0 when the extra is missing.
        request.setParams(UserManager.getInstance().getToken(), getIntent().getLongExtra("interest_id", 0), content,
                textView.getText().toString());
        RequestManager.getInstance().addRequest(request);
    }

    @Override
    public void onHttpResponse(HttpRequest request) {
        Toast.makeText(this, R.string.share_success, Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void onHttpError(HttpRequest request) {
        findViewById(R.id.share_edit_send).setEnabled(true);
        Toast.makeText(this, R.string.share_fail, Toast.LENGTH_SHORT).show();
    }
}
