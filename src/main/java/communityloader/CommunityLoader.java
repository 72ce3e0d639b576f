/*
 * Fetches a circle's feed through the shared http request queue and writes the result into the
 * CommunityView's MixedListAdapter. The host sets the pullRefresh, manualRefresh and append flags
 * before load, and onHttpResponse uses them to choose between appending and replacing. finish
 * clears all three after every response or error, so the next load starts clean. hasMore keeps the
 * server's answer for the host to test before asking for another page.
 */
package communityloader;

import android.view.View;

import com.veldania.souyue.activeshow.fragment.CommunityFragment;
import com.veldania.souyue.activeshow.view.CommunityView;
import com.veldania.souyue.adapter.baselistadapter.MixedListAdapter;
import com.veldania.souyue.module.listmodule.BaseListData;
import com.veldania.souyue.net.HttpResponse;
import com.veldania.souyue.utils.UserManager;

import java.util.List;

import http.HttpListener;
import http.HttpRequest;
import http.RequestManager;

/**
 * Loads a circle's community feed (the srpId of the page's title) into its view, a page at a time:
 * load(1002) the first page, (1003) a refresh, (1004) the page after the last item. A pull or
 * manual refresh, and a page that is not appended, replace the list.
 */
public class CommunityLoader implements HttpListener {
    /**
     * The page size is sent as the psize parameter; it is a string because request parameters are
     * strings.
     */
    private static final String PAGE_SIZE = "5";

    private final CommunityView view;
    private final CommunityFragment fragment;
    private final int listType;
    private boolean pullRefresh;
    private boolean append;
    private boolean manualRefresh;
    private boolean hasMore;

    CommunityLoader(CommunityView view, CommunityFragment fragment, int listType) {
        this.view = view;
        this.fragment = fragment;
        this.listType = listType;
    }

    public void load(int what) {
        HttpRequest request = new FeedRequest(what, this);
        request.addParams("token", UserManager.getInstance().getToken());
        request.addParams("srpId", fragment.getTitle());
        request.addParams("list_type", String.valueOf(listType));
        request.addParams("psize", PAGE_SIZE);
        List<BaseListData> items = view.getAdapter().getItems();
        // Only a load-more with items already shown sends lastId, the id of the last shown item,
        // and sets append. On an empty list a 1004 request has no lastId, and its reply replaces
        // the list.
        if (what == 1004 && items != null && !items.isEmpty()) {
            append = true;
            request.addParams("lastId", String.valueOf(items.get(items.size() - 1).getId()));
        }
        // The reply comes back through this object's HttpListener methods, since the request was
        // built with this as its listener.
        RequestManager.getInstance().addRequest(request);
    }

    public boolean hasMore() {
        return hasMore;
    }

    public void setAppend(boolean append) {
        this.append = append;
    }

    public void setManualRefresh(boolean manualRefresh) {
        this.manualRefresh = manualRefresh;
    }

    public void setPullRefresh(boolean pullRefresh) {
        this.pullRefresh = pullRefresh;
    }

    private static final class FeedRequest extends HttpRequest {
        FeedRequest(int id, HttpListener listener) {
            super(id, listener);
            setPath("feed/list");
        }
    }

    /** Ends a refresh the host's drag started. */
    private void finish(HttpRequest request) {
        // The request id marks a load-more, so only that reply tells the fragment its loading-more
        // state is over.
        if (request.getRequestId() == 1004) {
            fragment.resetLoadingMore(false);
        }
        if (pullRefresh) {
            view.getRefreshProgressBar().setVisibility(View.GONE);
            view.getCommunityContent().setRefreshing(false);
        }
        // The flags are reset after every reply, so a flag set for one load never carries into the
        // next.
        pullRefresh = false;
        manualRefresh = false;
        append = false;
    }

    @Override
    public void onHttpStart(HttpRequest request) {
    }

    @Override
    public void onHttpResponse(HttpRequest request) {
        HttpResponse response = (HttpResponse) request.getResponse();
        List<BaseListData> items = BaseListData.parseList(response.getJsonArray());
        MixedListAdapter adapter = view.getAdapter();
        // A pending pull or manual refresh wins over append, so even a load-more reply replaces
        // the list. For example, append true with pullRefresh true calls setItems.
        if (append && !pullRefresh && !manualRefresh) {
            adapter.appendItems(items);
        } else {
            adapter.setItems(items);
        }
        adapter.notifyDataSetChanged();
        hasMore = response.isHasMore();
        finish(request);
        view.showContent();
        // With no more pages the view is told loading is complete, so it can stop asking for the
        // next page.
        if (!hasMore) {
            view.onLoadComplete();
        }
    }

    @Override
    public void onHttpError(HttpRequest request) {
        finish(request);
        // On error a list that already has items stays as it is; the network status shows only
        // when nothing is listed.
        if (view.getAdapter().getCount() == 0) {
            view.showNetworkStatus();
        }
    }
}
