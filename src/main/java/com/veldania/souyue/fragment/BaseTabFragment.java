/*
 * Shared base for the main screen's tab fragments. It keeps the attached activity in context and
 * holds the RequestManager singleton. It also gives empty HttpListener callbacks, refresh and
 * setBallAlpha for subclasses to override. checkPermissions and onRequestPermissionsResult work as
 * a pair: the first asks only for the missing permissions under one request code, and the second
 * passes that code to onPermissionGranted once every result is granted.
 */
package com.veldania.souyue.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import com.veldania.souyue.ui.ToastHelper;
import com.veldania.souyue.ydypt.utils.YdyptThemeUtils;

import java.util.ArrayList;
import java.util.List;

import http.HttpListener;
import http.HttpRequest;
import http.RequestManager;

/** The base of the main screen's tab pages: a listener for its own requests, and permissions. */
public class BaseTabFragment extends Fragment implements HttpListener {
    /**
     * The only request code used; onPermissionGranted receives it as its type.
     */
    private static final int PERMISSION_REQUEST = 1;

    /** The activity the page is attached to. */
    protected Activity context;
    protected RequestManager httpManager = RequestManager.getInstance();

    /**
     * Whether all the permissions are granted; if not, asks for the missing ones and calls
     * onPermissionGranted once the user grants them.
     */
    public boolean checkPermissions(String[] permissions) {
        List<String> missing = new ArrayList<String>();
        for (String permission : permissions) {
            // getActivity must be non-null here, so this may only be called while the fragment is
            // attached.
            if (ContextCompat.checkSelfPermission(getActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        // Fragment.requestPermissions routes the answer to this fragment's
        // onRequestPermissionsResult.
        requestPermissions(missing.toArray(new String[missing.size()]), PERMISSION_REQUEST);
        return false;
    }

    /** Gives the page's title bar the theme's head background. */
    public void initTitleBar(int id) {
        // getView must already exist, so call this from onViewCreated or later.
        YdyptThemeUtils.setHeadBackground(getView().findViewById(id));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast expects the host to be an Activity; any other Context throws
        // ClassCastException.
        this.context = (Activity) context;
    }

    @Override
    public void onHttpError(HttpRequest request) {
    }

    @Override
    public void onHttpResponse(HttpRequest request) {
    }

    @Override
    public void onHttpStart(HttpRequest request) {
    }

    protected void onPermissionGranted(int type) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // One denied permission drops the whole request without calling onPermissionGranted. An
        // empty results array passes the loop, so onPermissionGranted is called in that case.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        onPermissionGranted(requestCode);
    }

    /** Reloads the page's data. */
    public void refresh() {
    }

    /** The alpha of the tab's ball bar, for tabs that have one. */
    public void setBallAlpha(float alpha) {
    }

    public void showToast(int resId) {
        ToastHelper.show(getActivity(), getString(resId), Toast.LENGTH_SHORT);
    }
}
