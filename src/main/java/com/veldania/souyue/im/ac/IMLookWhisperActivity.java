/*
 * Builds its whole content in code from the serialized message in the intent. Type 25 loads getUrl
 * into an ImageView through ImageLoader, and any other type shows getText as large centred text.
 * That single view is the content, and tapping it finishes the screen.
 */
package com.veldania.souyue.im.ac;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.veldania.souyue.module.ChatMsgEntity;

/** Shows a burn-after-reading message (extra "chatMsgEntity"): its text, or its picture (type 25); a tap closes it. */
public class IMLookWhisperActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ChatMsgEntity message = (ChatMsgEntity) getIntent().getSerializableExtra("chatMsgEntity");
        View view;
        if (message.getType() == 25) {
            ImageView image = new ImageView(this);
            ImageLoader.getInstance().displayImage(message.getUrl(), image);
            view = image;
        } else {
            TextView text = new TextView(this);
            text.setText(message.getText());
            // The size 20 is in scaled pixels, the default unit of setTextSize.
            text.setTextSize(20);
            text.setGravity(Gravity.CENTER);
            view = text;
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setContentView(view);
    }
}
