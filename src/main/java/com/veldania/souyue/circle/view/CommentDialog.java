/*
 * A bottom-docked dialog around a ReplyBar that sends add-comment, delete-comment and favorite
 * requests as DetailRequests, after checking the login first. Each sent request is stored in
 * pending with its own callback. A response takes the callback out and passes it the body; an
 * error takes it out and reports through refusedCallback instead. open must run before a send,
 * because onClick uses the blog id, url, draft key, reply target and callback that open sets.
 */
package com.veldania.souyue.circle.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.view.View;

import com.veldania.souyue.R;
import com.veldania.souyue.circle.model.Comment;
import com.veldania.souyue.net.HttpResponse;
import com.veldania.souyue.utils.PrefsUtil;

import java.util.HashMap;
import java.util.Map;

import callback.ResultCallback;
import http.HttpError;
import http.HttpListener;
import http.HttpRequest;
import http.RequestManager;
import login.LoginChecker;
import request.DetailRequest;

/**
 * The comment box of a detail page, and the actions on its post that need the user: comment,
 * delete a comment, favourite. Each action reports to its callback; one that is refused leaves a
 * status (0 sign in first, 2 refused) for the login or refused callback. An unsent text is kept
 * as the page's draft (key: the page's address + "_text").
 */
public class CommentDialog extends Dialog implements View.OnClickListener, HttpListener {
    /**
     * These are the values of status; STATUS_DONE is also the starting value.
     */
    public static final int STATUS_SIGN_IN = 0;
    public static final int STATUS_DONE = 1;
    public static final int STATUS_REFUSED = 2;
    /**
     * Request id that marks an add. Delete and favorite use id 0, which lets onHttpResponse tell
     * an add apart.
     */
    private static final int ADD = 1;

    private final ReplyBar bar;
    private final ResultCallback loginCallback;
    private final ResultCallback refusedCallback;
    /**
     * Maps each request in flight to the callback to run on success. Its entry is removed on both
     * a response and an error.
     */
    private final Map<HttpRequest, ResultCallback> pending = new HashMap<HttpRequest, ResultCallback>();
    private ResultCallback sentCallback;
    private long blogId;
    private String url = "";
    /**
     * page is the prefix of the draft key, while url is the address sent with requests; the two
     * can differ.
     */
    private String page = "";
    private String replyName = "";
    private int status = STATUS_DONE;

    public CommentDialog(Activity activity, ReplyBar bar, ResultCallback loginCallback, ResultCallback refusedCallback) {
        super(activity);
        this.bar = bar;
        this.loginCallback = loginCallback;
        this.refusedCallback = refusedCallback;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(bar);
        bar.findViewById(R.id.reply_send).setOnClickListener(this);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /** Keeps the unsent text as the draft of the page. */
    public void cancel(String url) {
        // Saves under the given url, which must match the page passed to open for the draft to
        // come back there.
        PrefsUtil.putString(url + "_text", bar.getInput().getText().toString());
    }

    public void delete(long blogId, String url, Comment comment, ResultCallback deleted) {
        DetailRequest request = new DetailRequest(0, this, "comment/delete", blogId, url);
        request.addParams("comment_id", String.valueOf(comment.getId()));
        perform(request, deleted);
    }

    public void favorite(long blogId, String url, boolean on, ResultCallback done) {
        DetailRequest request = new DetailRequest(0, this, "favorite", blogId, url);
        request.addParams("favorite", on ? "1" : "0");
        perform(request, done);
    }

    /**
     * Returns the same value as getStatus.
     */
    public int getState() {
        return status;
    }

    public int getStatus() {
        return status;
    }

    @Override
    public void onClick(View v) {
        // Empty or whitespace-only text sends nothing and gives no feedback. A reply carries the
        // target's name; a plain comment carries the empty string that open or release left in
        // replyName.
        String text = bar.getInput().getText().toString().trim();
        if (text.length() > 0) {
            DetailRequest request = new DetailRequest(ADD, this, "comment/add", blogId, url);
            request.addParams("content", text);
            request.addParams("reply_name", replyName);
            // This is the callback from the last open, or null if open was never called.
            perform(request, sentCallback);
        }
    }

    @Override
    public void onHttpError(HttpRequest request) {
        pending.remove(request);
        HttpError error = request.getError();
        // A network error always counts as refused and shows the no-network text. For other
        // errors, code 401 gives STATUS_SIGN_IN and anything else, such as 500, gives
        // STATUS_REFUSED. In both cases refusedCallback gets the message, and the action's own
        // callback is not called.
        if (error.getType() == HttpError.TYPE_NETWORK) {
            status = STATUS_REFUSED;
            refusedCallback.onResult(getContext().getString(R.string.nonetworkerror));
        } else {
            status = error.getCode() == 401 ? STATUS_SIGN_IN : STATUS_REFUSED;
            refusedCallback.onResult(error.getMessage());
        }
    }

    @Override
    public void onHttpResponse(HttpRequest request) {
        status = STATUS_DONE;
        ResultCallback callback = pending.remove(request);
        // Only an add clears the draft (keyed by page, not url), empties the input and closes the
        // box; delete and favorite leave the box as it is.
        if (request.getRequestId() == ADD) {
            PrefsUtil.putString(page + "_text", "");
            bar.getInput().setText("");
            dismiss();
        }
        // The response is cast to HttpResponse, and only its body reaches the callback.
        callback.onResult(((HttpResponse) request.getResponse()).getBody());
    }

    @Override
    public void onHttpStart(HttpRequest request) {
    }

    /** Opens the box for a comment on the post or page (shown at the address page), or a reply to the named user. */
    public void open(long blogId, String url, String page, String replyName, ResultCallback sent) {
        this.blogId = blogId;
        this.url = url;
        this.page = page;
        this.replyName = replyName == null ? "" : replyName;
        this.sentCallback = sent;
        // Restores any draft saved under page plus _text, so reopening the same page brings back
        // the unsent text.
        bar.getInput().setText(PrefsUtil.getString(page + "_text", ""));
        // A non-empty reply target switches the hint to detail_reply_hint with that name in it;
        // otherwise the plain comment hint is shown.
        bar.getInput().setHint(this.replyName.length() > 0
                ? getContext().getString(R.string.detail_reply_hint, this.replyName) : getContext().getString(R.string.detail_comment_hint));
        show();
        bar.setOpen(true);
    }

    /** Forgets the reply's target once the box is closed. */
    public void release() {
        // blogId, url and the callback keep their values. Only the reply target is cleared, so a
        // later send goes out as a plain comment.
        replyName = "";
    }

    public void reset() {
        release();
    }

    public void saveState(String url) {
        cancel(url);
    }

    private void perform(HttpRequest request, ResultCallback callback) {
        // When not logged in, no request is made or stored, status becomes STATUS_SIGN_IN and
        // loginCallback gets null; the action's own callback is not called.
        if (!LoginChecker.isLoggedIn()) {
            status = STATUS_SIGN_IN;
            loginCallback.onResult(null);
            return;
        }
        pending.put(request, callback);
        RequestManager.getInstance().addRequest(request);
    }
}
