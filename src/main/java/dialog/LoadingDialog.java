/*
 * A title-less dialog that holds only a spinner; Builder.create makes a fresh one, which the
 * caller shows and dismisses.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;

/** A waiting dialog: a spinner that the user cannot close. */
public class LoadingDialog extends Dialog {

    LoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new ProgressBar(context));
        // Back presses and outside taps cannot close it, so the code that opened it must dismiss
        // it.
        setCancelable(false);
    }

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public LoadingDialog create() {
            return new LoadingDialog(context);
        }
    }
}
