/*
 * Builds the subscription requests, each with its path and a userId parameter, and passes them to
 * the shared RequestManager. Every caller listener is wrapped, so callbacks are dropped once
 * cancelAll has set the flag, though requests already sent still run on the network. The flag is
 * never reset, so a manager stays silent for good after cancelAll. The Context is not kept.
 */
package http;

import android.content.Context;

import com.veldania.souyue.net.FontSizeHelper;

/**
 * The subscription requests (the subscriptions tab: its sections, push switch, list, search,
 * subscribe), sent through RequestManager. After cancelAll() their listeners hear nothing more.
 */
public class HttpRequestManager {
    /**
     * Checked by the wrappers at each callback, not when the request is sent; once set it is never
     * cleared.
     */
    private boolean cancelled;

    public HttpRequestManager(Context context) {
    }

    public void cancelAll() {
        cancelled = true;
    }

    /** All the items of a category, each with the user's status: reply [item...]. */
    public void requestCategory(int id, String userId, String category, HttpListener listener) {
        // Uses the same path as requestSearch; only the category or keyword parameter differs.
        HttpRequest request = request(id, "subscribe/search", userId, listener);
        request.addParams("category", category);
        send(request);
    }

    /** Items whose title or keyword holds the text, each with the user's status: reply [item...]. */
    public void requestSearch(int id, String userId, String keyword, HttpListener listener) {
        HttpRequest request = request(id, "subscribe/search", userId, listener);
        request.addParams("keyword", keyword);
        send(request);
    }

    /** Turns the user's subscription push on ("0") or off ("1"). */
    public void requestSetSubSwitch(int id, String userId, String subSwitch, HttpListener listener) {
        HttpRequest request = request(id, "subscribe/switch/set", userId, listener);
        request.addParams("subSwitch", subSwitch);
        send(request);
    }

    /** The sections the tab shows: reply [{category, isShow, title}...]. */
    public void requestSubGuiInfo(int id, String sizeKey, String sizeValue, HttpListener listener) {
        // userId is sent as "" because this call takes no user.
        HttpRequest request = request(id, "subscribe/gui", "", listener);
        request.addParams(sizeKey, sizeValue);
        send(request);
    }

    /** The user's subscription push switch: reply {"subSwitch": "0" on, "1" off}. */
    public void requestSubSwitch(int id, String userId, HttpListener listener) {
        send(request(id, "subscribe/switch", userId, listener));
    }

    /**
     * Subscribes ("add") or unsubscribes ("del") an item: reply {"id": [its id]}; status 600 when
     * it is subscribed already, 700 at the user's limit.
     */
    public void requestSubscribe(int id, String userId, String sizeValue, String srpId, String operate,
            String category, String itemId, String keyword, HttpListener listener) {
        HttpRequest request = request(id, "subscribe/update", userId, listener);
        // The size key comes from FontSizeHelper here, while the other size-keyed calls take it
        // from the caller.
        request.addParams(FontSizeHelper.getSizeKey(), sizeValue);
        request.addParams("srpid", srpId);
        request.addParams("opertype", operate);
        request.addParams("category", category);
        request.addParams("id", itemId);
        request.addParams("keyword", keyword);
        send(request);
    }

    /** The user's subscriptions (status "0") and the hot recommendations: reply [item...]. */
    public void requestUserSubscribeList(int id, String userId, String sizeKey, String sizeValue,
            HttpListener listener) {
        HttpRequest request = request(id, "subscribe/user/list", userId, listener);
        request.addParams(sizeKey, sizeValue);
        send(request);
    }

    private HttpRequest request(int id, String path, String userId, final HttpListener listener) {
        // The wrapper reads the flag at callback time, so a cancel that comes after onHttpStart
        // still silences the reply or error.
        HttpRequest request = new HttpRequest(id, new HttpListener() {
            @Override
            public void onHttpStart(HttpRequest request) {
                if (!cancelled) {
                    listener.onHttpStart(request);
                }
            }

            @Override
            public void onHttpResponse(HttpRequest request) {
                if (!cancelled) {
                    listener.onHttpResponse(request);
                }
            }

            @Override
            public void onHttpError(HttpRequest request) {
                if (!cancelled) {
                    listener.onHttpError(request);
                }
            }
        });
        request.setPath(path);
        // userId is added right after the path, so it comes first in the query string and each
        // caller's parameters follow in order.
        request.addParams("userId", userId);
        return request;
    }

    private void send(HttpRequest request) {
        RequestManager.getInstance().addRequest(request);
    }
}
