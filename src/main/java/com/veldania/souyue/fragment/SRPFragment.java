/*
 * Loads a circle channel's results page by page into a pull-to-refresh list. onViewCreated or
 * loadData sends page 1 through search. onHttpResponse hands the parsed SearchResult to
 * searchResultSuccess, which fills ResultList and picks the content or empty state. ResultList's
 * getView asks for the next page when the last row is drawn, and the requesting flag keeps one
 * request in flight at a time. keyword and srpId come from the navigation bar's url when it has
 * them. isLoaded and hasData outlive view rebuilds, so a recreated view shows the right state.
 */
package com.veldania.souyue.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.veldania.souyue.R;
import com.veldania.souyue.module.NavigationBar;
import com.veldania.souyue.module.SearchResult;
import com.veldania.souyue.module.SearchResultItem;
import com.veldania.souyue.net.HttpResponse;
import com.veldania.souyue.ui.LoadingView;
import com.veldania.souyue.ui.pulltorefresh.PullToRefreshBase;
import com.veldania.souyue.ui.pulltorefresh.PullToRefreshListView;
import com.veldania.souyue.ydypt.ui.view.CSouyueTabInner;

import java.util.ArrayList;
import java.util.List;

import http.HttpListener;
import http.HttpRequest;
import http.RequestManager;

/**
 * A channel page of a circle: the search results of its channel (navigationBar), in a list with a
 * loading, failed and empty state. It loads once its view exists, or when the pager selects it;
 * more pages load as the list's end shows.
 */
@SuppressLint("ValidFragment")
public class SRPFragment extends Fragment implements HttpListener {
    /**
     * Stored for the page but not among the parameters that search sends.
     */
    public String category;
    public String keyword;
    public String srpId;
    /** The first page's results have arrived. */
    public boolean isLoaded;
    /**
     * Set once any page has brought rows; from then on, an empty or failed page no longer replaces
     * the list with the empty or failed state.
     */
    public boolean hasData;
    /** The page's list; pulling it down (or setRefreshing) reloads the first page. */
    public PullToRefreshListView pullToRefreshListView;
    /**
     * Held so that a listener set before the view exists is still applied in initViews.
     */
    private AbsListView.OnScrollListener onScrollListener;
    protected NavigationBar navigationBar;
    protected Activity context;
    protected ResultList resultList = new ResultList();
    protected LoadingView stateView;
    private String tagId;
    /**
     * True from sending a request until its response or error; loadData and ResultList send
     * nothing new while it is set.
     */
    private boolean requesting;
    /**
     * Counts the replies since the last pull refresh reset it; ResultList asks for page + 1 next,
     * so after the first reply it requests page 2.
     */
    private int page;

    /**
     * Used when the framework recreates the fragment; such instances get keyword, srpId and tag id
     * from their arguments in onCreate.
     */
    public SRPFragment() {
    }

    public SRPFragment(Context context, NavigationBar navigationBar, String category) {
        // The cast expects an Activity; onAttach later overwrites this field with the activity it
        // attaches to.
        this.context = (Activity) context;
        this.navigationBar = navigationBar;
        this.category = category;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pages made from arguments (circle bar, essence) name their circle and tag there.
        Bundle args = getArguments();
        if (args != null) {
            keyword = args.getString("keyword");
            srpId = args.getString("srp_id");
            tagId = args.getString("tag_id");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // A fragment recreated through the empty constructor has no bar, so the one saved in
            // onSaveInstanceState is restored.
            navigationBar = (NavigationBar) savedInstanceState.getSerializable("nav");
        }
        View view = inflater.inflate(R.layout.srp_list, container, false);
        initViews(view);
        return view;
    }

