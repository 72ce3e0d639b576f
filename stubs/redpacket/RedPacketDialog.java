/*
 * Builds a title-less dialog with the sender's name, content, a result line and a hidden grab
 * button; create ignores icon and openId. Nothing shows until setCode, which posts show() to the
 * main thread and adds the dialog to SHOWN, and dismissing removes it. setFinished reads the
 * stored code, so it must follow setCode.
 */
package redpacket;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the red packet payment module's packet dialog (a payment service, not served): the
 * sender, the wish once the server answered the opening, a button that grabs a share, the result.
 */
public final class RedPacketDialog extends Dialog {

    public interface RedPacketDialogCallback {
        void onRedPacketGrab();
    }

    private static final List<RedPacketDialog> SHOWN = new ArrayList<RedPacketDialog>();

    private final TextView contentView;
    private final TextView resultView;
    private final Button grabButton;
    private RedPacketDialogCallback callback;
    private int code;

    private RedPacketDialog(Context context, String name) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(40, 40, 40, 40);
        TextView nameView = new TextView(context);
        nameView.setText(name);
        layout.addView(nameView);
        contentView = new TextView(context);
        layout.addView(contentView);
        resultView = new TextView(context);
        layout.addView(resultView);
        grabButton = new Button(context);
        grabButton.setText("开");
        grabButton.setVisibility(View.GONE);
        grabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                grabButton.setVisibility(View.GONE);
                resultView.setText("…");
                callback.onRedPacketGrab();
            }
        });
        layout.addView(grabButton);
        setContentView(layout);
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                SHOWN.remove(RedPacketDialog.this);
            }
        });
    }

    public static RedPacketDialog create(Context context, String icon, String name, String openId) {
        return new RedPacketDialog(context, name);
    }

    public RedPacketDialog setCallback(RedPacketDialogCallback callback) {
        this.callback = callback;
        return this;
    }

    public RedPacketDialog setContent(String text) {
        contentView.setText(text);
        return this;
    }

    /** The server's answer to the opening; the dialog shows next, after dismissAll closed the earlier ones. */
    public RedPacketDialog setCode(int code) {
        this.code = code;
        resultView.setText(code == 200 ? "" : "红包不可领取 (" + code + ")");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                show();
                SHOWN.add(RedPacketDialog.this);
            }
        });
        return this;
    }

    /** A finished packet (own, or already grabbed) offers no grab. */
    public void setFinished(boolean finished) {
        grabButton.setVisibility(finished || code != 200 ? View.GONE : View.VISIBLE);
    }

    public void hideLoading() {
        resultView.setText("");
    }

    public void showResult(int type, String price, int code) {
        resultView.setText(code == 200 ? "¥" + price : "领取失败 (" + code + ")");
    }

    public static void dismissAll() {
        // The loop walks a copy because each dismiss removes the dialog from SHOWN through the
        // dismiss listener.
        for (RedPacketDialog dialog : new ArrayList<RedPacketDialog>(SHOWN)) {
            dialog.dismiss();
        }
    }
}
