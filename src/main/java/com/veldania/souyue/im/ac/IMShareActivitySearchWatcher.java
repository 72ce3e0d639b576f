/*
 * Watches the search box text, switches the screen between the recent chats list and the search
 * results, and restarts the contact search for each real change. beforeTextChanged records the old
 * text and afterTextChanged compares against it, so edits that leave the text as it was trigger
 * nothing. Each change cancels the running SearchTask on the activity and starts a new one with
 * the new text.
 */
package com.veldania.souyue.im.ac;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

final class IMShareActivitySearchWatcher implements TextWatcher {
    final IMShareActivity activity;
    /**
     * Text before the latest edit. It is null until the first beforeTextChanged call.
     */
    String lastText = null;

    IMShareActivitySearchWatcher(IMShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
        // Snapshot before each edit, so afterTextChanged can skip edits that leave the text the
        // same.
        this.lastText = text.toString();
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Read once so the comparison, the empty check and the search all use the same string.
        String str = s.toString();
        // A null snapshot counts as a change.
        if ((this.lastText == null) || (!this.lastText.equals(str))) {
            // Non-empty text shows the search results and hides the recent list.
            if (!TextUtils.isEmpty(str)) {
                this.activity.recentListView.setVisibility(View.GONE);
                this.activity.recentHeader.setVisibility(View.GONE);
                this.activity.searchResultView.setVisibility(View.VISIBLE);
                this.activity.searchPanel.setVisibility(View.VISIBLE);
                // setEmpty(false) pairs with setSearching(true), and the empty branch reverses
                // both.
                this.activity.searchResultView.setEmpty(false);
                this.activity.contactAdapter.setSearching(true);
            } else {
                // Empty text restores the recent list and clears the adapter keyword.
                this.activity.recentListView.setVisibility(View.VISIBLE);
                this.activity.recentHeader.setVisibility(View.VISIBLE);
                this.activity.searchResultView.setVisibility(View.GONE);
                this.activity.searchPanel.setVisibility(View.GONE);
                this.activity.searchResultView.setEmpty(true);
                this.activity.contactAdapter.setSearching(false);
                this.activity.contactAdapter.setKeyword(null);
            }
            // restart the search for the new text
            this.activity.searchTask.cancel(true);
            // An AsyncTask runs only once, so each text change gets a fresh task. Empty text also
            // starts a search, with "".
            IMShareActivity.SearchTask searchTask = this.activity.new SearchTask();
            // Stored on the activity before execute, so the next change can cancel this task.
            this.activity.searchTask = searchTask;
            String[] params = new String[1];
            params[0] = str;
            this.activity.searchTask.execute(params);
        }
    }
}
