/*
 * Shows one chat message's text large and centred in a full-screen dialog that any tap dismisses.
 * The constructor is private, so the builder is the only way in: setMessage, then build.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.veldania.souyue.module.ChatMsgEntity;

/** A text message shown full screen, opened by a double tap on it; a tap closes it. */
public final class ChatMenu extends Dialog {

    private ChatMenu(Context context, ChatMsgEntity message) {
        super(context, android.R.style.Theme_Material_Light_NoActionBar_Fullscreen);
        TextView text = new TextView(context);
        // The message must be set on the builder before build, because the constructor reads it at
        // once.
        text.setText(message.getText());
        // The size 28 is in sp and the padding 40 is in pixels, as TextView's one-argument setters
        // take them.
        text.setTextSize(28);
        text.setGravity(Gravity.CENTER);
        text.setPadding(40, 40, 40, 40);
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(text);
    }

    public static final class ChatMenuBuilder {
        private final Context context;
        private ChatMsgEntity message;

        public ChatMenuBuilder(Context context) {
            this.context = context;
        }

        public ChatMenuBuilder setMessage(ChatMsgEntity message) {
            this.message = message;
            return this;
        }

        public ChatMenu build() {
            return new ChatMenu(context, message);
        }
    }
}
