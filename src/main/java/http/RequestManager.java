/*
 * One shared manager runs every request. addRequest fires onHttpStart, fails at once with a
 * network error when offline, and otherwise fetches on a cached pool; it parses replies whose code
 * is 200, stores an error for any other code, and then deliver posts exactly one of onHttpResponse
 * or onHttpError to the main thread. The other public methods build requests for single endpoints
 * or are other names for addRequest and reportTask. Reports that nobody waits for pass a null
 * listener, which deliver skips. Requests are neither queued nor limited: each one takes its own
 * pool thread.
 */
package http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.veldania.souyue.MainApplication;
import com.veldania.souyue.module.DetailItem;
import com.veldania.souyue.module.SearchResultItem;
import com.veldania.souyue.module.listmodule.BaseListData;
import com.veldania.souyue.net.HttpResponse;
import com.veldania.souyue.utils.UserManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import dislike.DislikeRequest;

/**
 * Sends the app's requests over HttpURLConnection on a background pool and hands each reply or
 * error to the request's listener on the main thread.
 */
public class RequestManager {
    /**
     * Created lazily under the class lock in getInstance.
     */
    private static RequestManager instance;

    /**
     * The cached pool adds a thread for each concurrent request and reuses idle ones.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static synchronized RequestManager getInstance() {
        if (instance == null) {
            instance = new RequestManager();
        }
        return instance;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // Offline when there is no ConnectivityManager, no active network, or the active one is
        // not connected.
        return info != null && info.isConnected();
    }

    public void addRequest(final HttpRequest request) {
        final HttpListener listener = request.getListener();
        if (listener != null) {
            // Runs on the caller's thread before the network check, so start always comes before
            // the reply or error.
            listener.onHttpStart(request);
        }
        // The offline error still goes through deliver, so even this failure reaches the listener
        // later, posted to the main thread.
        if (!isNetworkAvailable(MainApplication.getInstance())) {
            request.setError(new HttpError(HttpError.TYPE_NETWORK, 0, "no network", null));
            deliver(request);
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // HttpResponse is built from the body text alone, so the code checked below is
                    // whatever it reads from that text, not the HTTP status line.
                    HttpResponse response = new HttpResponse(fetch(request));
                    if (response.getCode() == 200) {
                        // parse runs here on the pool thread; if it throws, the catch turns that
                        // into a network error.
                        request.setResponse(request.parse(response));
                    } else {
                        request.setError(new ResponseException(response));
                    }
                } catch (Exception e) {
                    // Any failure in connecting, reading or parsing becomes TYPE_NETWORK with code
                    // 0, no reply, and the exception's string as its message.
                    request.setError(new HttpError(HttpError.TYPE_NETWORK, 0, String.valueOf(e), null));
                }
                // Runs once per request, after either setResponse or setError.
                deliver(request);
            }
        });
    }

    public void add(HttpRequest request) {
        addRequest(request);
    }

    /** The task report under its other name. */
    public void dispatch(String task) {
        reportTask(task);
    }

    /** Sends a "not interested" for a list item (1005); the item is kept under "SEARCH_ITEM". */
    public void dislikeNews(int id, String token, String url, String blogId, String interestId, String reasons,
            HttpListener listener, BaseListData item, String channel, String category) {
        DislikeRequest request = new DislikeRequest(id, listener);
        request.setParams(token, url, blogId, interestId, reasons, item, channel, category);
        addRequest(request);
    }

    public void doRequest(HttpRequest request) {
        addRequest(request);
    }

    public void execute(HttpRequest request) {
        addRequest(request);
    }

    /** 1 when the lists of a category need no reload (nothing in this build sets it). */
    public int getRefreshFlag(String category) {
        // Always returns 0.
        return 0;
    }

    /** The same as reportTask. */
    public void notifyChange(String task) {
        reportTask(task);
    }

    /** A "not interested" in a detail page's post (blogId) or news page (url): dislikeNews without a list item. */
    public void report(int id, String token, String url, String blogId, String interestId, String reasons,
            HttpListener listener, DetailItem item, String channel, String category) {
        // Passes null as the list item, so the DetailItem is not handed on.
        dislikeNews(id, token, url, blogId, interestId, reasons, listener, null, channel, category);
    }

    /** Tells the server that an ad was opened; no one waits for the reply. */
    public void reportAdClick(String adId) {
        // Id 0 and a null listener: no callbacks run, and deliver returns early.
        HttpRequest request = new HttpRequest(0, null);
        request.setPath("ad/click");
        request.addParams("adId", adId);
        addRequest(request);
    }

    /** Tells the server that the user did a task ("2" comment, "3" join a circle, "19" up-vote). */
    public void reportTask(String task) {
        HttpRequest request = new HttpRequest(0, null);
        request.setPath("task/report");
        // The token is read from UserManager when the report is built.
        request.addParams("token", UserManager.getInstance().getToken());
        request.addParams("task", task);
        addRequest(request);
    }

    /** The user's header background: reply {"bg_img": url}. */
    public void requestBackground(int id, String token, HttpListener listener) {
        HttpRequest request = new HttpRequest(id, listener);
        request.setPath("mine/background");
        request.addParams("token", token);
        addRequest(request);
    }

    /** The balls of the home tab or of a mixed module (its uuid): reply [ball...]. */
    public void requestHomeBalls(int id, String uuid, HttpListener listener) {
        HttpRequest request = new HttpRequest(id, listener);
        request.setPath("home/balls");
        request.addParams("uuid", uuid);
        addRequest(request);
    }

