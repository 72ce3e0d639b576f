/*
 * Holds one request's settings and, once it has run, its outcome. RequestManager reads the URL,
 * method, parameters and upload, then stores either the parsed reply or an error through the
 * package-private setters before it calls the listener. Parameters are sent to the server, while
 * keyValues objects stay on the client for the listener. Subclasses set the path and override
 * parse to turn a reply into their own object. The many id and result getters all return
 * requestId, response or error.
 */
package http;

import com.veldania.souyue.net.HttpResponse;
import com.veldania.souyue.net.UrlConfig;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A request to the app's backend: an id that tells the listener which reply it gets, a path under
 * UrlConfig.HOST and its parameters. RequestManager sends it; the reply is parsed by parse().
 */
public class HttpRequest {
    public static final String GET = "GET";
    public static final String POST = "POST";

    private final int requestId;
    private final HttpListener listener;
    /**
     * A LinkedHashMap keeps insertion order, so the query string lists the parameters in the order
     * they were added.
     */
    private final Map<String, String> params = new LinkedHashMap<String, String>();
    private final Map<String, Object> keyValues = new LinkedHashMap<String, Object>();
    private String path = "";
    /**
     * GET unless setMethod or setUpload changes it.
     */
    private String method = GET;
    private byte[] upload;
    private Object response;
    private HttpError error;

    public HttpRequest(int requestId, HttpListener listener) {
        this.requestId = requestId;
        this.listener = listener;
    }

    public HttpListener getListener() {
        return listener;
    }

    protected void setPath(String path) {
        this.path = path;
    }

    public String getUrl() {
        return UrlConfig.HOST + path;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    /** Bytes sent as the body of a POST (an uploaded file); the parameters then go in the URL. */
    public byte[] getUpload() {
        return upload;
    }

    /**
     * Forces POST so that fetch sends these bytes as an octet-stream body and puts the parameters
     * in the URL.
     */
    protected void setUpload(byte[] upload) {
        this.upload = upload;
        this.method = POST;
    }

    public void addParams(String key, String value) {
        // A null value becomes "" so that URLEncoder in fetch never gets null; a repeated key
        // overwrites its value but keeps its first position.
        params.put(key, value == null ? "" : value);
    }

    public void setKeyValue(String key, String value) {
        addParams(key, value);
    }

    public void addKeyValue(String key, String value) {
        addParams(key, value);
    }

    /** Keeps an object with the request for its listener (not sent). */
    public void setKeyValue(String key, Object value) {
        keyValues.put(key, value);
    }

    /** The object kept under the key, else the parameter of that name. */
    public Object getKeyValue(String key) {
        // containsKey is used so that an object stored as null still hides a parameter of the same
        // name.
        return keyValues.containsKey(key) ? keyValues.get(key) : params.get(key);
    }

    public Map<String, String> getParams() {
        return params;
    }

    /** Turns the server's reply into what getResponse() returns: the reply itself by default. */
    public Object parse(HttpResponse response) throws Exception {
        // Runs on the pool thread; any exception thrown here is stored as a network-type
        // HttpError.
        return response;
    }

    void setResponse(Object response) {
        this.response = response;
    }

    void setError(HttpError error) {
        this.error = error;
    }

    public int getRequestId() {
        return requestId;
    }

    public int getRequestType() {
        return requestId;
    }

    public int getActionId() {
        return requestId;
    }

    public int getRequestCode() {
        return requestId;
    }

    public int getResponseCode() {
        return requestId;
    }

    public int getType() {
        return requestId;
    }

    public Object getResponse() {
        return response;
    }

    public Object getResult() {
        return response;
    }

    public HttpError getError() {
        return error;
    }

    public HttpError getErrorInfo() {
        return error;
    }

    public HttpError getHttpError() {
        return error;
    }
}
