package hw;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;

import com.veldania.souyue.R;

/** The IM screens' confirm dialogs. */
public final class ConfirmDialogHelper {

    private ConfirmDialogHelper() {
    }

    /** OK closes the dialog and runs the listener; cancel closes it. */
    public static class ConfirmDialog extends Dialog {

        public interface ConfirmListener {
            void onClick(DialogInterface dialog, View view);
        }

        ConfirmDialog(Context context, final ConfirmListener listener) {
            super(context);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.im_confirm_dialog);
            findViewById(R.id.btn_confirm_ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (listener != null) {
                        listener.onClick(ConfirmDialog.this, v);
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

        public static class Builder {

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
                return new ConfirmDialog(context, listener);
            }
        }
    }
}
