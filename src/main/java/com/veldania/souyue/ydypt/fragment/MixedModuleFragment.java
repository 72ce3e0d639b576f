/*
 * Fragment for a mixed module. newInstance stores url, uuid and title as arguments, onCreateView
 * shows the themed title above a ball bar, and onActivityCreated requests the module's balls for
 * its uuid. The reply arrives in onHttpResponse, which hands it to the BallBar together with the
 * ball_pages container and this fragment, so the bar builds one page per ball.
 */
package com.veldania.souyue.ydypt.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veldania.souyue.R;
import com.veldania.souyue.net.HttpResponse;
import com.veldania.souyue.ydypt.ui.view.BallBar;
import com.veldania.souyue.ydypt.utils.YdyptThemeUtils;

import http.HttpListener;
import http.HttpRequest;
import http.RequestManager;

/** A mixed module (arguments url, uuid, title): its title over its balls, one page per ball. */
public class MixedModuleFragment extends Fragment implements HttpListener {
    BallBar ballBar;

    public static MixedModuleFragment newInstance(String url, String uuid, String title) {
        MixedModuleFragment fragment = new MixedModuleFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putString("uuid", uuid);
        args.putString("title", title);
        // Arguments kept in a Bundle survive when the system recreates the fragment, which fields
        // set by a constructor would not.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ydy_mixed_module, container, false);
        TextView title = (TextView) view.findViewById(R.id.module_title);
        title.setText(getArguments().getString("title"));
        YdyptThemeUtils.setHeadBackground(title);
        YdyptThemeUtils.setTitleColor(title);
        ballBar = (BallBar) view.findViewById(R.id.ball_bar);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The request uses id 0 with this fragment as listener. onHttpResponse is the only
        // callback that acts, so a failed request leaves the bar empty.
        RequestManager.getInstance().requestHomeBalls(0, getArguments().getString("uuid"), this);
    }

    @Override
    public void onHttpError(HttpRequest request) {
    }

    @Override
    public void onHttpResponse(HttpRequest request) {
        ballBar.setBalls((HttpResponse) request.getResponse(), (ViewGroup) getView().findViewById(R.id.ball_pages), this);
    }

    @Override
    public void onHttpStart(HttpRequest request) {
    }

    /**
     * ballBar is set in onCreateView, so call this only once the view exists.
     */
    public void setBallAlpha(float alpha) {
        ballBar.setAlpha(alpha);
    }
}
