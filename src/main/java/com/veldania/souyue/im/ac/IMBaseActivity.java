/*
 * IM screens share an error flag and a progress hook: onHttpError sets isShowError, then calls
 * dismissProgress, which does nothing here unless a subclass overrides it.
 */
package com.veldania.souyue.im.ac;

import com.veldania.souyue.bases.BaseActivity;

import http.HttpRequest;

/** The base of the IM screens: a failed request of the screen marks the error and ends its progress. */
public class IMBaseActivity extends BaseActivity {
    protected boolean isShowError;

    public void dismissProgress() {
    }

    @Override
    public void onHttpError(HttpRequest request) {
        isShowError = true;
        dismissProgress();
    }

    public void setTitleBar(int id) {
        initTitleBar(id);
    }
}
