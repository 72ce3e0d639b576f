/*
 * Sends the live module's requests off the main thread and answers on it. addRequest captures the
 * base address and the current token, a cached pool runs fetch, the reply is parsed on that
 * thread, and deliver posts the result to the request's callback through the main looper. A
 * relative request url is joined to the live server address, while an absolute one starting with
 * "http" is fetched as is and its body is not checked for a status. One lazily built shared
 * instance serves all callers.
 */
package core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonParser;
import com.veldania.souyue.live.R;
import com.veldania.souyue.live.net.BaseResponse;
import com.veldania.souyue.live.net.HttpCallback;
import com.veldania.souyue.live.net.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends the live module's requests: a form POST to the live server (the live_host_url setting)
 * on a background pool, the reply parsed there, the callback called on the main thread.
 */
public class RequestManager {
    private static RequestManager instance;
    /** The live server's address; read from live_host_url when first needed. */
    public static String baseUrl;

    /**
     * With a cached pool, idle threads are reused and a burst of requests gets as many threads as
     * it needs.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static synchronized RequestManager getInstance() {
        if (instance == null) {
            instance = new RequestManager();
        }
        return instance;
    }

    public void addRequest(Context context, final HttpRequest request) {
        // The address is filled once from resources; because the field is public and static, it
        // can be set beforehand to point at another server.
        if (baseUrl == null) {
            baseUrl = context.getString(R.string.live_host_url);
        }
        // Token and base are read on the calling thread, so a sign-out after this call does not
        // change a request already queued.
        final String base = baseUrl;
        final String token = LiveLoginLauncher.getToken();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                boolean ok = false;
                try {
                    String url = request.getUrl().trim();
                    boolean outside = url.startsWith("http");
                    String reply = fetch(outside ? url : base + url, request.getParams(), token);
                    // For the live server a reply counts only when its JSON status is 200. A
                    // non-JSON body, another status or any exception leaves ok false, and the
                    // callback gets onHttpError.
                    if (outside || new BaseResponse(JsonParser.parseString(reply).getAsJsonObject()).getStatus() == 200) {
                        request.setResponse(request.parseResponse(reply, false));
                        ok = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // This runs after the try, so every request reaches exactly one of the callback's
                // two methods.
                deliver(request, ok);
            }
        });
    }

    public void send(Context context, HttpRequest request) {
        addRequest(context, request);
    }

    private static void deliver(final HttpRequest request, final boolean ok) {
        final HttpCallback callback = request.getCallback();
        // A request without a callback is still sent and parsed, but no one is told the outcome;
        // LiveControlHelper's messages are sent this way.
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    callback.onHttpResponse(request);
                } else {
                    callback.onHttpError(request);
                }
            }
        });
    }

    /** Posts the parameters as a form, with the signed-in user's token unless the request sets one. */
    private static String fetch(String url, Map<String, String> params, String token) throws Exception {
        // The token always leads the form. For example, token "ab c" and a parameter liveId=7 give
        // "token=ab+c&liveId=7".
        StringBuilder form = new StringBuilder("token=").append(URLEncoder.encode(token, "UTF-8"));
        for (Map.Entry<String, String> param : params.entrySet()) {
            form.append('&').append(URLEncoder.encode(param.getKey(), "UTF-8"))
                    .append('=').append(URLEncoder.encode(param.getValue(), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // The attempt allows 15 seconds to connect and 30 to read before it fails into
        // onHttpError.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        OutputStream out = connection.getOutputStream();
        out.write(form.toString().getBytes("UTF-8"));
        out.close();
        // Any status other than 200 is thrown, so the caller counts it as an error.
        if (connection.getResponseCode() != 200) {
            throw new java.io.IOException("HTTP " + connection.getResponseCode());
        }
        InputStream in = connection.getInputStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // The whole body is collected as bytes and decoded only at the end, so a UTF-8 character
        // split between two reads stays intact.
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        connection.disconnect();
        return bytes.toString("UTF-8");
    }
}