    protected void initViews(View view) {
        pullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.srp_pull);
        pullToRefreshListView.getRefreshableView().setId(R.id.srp_list);
        pullToRefreshListView.setAdapter(resultList);
        // This may still be null here; setOnScrollListener applies a listener that is set later.
        pullToRefreshListView.setOnScrollListener(onScrollListener);
        pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Any other object at the position, including null, is ignored.
                Object item = parent.getItemAtPosition(position);
                if (item instanceof SearchResultItem) {
                    CSouyueTabInner.openItem(context, (SearchResultItem) item);
                }
            }
        });
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshBase refreshView) {
                // Resets the count so the pull reloads from page 1; searchResultSuccess then
                // clears the old rows because the list is refreshing.
                page = 0;
                search(1);
            }
        });
        stateView = new LoadingView(context, view.findViewById(R.id.ll_data_loading));
        stateView.setLoadingListener(new LoadingView.LoaderListener() {
            @Override
            public void clickRefresh() {
                loadData();
            }
        });
        // A rebuilt view restores the last known state from isLoaded and hasData; with neither
        // set, it keeps whatever LoadingView shows first.
        if (hasData) {
            stateView.showContent();
        } else if (isLoaded) {
            stateView.showEmpty();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only loads until the first reply has arrived; later view rebuilds reuse resultList. If a
        // request is still out, loadData skips this call.
        if (!isLoaded) {
            loadData();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("nav", navigationBar);
    }

    /** Loads the first page; before the view exists, onViewCreated does it. */
    public void loadData() {
        // Does nothing before initViews has created stateView, or while a request is out.
        if (stateView != null && !requesting) {
            stateView.startLoading();
            search(1);
        }
    }

    /** Hears the list's scrolling, once the list exists. */
    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        onScrollListener = listener;
        if (pullToRefreshListView != null) {
            pullToRefreshListView.setOnScrollListener(listener);
        }
    }

    private void search(int page) {
        requesting = true;
        SearchRequest request = new SearchRequest(this);
        request.addParams("keyword", buildKeyword());
        request.addParams("srpId", buildSrpId());
        // A missing bar or tag id is sent as an empty parameter rather than left out.
        request.addParams("md5", navigationBar == null ? "" : navigationBar.md5());
        request.addParams("tag_id", tagId == null ? "" : tagId);
        request.addParams("page", String.valueOf(page));
        RequestManager.getInstance().addRequest(request);
    }

    /** The keyword of the results: the one the channel's address names, else the page's. */
    public String buildKeyword() {
        return fromUrl("keyword", keyword);
    }

    public String buildSrpId() {
        return fromUrl("srpId", srpId);
    }

    private String fromUrl(String name, String fallback) {
        // Reads a query parameter from the bar's url. For example, a query holding keyword=abc
        // gives "abc"; a url without that parameter, or no bar at all, gives the fallback field.
        String value = navigationBar == null || navigationBar.url() == null ? null
                : Uri.parse(navigationBar.url()).getQueryParameter(name);
        return value == null ? fallback : value;
    }

    /** Shows a page of results: the first page decides between the list and the empty state. */
    public void searchResultSuccess(SearchResult searchResult) {
        isLoaded = true;
        // A refreshing list means this reply answers a pull, so the old rows are cleared first and
        // the reply replaces them.
        if (pullToRefreshListView.isRefreshing()) {
            pullToRefreshListView.onRefreshComplete();
            resultList.items.clear();
        }
        // An empty later page keeps the rows already shown; only an empty result before any rows
        // shows the empty state.
        if (searchResult.items().size() > 0) {
            hasData = true;
            stateView.showContent();
            resultList.addItems(searchResult.items());
        } else if (!hasData) {
            stateView.showEmpty();
        }
        // The reply's hasMore decides whether drawing the last row asks for another page.
        resultList.setHasMore(searchResult.hasMore());
    }

    @Override
    public void onHttpStart(HttpRequest request) {
    }

    @Override
    public void onHttpResponse(HttpRequest request) {
        requesting = false;
        // Counts every successful reply, including one that arrives before any view exists.
        page++;
        // stateView is null only before the first onCreateView. The result is then dropped and
        // isLoaded stays false, so onViewCreated loads again.
        if (stateView != null) {
            searchResultSuccess((SearchResult) request.getResponse());
        }
    }

    @Override
    public void onHttpError(HttpRequest request) {
        requesting = false;
        // When rows are already shown, a failed page leaves them in place and only ends any pull
        // animation.
        if (stateView != null && !hasData) {
            stateView.loadFail();
        }
        if (pullToRefreshListView != null) {
            pullToRefreshListView.onRefreshComplete();
        }
    }

    /** The rows of the list; reaching the last row loads the next page while there is one. */
    protected class ResultList extends BaseAdapter {
        private final List<SearchResultItem> items = new ArrayList<SearchResultItem>();
        /**
         * Turning this off hides the images of all rows on the next redraw.
         */
        private boolean autoDownloadPic = true;
        private boolean hasMore;

        /** Adds the rows not in the list yet. */
        public void addItems(List<SearchResultItem> more) {
            for (SearchResultItem item : more) {
                // The duplicate test uses SearchResultItem's equals, so that class decides what
                // counts as the same row.
                if (!items.contains(item)) {
                    items.add(item);
                }
            }
            notifyDataSetChanged();
        }

        public void setAutoDownloadPic(boolean autoDownloadPic) {
            this.autoDownloadPic = autoDownloadPic;
            notifyDataSetChanged();
        }

        public void setHasMore(boolean hasMore) {
            this.hasMore = hasMore;
        }

        /** The time of the last refresh: this plain list has no pull-to-refresh label to show it on. */
        public void setLastUpdateTime(String lastUpdateTime) {
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.srp_result_item, parent, false);
            SearchResultItem item = items.get(position);
            ((TextView) view.findViewById(R.id.srp_item_title)).setText(item.title());
            ((TextView) view.findViewById(R.id.srp_item_date)).setText(item.date());
            ImageView image = (ImageView) view.findViewById(R.id.srp_item_image);
            // An image shows only when images are enabled and the item has at least one url; only
            // the first url is loaded.
            boolean showImage = autoDownloadPic && item.image() != null && !item.image().isEmpty();
            image.setVisibility(showImage ? View.VISIBLE : View.GONE);
            if (showImage) {
                ImageLoader.getInstance().displayImage(item.image().get(0), image);
            }
            // Drawing the last row fetches the next page. The requesting check stops repeated
            // redraws of that row from sending the same request twice, and hasMore stops it after
            // the final page.
            if (position == items.size() - 1 && hasMore && !requesting) {
                search(page + 1);
            }
            return view;
        }
    }

    /** A page of a channel's results; the reply is a SearchResult. */
    static final class SearchRequest extends HttpRequest {
        SearchRequest(HttpListener listener) {
            super(0, listener);
            setPath("srp/search");
        }

        @Override
        public Object parse(HttpResponse response) {
            // Rows are read with Gson from the body's "items" element, and hasMore is taken from
            // the response.
            List<SearchResultItem> items = new Gson().fromJson(response.getBody().get("items"),
                    new TypeToken<List<SearchResultItem>>() {
                    }.getType());
            return new SearchResult(items, response.isHasMore());
        }
    }
}
