/*
 * Renders a short-video chat message as a cover thumbnail with a duration label. A tap opens a
 * full-screen player, or toggles selection in edit mode. bind parses the message's JSON text to
 * choose a cover source and stores it on the message with setUrl. A sent message's existing local
 * photo file wins; otherwise the "ossPhotoUrl" field is used. A local cover is displayed directly.
 * A remote cover is loaded through ImageLoader with a shared listener that saves the downloaded
 * bitmap into the message cache directory. The click handler re-reads the same JSON at tap time,
 * so the playback source also depends on which side sent the message.
 */
package com.veldania.souyue.im.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.veldania.souyue.R;
import com.veldania.souyue.module.ChatMsgEntity;
import com.veldania.souyue.utils.DensityUtils;
import com.veldania.souyue.utils.FileNameUtils;
import com.veldania.souyue.videorecord.PlayChatVideoActivity;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 短视频
 */
public final class ShortVideoRender extends BaseMsgRender {

    /**
     * Assigned in bind, and only for type 36 messages; it stays null until such a message is
     * bound.
     */
    protected ImageView coverImage = null;

    private TextView timeView2;

    /**
     * Created once in the constructor and reused for every remote cover load made by this render.
     */
    private ImageLoadingListener imageLoadListener;

    public ShortVideoRender(Context context, ChatAdapter<ChatMsgEntity> adapter, int type) {
        super(context, adapter, type);
        imageLoadListener = new ImageLoadingListener() {

            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // The cache file takes the name FileNameUtils derives from the image URI, with
                // ".jpg" appended, inside the directory MsgUtils.getCacheDir returns.
                String fileName = FileNameUtils.getFileName(imageUri);
                File file = new File(MsgUtils.getCacheDir(context), fileName + ".jpg");
                // 本地不存在时保存封面图
                if (!file.exists() && file.getParentFile().canWrite()) {
                    // Writing only when the file is missing keeps repeated binds of the same cover
                    // from rewriting it. The canWrite check on the cache directory skips the save
                    // instead of attempting it.
                    MsgUtils.saveBitmap(context, fileName, loadedImage);
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }
        };
    }

    @Override
    public void setListeners() {
        super.setListeners();
        ViewHolderUtils.get(itemView, R.id.iv_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!adapter.isEditMode()) {

                    // 进入全屏播放
                    String uri = "";
                    String photo = "";
                    // Received messages require "ossVideoUrl" and "ossPhotoUrl", since getString
                    // throws when a key is absent. Sent messages read the local keys only if
                    // present. On a JSONException, uri and photo keep whatever was assigned before
                    // the failure, and the player is still started.
                    try {
                        JSONObject json = new JSONObject(message.getText());
                        if (message.isComMsg()) {
                            uri = json.getString("ossVideoUrl");
                            photo = json.getString("ossPhotoUrl");
                        } else {
                            if (json.has("localVideoUrl")) {
                                uri = json.getString("localVideoUrl");
                            }
                            if (json.has("localPhotoUrl")) {
                                photo = json.getString("localPhotoUrl");
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    PlayChatVideoActivity.invoke(context, uri, photo);
                } else {
                    // In edit mode a tap toggles selection, keeping the checkbox state, the
                    // message's edit flag and the checkbox background in step.
                    if (checkBox.isChecked()) {
                        checkBox.setChecked(false);
                        message.setEdit(false);
                        checkBox.setBackgroundResource(R.drawable.im_chat_checkbox);
                    } else {
                        message.setEdit(true);
                        checkBox.setChecked(true);
                        checkBox.setBackgroundResource(R.drawable.im_chat_checkbox_selected);
                    }
                }
            }
        });

        ViewHolderUtils.get(itemView, R.id.iv_image).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (!adapter.isEditMode()) {
                    // The menu opens only outside edit mode. Returning true consumes the long
                    // press in both modes, so it is not also delivered as a click.
                    showLongClickMenu(false, false);
                }
                return true;
            }
        });
    }

    @Override
    public void bind(int position) {
        super.bind(position);
        // Only type 36 gets its cover, size and time filled in here; other types keep what the
        // base bind set.
        if (message.getType() == 36) {
            coverImage = (ImageView) ViewHolderUtils.get(itemView, R.id.iv_image);
            timeView2 = (TextView) ViewHolderUtils.get(itemView, R.id.tv_time);
            String url = null;
            JSONObject json = null;
            try {
                json = new JSONObject(message.getText());
                if (!message.isComMsg()) {
                    String filePath = null;
                    if (json.has("localPhotoUrl")) {
                        filePath = json.getString("localPhotoUrl");
                    }
                    // A sent message uses its localPhotoUrl when it is non-empty and names an
                    // existing file; otherwise it falls back to ossPhotoUrl. A missing ossPhotoUrl
                    // throws, which also skips the time label below.
                    if (null != filePath && !"".equals(filePath) && !message.isComMsg() && new File(filePath).exists()) {
                        url = filePath;
                        message.setUrl(url);
                    } else {
                        url = json.getString("ossPhotoUrl");
                        message.setUrl(url);
                    }
                } else {
                    url = json.getString("ossPhotoUrl");
                    message.setUrl(url);
                }

                // The "time" value is shown exactly as stored. Because it is read after the cover
                // URL, any failure there leaves the label unchanged.
                String time = json.getString("time");
                timeView2.setText(time);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The cover is forced to 80 by 140 dp, converted to pixels, so every video bubble has
            // the same portrait frame whatever the image's shape.
            ViewGroup.LayoutParams lp = coverImage.getLayoutParams();
            lp.width = DensityUtils.dipToPx(context, 80.0f);
            lp.height = DensityUtils.dipToPx(context, 140.0f);
            coverImage.setLayoutParams(lp);
            // 显示视频封面图
            String filePath = null;
            // json is null only when the text could not be parsed. In that case filePath stays
            // null, and the remote branch runs only if message.getUrl() already holds a value. The
            // local key is read here for received messages too, so an existing localPhotoUrl file
            // is shown on either side.
            if (json != null && json.has("localPhotoUrl")) {
                try {
                    filePath = json.getString("localPhotoUrl");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            File photoFile = null;
            if (null != filePath) {
                photoFile = new File(filePath);
            }
            if (photoFile != null && photoFile.exists()) {
                ImageLoader.getInstance().displayImage("file://" + photoFile.getPath(), coverImage,
                        MsgUtils.getDisplayOptions(this.context));
            } else if (message.getUrl() != null) {
                // Remote covers pass imageLoadListener, so on completion the bitmap is written to
                // the cache directory if not already there.
                ImageLoader.getInstance().displayImage(message.getUrl(), coverImage, MsgUtils.getDisplayOptions(this.context), imageLoadListener);
            }
        }
    }

    @Override
    protected int getLeftLayoutRes() {
        return R.layout.msg_short_video_left_view;
    }

    @Override
    protected int getRightLayoutRes() {
        return R.layout.msg_short_video_right_view;
    }
}
