/*
 * Home live tab: reuses the paged list of LiveNewListFragment but fetches its pages with
 * FaceScoreLiveListRequest, and adds a forecast banner above the list. The first page's forecast
 * list fills the banner with its titles, and a tap on the banner opens the forecast list screen.
 * As a LiveListController it is told when the user starts a live, and it then reloads the list on
 * the next resume.
 */
package com.veldania.souyue.live.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.gson.JsonObject;
import com.veldania.souyue.live.R;
import com.veldania.souyue.live.activity.ForecastListActivity;
import com.veldania.souyue.live.model.BaseDelegatedMod;
import com.veldania.souyue.live.model.BaseLiveListData;
import com.veldania.souyue.live.model.LiveListInfo;
import com.veldania.souyue.live.model.RollImgList;
import com.veldania.souyue.live.net.HttpRequest;
import com.veldania.souyue.live.net.req.FaceScoreLiveListRequest;
import com.veldania.souyue.live.views.customviews.ForeshowBannerView;

import java.util.ArrayList;
import java.util.List;

import managers.LiveListController;

/** The live list's page: the lives now on, and a banner rolling the forecasts' titles that opens their list. */
public class HomeNewLiveFragment extends LiveNewListFragment implements LiveListController,
        ForeshowBannerView.ForeshowClickListener {
    private ForeshowBannerView forecastBanner;
    /**
     * Set by onStartLive and cleared by onResume once it has reloaded, so one started live causes
     * exactly one reload.
     */
    private boolean refreshOnResume;

    public static HomeNewLiveFragment newInstance() {
        return new HomeNewLiveFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        LinearLayout forecastEntry = (LinearLayout) view.findViewById(R.id.live_forecast_entry);
        // Of the lists that share this layout, only this page makes the forecast entry visible.
        forecastEntry.setVisibility(View.VISIBLE);
        forecastBanner = new ForeshowBannerView(getActivity());
        forecastBanner.attachToLayout(forecastEntry);
        forecastBanner.setOnForeshowClickListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resuming always makes the page active again, so reaching the end loads more pages even
        // if setActive(false) was called while the page was away.
        active = true;
        if (refreshOnResume) {
            refreshOnResume = false;
            refresh();
        }
    }

    @Override
    protected HttpRequest createRequest(int id, JsonObject sortInfo) {
        // The id is passed through unchanged, so the base class can still tell a first page from a
        // later one when the reply comes back.
        FaceScoreLiveListRequest request = new FaceScoreLiveListRequest(id, this);
        request.addListParams(sortInfo);
        return request;
    }

    @Override
    protected void onFirstPage(BaseLiveListData page) {
        // Built afresh on each first page, so a refresh replaces the banner's titles; when there
        // is no forecast list, the banner gets an empty list and is still started.
        List<RollImgList> titles = new ArrayList<RollImgList>();
        if (page.getForeshowList() != null) {
            for (BaseDelegatedMod forecast : page.getForeshowList()) {
                titles.add(new RollImgList(((LiveListInfo) forecast).getTitle()));
            }
        }
        forecastBanner.setBannerData(titles, titles.size());
        forecastBanner.startRolling();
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
    public void onDestroyView() {
        // Stops the rolling that onFirstPage started, before the view it belongs to is torn down.
        forecastBanner.stopRolling();
        super.onDestroyView();
    }

    @Override
    public void onClick() {
        ForecastListActivity.invoke(getActivity());
    }
}
