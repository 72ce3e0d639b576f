/*
 * A comment box for list items that sends text plus a list of image paths as one request to the
 * HttpListener given at construction. Image picking is left to the caller through three
 * ResultCallback hooks, and the caller hands the chosen paths back with setDraftImages. Restoring
 * a draft is also the caller's job, through setDraftText and setDraftImages.
 */
package com.veldania.souyue.circle.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.veldania.souyue.R;
import com.veldania.souyue.circle.model.Posts;
import com.veldania.souyue.module.listmodule.BaseListData;
import com.veldania.souyue.utils.PrefsUtil;
import com.veldania.souyue.utils.UserManager;

import callback.ResultCallback;
import http.HttpListener;
import http.RequestManager;
import interaction.CommentPostRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表中发表评论的对话框：文字、图片（相册、拍照），取消时存草稿；发表结果回到 listener（40012）
 */
public class CircleCommentDialog extends Dialog implements View.OnClickListener {
    private final HttpListener listener;
    private final String url;
    private final int operflag;
    private final String keyword;
    private String srpId;
    private BaseListData listData;
    /**
     * Holds image paths. setDraftImages replaces the list rather than adding to it, and Gson turns
     * it into a JSON array for both the request and the draft.
     */
    private List<String> images = new ArrayList<String>();
    private final EditText editText;
    private final TextView imagesView;
    private ResultCallback albumListener;
    private ResultCallback cameraListener;
    private ResultCallback addImageListener;

    public CircleCommentDialog(Activity activity, HttpListener listener, String url, int operflag, String srpId,
            String keyword, Posts posts) {
        super(activity);
        this.listener = listener;
        this.url = url;
        this.operflag = operflag;
        this.srpId = srpId;
        this.keyword = keyword;
        setContentView(R.layout.circle_comment_dialog);
        editText = (EditText) findViewById(R.id.comment_edit);
        imagesView = (TextView) findViewById(R.id.comment_images);
        findViewById(R.id.comment_album).setOnClickListener(this);
        findViewById(R.id.comment_camera).setOnClickListener(this);
        findViewById(R.id.comment_add_img).setOnClickListener(this);
        findViewById(R.id.comment_send).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Each picker button acts only once its callback is set; before that, a tap is ignored.
        // The callbacks always receive null.
        if (id == R.id.comment_album && albumListener != null) {
            albumListener.onResult(null);
        } else if (id == R.id.comment_camera && cameraListener != null) {
            cameraListener.onResult(null);
        } else if (id == R.id.comment_add_img && addImageListener != null) {
            addImageListener.onResult(null);
        } else if (id == R.id.comment_send) {
            send();
        }
    }

    private void send() {
        String content = editText.getText().toString().trim();
        // Nothing is sent when the trimmed text is empty and there are no images. An image-only
        // comment is allowed and goes out with empty content.
        if (content.length() == 0 && images.isEmpty()) {
            return;
        }
        // After sending, the dialog neither dismisses itself nor clears its text; the response
        // goes only to the listener.
        CommentPostRequest request = new CommentPostRequest(40012, listener);
        request.setParams(UserManager.getInstance().getToken(), url, operflag, srpId, keyword, content,
                new Gson().toJson(images));
        // Attaches the list item under the key item, for the listener to read back from the
        // request. It is null if setListData was never called.
        request.setKeyValue("item", listData);
        RequestManager.getInstance().addRequest(request);
    }

    public void showDialog() {
        show();
    }

    public void dismissDialog() {
        dismiss();
    }

    /** 草稿存在 <url>_text 和 <url>_img 下 */
    public void saveDraft(String url) {
        // The keys come from the url argument, not from the url field used for sending. For
        // example, url a1 writes a1_text and a1_img.
        PrefsUtil.putString(url + "_text", editText.getText().toString());
        PrefsUtil.putString(url + "_img", new Gson().toJson(images));
    }

    public int getImageCount() {
        return images.size();
    }

    public void setDraftText(String text) {
        editText.setText(text);
    }

    public void setDraftImages(List<String> images) {
        // Copies the list, so later changes to the caller's list don't reach the dialog. A null
        // list throws NullPointerException.
        this.images = new ArrayList<String>(images);
        // Refreshes the count label, for example to the comment_image_count text with 3 for three
        // images.
        imagesView.setText(getContext().getString(R.string.comment_image_count, this.images.size()));
    }

    public void setListData(BaseListData listData) {
        this.listData = listData;
    }

    public void setSrpId(String srpId) {
        this.srpId = srpId;
    }

    public void setOnAlbumListener(ResultCallback listener) {
        albumListener = listener;
    }

    public void setOnCameraListener(ResultCallback listener) {
        cameraListener = listener;
    }

    public void setOnAddImageListener(ResultCallback listener) {
        addImageListener = listener;
    }
}
