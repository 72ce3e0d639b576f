/*
 * Paged live list. onCreateView sets up the list and loads the first page, and each scroll to the
 * bottom loads the next page, keyed by the last entry's sortInfo. Both kinds of load go through
 * createRequest and RequestManager, and every reply returns to onHttpResponse. On a first page,
 * onHttpResponse clears the adapter and calls onFirstPage before appending. The loading and
 * hasMore flags keep at most one request in flight and stop paging at the last page; subclasses
 * change the request or add to the first page.
 */
package com.veldania.souyue.live.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.veldania.souyue.live.R;
import com.veldania.souyue.live.model.LiveListInfo;
import com.veldania.souyue.live.model.BaseLiveListData;
import com.veldania.souyue.live.net.HttpCallback;
import com.veldania.souyue.live.net.HttpRequest;
import com.veldania.souyue.live.net.req.LiveValueListRequest;
import com.veldania.souyue.live.net.req.LiveValueSrpListRequest;

import core.RequestManager;

/**
 * A paged list of lives, loaded page by page as it scrolls to its end: those of one category
 * (e.g. 3, the forecasts), or of one community when an srpId is set.
 */
public class LiveNewListFragment extends Fragment implements HttpCallback, AbsListView.OnScrollListener,
        AdapterView.OnItemClickListener {
    /**
     * The request id tells onHttpResponse whether to replace the list (first page) or append to
     * it.
     */
    private static final int REQUEST_FIRST = 1;
    private static final int REQUEST_MORE = 2;

    protected String srpId;
    /**
     * When false, reaching the end loads nothing; subclasses switch it.
     */
    protected boolean active = true;
    private int categoryId;
    private LiveListAdapter adapter;
    /**
     * True from sending until a reply or an error, so the many onScroll calls at the bottom send
     * only one request.
     */
    private boolean loading;
    /**
     * Taken from the last reply's head; it is false until the first page arrives, so no further
     * page is asked for before then.
     */
    private boolean hasMore;

    /**
     * The fields are set straight on the instance and read when onCreateView loads the first page.
     */
    public static LiveNewListFragment newInstance(int categoryId, String srpId) {
        LiveNewListFragment fragment = new LiveNewListFragment();
        fragment.categoryId = categoryId;
        fragment.srpId = srpId;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live_list, container, false);
        adapter = new LiveListAdapter(getActivity());
        ListView list = (ListView) view.findViewById(R.id.live_list_view);
        list.setAdapter(adapter);
        list.setOnScrollListener(this);
        list.setOnItemClickListener(this);
        // Loads at once, so srpId or categoryId must already be set.
        refresh();
        return view;
    }

    public void refresh() {
        // A null sortInfo asks for the first page.
        load(REQUEST_FIRST, null);
    }

    private void load(int id, JsonObject sortInfo) {
        loading = true;
        RequestManager.getInstance().send(getActivity(), createRequest(id, sortInfo));
    }

    /** The request for one page: the one after sortInfo, or the first. */
    protected HttpRequest createRequest(int id, JsonObject sortInfo) {
        // A null or empty srpId selects the category list; otherwise the community list is used
        // and categoryId is ignored.
        if (TextUtils.isEmpty(srpId)) {
            LiveValueListRequest request = new LiveValueListRequest(id, this);
            request.addListParams(sortInfo, categoryId);
            return request;
        }
        LiveValueSrpListRequest request = new LiveValueSrpListRequest(id, this);
        request.addListParams(sortInfo, srpId);
        return request;
    }

    @Override
    public void onHttpResponse(HttpRequest request) {
        loading = false;
        // The request has already parsed the reply into a BaseLiveListData; hasMore is taken from
        // it before the list changes.
        BaseLiveListData page = (BaseLiveListData) request.getResponse();
        hasMore = page.isHasMore();
        if (request.getRequestId() == REQUEST_FIRST) {
            // A first page replaces all entries, so refresh starts over; later pages are appended
            // in the order they arrive.
            adapter.items.clear();
            onFirstPage(page);
        }
        if (page.getLiveList() != null) {
            adapter.items.addAll(page.getLiveList());
        }
        adapter.notifyDataSetChanged();
    }

    protected void onFirstPage(BaseLiveListData page) {
    }

    @Override
    public void onHttpError(HttpRequest request) {
        // Only the flag is cleared: the entries and hasMore stay as they were, so the next scroll
        // to the end tries the same page again while hasMore is true.
        loading = false;
    }

    @Override
    public void onScroll(AbsListView view, int first, int visible, int total) {
        // Fires when the last row is visible; for example first 15, visible 5 and total 20 give 20
        // >= 20. The check total > 0 keeps it from reading the last entry of an empty list.
        if (active && hasMore && !loading && total > 0 && first + visible >= total) {
            // The last entry's sortInfo marks where the next page starts.
            load(REQUEST_MORE, ((LiveListInfo) adapter.items.get(adapter.items.size() - 1)).getSortInfo());
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int state) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        adapter.onItemClick(position);
    }
}
