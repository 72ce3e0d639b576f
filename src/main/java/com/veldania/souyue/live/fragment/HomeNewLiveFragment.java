package com.veldania.souyue.live.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.veldania.souyue.live.R;
import com.veldania.souyue.live.activity.ForecastListActivity;
import com.veldania.souyue.live.model.BaseLiveListData;
import com.veldania.souyue.live.net.HttpRequest;
import com.veldania.souyue.live.net.req.FaceScoreLiveListRequest;

import managers.LiveListController;

/** The live list's page: the lives now on, and an entry with the number of forecasts that opens their list. */
public class HomeNewLiveFragment extends LiveNewListFragment implements LiveListController, View.OnClickListener {
    private TextView forecastEntry;
    private boolean refreshOnResume;

    public static HomeNewLiveFragment newInstance() {
        return new HomeNewLiveFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        forecastEntry = (TextView) view.findViewById(R.id.live_forecast_entry);
        forecastEntry.setVisibility(View.VISIBLE);
        forecastEntry.setOnClickListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        active = true;
        if (refreshOnResume) {
            refreshOnResume = false;
            refresh();
        }
    }

    @Override
    protected HttpRequest createRequest(int id, JsonObject sortInfo) {
        FaceScoreLiveListRequest request = new FaceScoreLiveListRequest(id, this);
        request.addListParams(sortInfo);
        return request;
    }

    @Override
    protected void onFirstPage(BaseLiveListData page) {
        int forecasts = page.getForeshowList() == null ? 0 : page.getForeshowList().size();
        forecastEntry.setText(getString(R.string.live_forecast_entry, forecasts));
    }

    @Override
    public void setActive(boolean active) {
        this.active = active;
    }

    /** A new live will be in the list when the user comes back. */
    @Override
    public void onStartLive() {
        refreshOnResume = true;
    }

    @Override
    public void onClick(View v) {
        ForecastListActivity.invoke(getActivity());
    }
}
