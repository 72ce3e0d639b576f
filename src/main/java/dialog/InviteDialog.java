/*
 * A plain Dialog for group invitations; its Builder holds the context to build it with.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;

/** The dialog of an invitation into a group. */
public class InviteDialog extends Dialog {

    InviteDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }
    }
}