    /**
     * A page of a home ball's list, after the item lastId ("0" for the first page): reply [item...]
     * and hasMore.
     */
    public void requestHomeList(int id, String category, long ballId, String keyword, String srpId, String lastId,
            String indexId, boolean refresh, HttpListener listener) {
        // keyword and srpId are added after the shared home-list parameters in the query.
        HttpRequest request = homeListRequest(id, "home/list", category, ballId, lastId, indexId, refresh, listener);
        request.addParams("keyword", keyword);
        request.addParams("srpId", srpId);
        addRequest(request);
    }

    /** A page of the master news ball's list, as requestHomeList. */
    public void requestMasterNews(int id, String category, long ballId, String lastId, boolean refresh,
            HttpListener listener, String indexId) {
        addRequest(homeListRequest(id, "home/masternews", category, ballId, lastId, indexId, refresh, listener));
    }

    /** The Mine menu for the user of the token: reply {"mineInfo": [...]}. */
    public void requestMineInfos(int id, String token, HttpListener listener) {
        HttpRequest request = new HttpRequest(id, listener);
        request.setPath("mine/menu");
        request.addParams("token", token);
        addRequest(request);
    }

    /** The user's own items of a kind (see PersonListActivity.MINE), as home list items: reply [item...]. */
    public void requestMine(int id, String token, int kind, HttpListener listener) {
        HttpRequest request = new HttpRequest(id, listener);
        request.setPath("mine/list");
        request.addParams("token", token);
        request.addParams("kind", String.valueOf(kind));
        addRequest(request);
    }

    /** Tells the server that the user is not interested in a home list item (1005). */
    public void requestUninterest(int id, String token, String url, String blogId, String interestId, String reasons,
            HttpListener listener, SearchResultItem item, String hasPic, String wifi) {
        HttpRequest request = new HttpRequest(id, listener);
        request.setPath("home/uninterest");
        request.addParams("token", token);
        request.addParams("url", url);
        request.addParams("blogId", blogId);
        request.addParams("interestId", interestId);
        request.addParams("reasons", reasons);
        request.addParams("hasPic", hasPic);
        request.addParams("wifi", wifi);
        addRequest(request);
    }

    /** The reading hub's entries: reply {"mineInfo": [...]}. */
    public void send(int id, String userId, HttpListener listener) {
        HttpRequest request = new HttpRequest(id, listener);
        request.setPath("mine/read");
        request.addParams("userId", userId);
        addRequest(request);
    }

    /** Sends a page or post (targetId) on under its keyword, with a text. */
    public void send(int id, String token, int type, String text, String keyword, String targetId, HttpListener listener) {
        HttpRequest request = new HttpRequest(id, listener);
        request.setPath("detail/send");
        request.addParams("token", token);
        request.addParams("type", String.valueOf(type));
        request.addParams("text", text);
        request.addParams("keyword", keyword);
        request.addParams("target_id", targetId);
        addRequest(request);
    }

    private static void deliver(final HttpRequest request) {
        final HttpListener listener = request.getListener();
        if (listener == null) {
            return;
        }
        // Posting through a main-looper Handler moves the callback off the pool thread; a new
        // Handler is made for each delivery.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (request.getError() == null) {
                    listener.onHttpResponse(request);
                } else {
                    listener.onHttpError(request);
                }
            }
        });
    }

    private static HttpRequest homeListRequest(int id, String path, String category, long ballId, String lastId,
            String indexId, boolean refresh, HttpListener listener) {
        HttpRequest request = new HttpRequest(id, listener);
        request.setPath(path);
        // Unlike requestMine, the token here comes from UserManager, not from the caller.
        request.addParams("token", UserManager.getInstance().getToken());
        request.addParams("category", category);
        request.addParams("ballId", String.valueOf(ballId));
        request.addParams("lastId", lastId);
        request.addParams("indexId", indexId);
        // Sent as "true" or "false".
        request.addParams("refresh", String.valueOf(refresh));
        return request;
    }

    private static String fetch(HttpRequest request) throws Exception {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> param : request.getParams().entrySet()) {
            // Keys and values are URL-encoded as UTF-8 and joined by '&': userId "a b" and kw "x"
            // give "userId=a+b&kw=x".
            query.append(query.length() == 0 ? "" : "&").append(URLEncoder.encode(param.getKey(), "UTF-8"))
                    .append('=').append(URLEncoder.encode(param.getValue(), "UTF-8"));
        }
        // A form is a POST without upload: its parameters go in the body. GET requests and uploads
        // carry them in the URL.
        boolean form = HttpRequest.POST.equals(request.getMethod()) && request.getUpload() == null;
        String url = request.getUrl();
        if (!form && query.length() > 0) {
            // Adds '?' or '&' depending on whether the URL already has a query: HOST + "ad/click"
            // with adId 7 becomes ".../ad/click?adId=7".
            url += (url.indexOf('?') < 0 ? "?" : "&") + query;
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // A 15-second connect and 30-second read timeout; a timeout throws and becomes a network
        // error.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        connection.setRequestMethod(request.getMethod());
        if (HttpRequest.POST.equals(request.getMethod())) {
            byte[] body = form ? query.toString().getBytes("UTF-8") : request.getUpload();
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", form ? "application/x-www-form-urlencoded" : "application/octet-stream");
            OutputStream out = connection.getOutputStream();
            out.write(body);
            out.close();
        }
        // Status 400 and above reads the error stream, so error bodies still reach HttpResponse
        // instead of getInputStream throwing.
        InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // The loop stops when read returns -1 at end of stream.
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        connection.disconnect();
        // The body is always decoded as UTF-8, whatever charset the server declares.
        return bytes.toString("UTF-8");
    }
}
