package com.veldania.souyue.im.ac;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

final class IMShareActivitySearchWatcher implements TextWatcher {
    final IMShareActivity activity;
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
        String str = s.toString();
        // A null snapshot counts as a change.
        if ((this.lastText == null) || (!this.lastText.equals(str))) {
            // Non-empty text shows the search results and hides the recent list. Visibility 8 is
            // GONE and 0 is VISIBLE.
            if (!TextUtils.isEmpty(str)) {
                this.activity.recentListView.setVisibility(8);
                this.activity.recentHeader.setVisibility(8);
                this.activity.searchResultView.setVisibility(0);
                this.activity.searchPanel.setVisibility(0);
                this.activity.searchResultView.setEmpty(false);
                this.activity.contactAdapter.setSearching(true);
            } else {
                // Empty text restores the recent list and clears the adapter keyword.
                this.activity.recentListView.setVisibility(0);
                this.activity.recentHeader.setVisibility(0);
                this.activity.searchResultView.setVisibility(8);
                this.activity.searchPanel.setVisibility(8);
                this.activity.searchResultView.setEmpty(true);
                this.activity.contactAdapter.setSearching(false);
                this.activity.contactAdapter.setKeyword(null);
            }
            // restart the search for the new text
            this.activity.searchTask.cancel(true);
            // An AsyncTask runs only once, so each text change gets a fresh task. Empty text also
            // starts a search, with "".
            IMShareActivity.SearchTask searchTask = this.activity.new SearchTask();
            this.activity.searchTask = searchTask;
            String[] params = new String[1];
            params[0] = str;
            this.activity.searchTask.execute(params);
        }
    }
}
