/*
 * A TextView dialog for subscribing. showProgress sets the in-progress text and stays up, while
 * each result method sets its text and posts a dismiss one second later. showAddSuccess and
 * showDelSuccess are aliases, and nothing here calls show, so the caller shows the dialog.
 */
package com.veldania.souyue.circle.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.widget.TextView;

import com.veldania.souyue.R;

/**
 * 关注圈子时的状态框：进行中、已关注、已取消、超过上限、失败；结果显示一会儿后关闭
 */
public class LoadingDialog extends Dialog {
    private final TextView message;

    public LoadingDialog(Activity activity) {
        super(activity);
        message = new TextView(activity);
        // Converts 20dp of padding to pixels; at density 2 that gives 40 px.
        int padding = (int) (20 * activity.getResources().getDisplayMetrics().density);
        message.setPadding(padding, padding, padding, padding);
        setContentView(message);
    }

    private void showResult(int resId) {
        message.setText(resId);
        // new Handler() binds to the calling thread's Looper, so results must be shown from a
        // thread that has one. The isShowing check skips dismiss if the dialog was already closed.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isShowing()) {
                    dismiss();
                }
            }
        }, 1000);
    }

    public void showAddSuccess() {
        showSubscribed();
    }

    public void showDelSuccess() {
        showUnsubscribed();
    }

    public void showProgress() {
        message.setText(R.string.subscribe_progress);
    }

    public void showSubscribed() {
        showResult(R.string.subscribe_success);
    }

    public void showUnsubscribed() {
        showResult(R.string.subscribe_cancel_success);
    }

    public void showLimitNotice() {
        showResult(R.string.subscribe_limit);
    }

    public void showError() {
        showResult(R.string.subscribe_fail);
    }
}
