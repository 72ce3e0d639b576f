/*
 * Post editor. onCreate reads the target channel, the optional circle id and the optional post to
 * change from the intent, and prefills the fields when changing a post. A tap on send checks for a
 * title, disables the button and queues a PostRequest. The request manager then calls
 * onHttpResponse, which reports success and finishes with RESULT_OK, or onHttpError, which
 * re-enables the button so the user can send again.
 */
package com.veldania.souyue.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.veldania.souyue.R;
import com.veldania.souyue.bases.BaseActivity;
import com.veldania.souyue.circle.model.Posts;
import com.veldania.souyue.module.SelfCreateItem;
import com.veldania.souyue.utils.UserManager;

import http.HttpListener;
import http.HttpRequest;
import http.RequestManager;

/**
 * Writes a post into the channel that the extra "selfCreateItem" names, and sends it to the server;
 * with the extra "interest_id" a post of that circle, and with "post" that post changed.
 */
public class SendBlogActivity extends BaseActivity implements View.OnClickListener {
    private SelfCreateItem item;
    private long interestId;
    private Posts post;
    private EditText titleEdit;
    private EditText contentEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.send_blog);
        // The extra is required: item is dereferenced right below and again when the request is
        // built.
        item = (SelfCreateItem) getIntent().getSerializableExtra("selfCreateItem");
        ((TextView) findViewById(R.id.send_column)).setText(item.column_name());
        titleEdit = (EditText) findViewById(R.id.send_title);
        contentEdit = (EditText) findViewById(R.id.send_content);
        // 0 when the extra is absent, which sends the post down the channel path rather than the
        // circle path.
        interestId = getIntent().getLongExtra("interest_id", 0);
        post = (Posts) getIntent().getSerializableExtra("post");
        // When changing a post, its title and text start in the fields; otherwise the fields start
        // empty.
        if (post != null) {
            titleEdit.setText(post.getTitle());
            contentEdit.setText(post.getContent());
        }
        findViewById(R.id.send_button).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the title is required, and a title of spaces counts as none; the text may be empty.
        if (titleEdit.getText().toString().trim().length() == 0) {
            Toast.makeText(this, R.string.send_blog_no_title, Toast.LENGTH_SHORT).show();
            return;
        }
        // Stays disabled until the request ends, so repeated taps do not send the post twice.
        v.setEnabled(false);
        // The untrimmed field text is sent; the trim above only decides whether a title exists.
        RequestManager.getInstance().addRequest(new PostRequest(this, item, interestId, post, titleEdit.getText().toString(),
                contentEdit.getText().toString()));
    }

    @Override
    public void onHttpResponse(HttpRequest request) {
        Toast.makeText(this, R.string.send_blog_success, Toast.LENGTH_SHORT).show();
        // RESULT_OK tells the opening screen that the post went through.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onHttpError(HttpRequest request) {
        findViewById(R.id.send_button).setEnabled(true);
        Toast.makeText(this, R.string.send_blog_failed, Toast.LENGTH_SHORT).show();
    }

    /** A post into a channel (keyword, srpId, channel md5, column type) or a circle, or a change of a post: title and text. */
    static final class PostRequest extends HttpRequest {
        PostRequest(HttpListener listener, SelfCreateItem item, long interestId, Posts post, String title, String content) {
            // Request type 0 with this activity as listener, so the answer comes back to
            // onHttpResponse or onHttpError.
            super(0, listener);
            // A positive interest id picks the circle path, and 0 or a negative id picks the
            // channel path; interest_id is sent in both cases.
            setPath(interestId > 0 ? "detail/post" : "srp/post");
            addParams("interest_id", String.valueOf(interestId));
            // blog_id is 0 without a post, otherwise that post's id.
            addParams("blog_id", String.valueOf(post == null ? 0 : post.getBlog_id()));
            setMethod(POST);
            addParams("token", UserManager.getInstance().getToken());
            addParams("keyword", item.keyword());
            addParams("srpId", item.srpId());
            addParams("md5", item.md5());
            addParams("column_type", String.valueOf(item.column_type()));
            addParams("title", title);
            addParams("content", content);
        }
    }
}
