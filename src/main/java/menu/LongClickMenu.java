/*
 * LongClickMenuBuilder gathers flags, the message and callbacks. build chooses the items in a
 * fixed order and wraps them in an AlertDialog, and show displays it. A tap on an item maps its
 * index back to a string resource id, which the builder's run uses to copy, delete, resend or
 * revoke.
 */
package menu;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.veldania.souyue.R;
import com.veldania.souyue.im.services.IMService;
import com.veldania.souyue.module.ChatMsgEntity;

import java.util.ArrayList;
import java.util.List;

/** The long-press menu of a chat message: copy, delete, resend a failed message, revoke. */
public final class LongClickMenu {

    /** Sends the message again (the menu's resend item). */
    public interface ForwardCallback {
        void onForward(ChatMsgEntity message);
    }

    /** Waits for the IM server's answer to a revoke. */
    public interface RevokeAction {
        void onRevoke(ChatMsgEntity message, ResultCallback callback);
    }

    public interface ResultCallback {
        void onResult(boolean success);
    }

    /**
     * Built once by the builder, so show may be called again on the same menu.
     */
    private final AlertDialog dialog;

    private LongClickMenu(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public void show() {
        dialog.show();
    }

    public static final class LongClickMenuBuilder {
        private final Context context;
        private boolean showCopy;
        private boolean onlyDelete;
        private boolean canRevoke;
        private ChatMsgEntity message;
        private ForwardCallback forwardCallback;
        private RevokeAction revokeAction;

        public LongClickMenuBuilder(Context context) {
            this.context = context;
        }

        /** Red packets, notices and version tips are not taken back. */
        public static boolean isRevocable(ChatMsgEntity message) {
            int type = message.getType();
            return type != 23 && type != 6 && type != 1001;
        }

        public void setShowCopy(boolean showCopy) {
            this.showCopy = showCopy;
        }

        public void setOnlyDelete(boolean onlyDelete) {
            this.onlyDelete = onlyDelete;
        }

        public void setCanRevoke(boolean canRevoke) {
            this.canRevoke = canRevoke;
        }

        /**
         * Every item, copy and delete included, uses this message, and build reads it too, so this
         * must be called before build even when no resend is wanted.
         */
        public void setForward(ChatMsgEntity message, ForwardCallback callback) {
            this.message = message;
            this.forwardCallback = callback;
        }

        public void setRevokeAction(RevokeAction action) {
            this.revokeAction = action;
        }

        public LongClickMenu build() {
            // Holds the string resource ids in shown order. The tapped index maps back to an id,
            // so labels and actions stay in step.
            final List<Integer> items = new ArrayList<Integer>();
            if (showCopy && !onlyDelete) {
                items.add(R.string.im_menu_copy);
            }
            // Delete is always added, so the menu is never empty.
            items.add(R.string.im_menu_delete);
            // A failed message with showCopy and canRevoke set and onlyDelete off gives copy,
            // delete, resend, revoke. With onlyDelete on it gives delete alone.
            if (!onlyDelete && message.isSendFailed()) {
                items.add(R.string.im_menu_resend);
            }
            if (!onlyDelete && canRevoke) {
                items.add(R.string.im_menu_revoke);
            }
            String[] labels = new String[items.size()];
            for (int i = 0; i < labels.length; i++) {
                labels[i] = context.getString(items.get(i));
            }
            return new LongClickMenu(new AlertDialog.Builder(context).setItems(labels, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    run(items.get(which));
                }
            }).create());
        }

        private void run(int item) {
            // Dispatch goes by resource id, not index, so the item order can change freely. Revoke
            // is the only id left for the final branch.
            if (item == R.string.im_menu_copy) {
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText(null, message.getText()));
            } else if (item == R.string.im_menu_delete) {
                // The IM service is given the message's getRetry value for both delete and revoke.
                IMService.getInstance().deleteMessage(message.getRetry());
            } else if (item == R.string.im_menu_resend) {
                // forwardCallback must be set whenever a resend item can appear.
                forwardCallback.onForward(message);
            } else {
                // The revoke goes to the IM service before revokeAction. Only a failed result is
                // shown, as a toast, and success shows nothing.
                IMService.getInstance().revoke(message.getRetry());
                revokeAction.onRevoke(message, new ResultCallback() {
                    @Override
                    public void onResult(boolean success) {
                        if (!success) {
                            Toast.makeText(context, R.string.im_revoke_failed, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }
    }
}
