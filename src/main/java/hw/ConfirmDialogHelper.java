/*
 * Builds untitled confirm dialogs from one layout, usually through the Builder. OK dismisses the
 * dialog and then calls the current listener, which can still read getInputText because dismissing
 * does not clear the field; cancel only dismisses. The input field becomes visible through
 * setMessage; until then its visibility is whatever the layout gives it. The outer class only
 * holds the nested types and is never created.
 */
package hw;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.veldania.souyue.R;

/** The IM screens' confirm dialogs. */
public final class ConfirmDialogHelper {

    /**
     * The private constructor keeps the outer class from being created.
     */
    private ConfirmDialogHelper() {
    }

    /** OK closes the dialog and runs the listener; cancel closes it. */
    public static class ConfirmDialog extends Dialog {
        /** The user's words to send with a share (shown with a message only). */
        public EditText editText;
        private ConfirmListener listener;

        public interface ConfirmListener {
            void onClick(DialogInterface dialog, View view);
        }

        ConfirmDialog(Context context, ConfirmListener listener) {
            super(context);
            this.listener = listener;
            // Must run before setContentView, because Android rejects a window feature requested
            // after content is added.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.im_confirm_dialog);
            editText = (EditText) findViewById(R.id.et_confirm_input);
            findViewById(R.id.btn_confirm_ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissed before the listener runs, so the listener acts on a dialog that is
                    // already closing.
                    dismiss();
                    // The listener is null when the dialog was built without setClickListener; OK
                    // then only closes it.
                    if (ConfirmDialog.this.listener != null) {
                        ConfirmDialog.this.listener.onClick(ConfirmDialog.this, v);
                    }
                }
            });
            findViewById(R.id.btn_confirm_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

        public String getInputText() {
            return editText.getText().toString();
        }

        public void setClickListener(ConfirmListener listener) {
            // The OK handler reads this field at click time, so a listener set after create still
            // takes effect.
            this.listener = listener;
        }

        /** Shows the message and the field for the user's words. */
        public void setMessage(CharSequence message) {
            ((TextView) findViewById(R.id.tv_confirm_message)).setText(message);
            // Setting a message always reveals the input field as well.
            editText.setVisibility(View.VISIBLE);
        }

        public static class Builder {

            /**
             * Adds nothing to ConfirmListener; it is accepted anywhere a ConfirmListener is.
             */
            public interface ClickListener extends ConfirmListener {
            }

            private final Context context;
            private ConfirmListener listener;

            public Builder(Context context) {
                this.context = context;
            }

            public Builder setClickListener(ConfirmListener listener) {
                this.listener = listener;
                return this;
            }

            public ConfirmDialog create() {
                // Each call builds a new dialog with the listener set at that moment.
                return new ConfirmDialog(context, listener);
            }
        }
    }
}
