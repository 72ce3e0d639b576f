/*
 * Base of the live module's requests: a subclass supplies the URL and adds parameters.
 * RequestManager sends the request, stores the result of parseResponse with setResponse, then
 * calls back with the request itself. The request id lets one callback tell several requests
 * apart, and listGson lets subclasses parse lists that mix forecasts and lives.
 */
package com.veldania.souyue.live.net;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.veldania.souyue.live.model.BaseDelegatedMod;
import com.veldania.souyue.live.model.LiveForshow;
import com.veldania.souyue.live.model.LiveListInfo;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A request of the live module: an id for the callback, a path under the live server (or a full
 * URL) and its parameters. core.RequestManager sends it; parseResponse turns the reply text into
 * what getResponse() returns.
 */
public abstract class HttpRequest {
    protected Gson gson = new Gson();
    /** Reads list entries as the class their viewType names: forecasts or lives. */
    protected Gson listGson = new GsonBuilder().registerTypeAdapter(BaseDelegatedMod.class, new JsonDeserializer<BaseDelegatedMod>() {
        @Override
        public BaseDelegatedMod deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
            JsonObject item = json.getAsJsonObject();
            // An entry without a viewType counts as 0 and so becomes a LiveListInfo; only the two
            // forecast types become LiveForshow.
            int viewType = item.has("viewType") ? item.get("viewType").getAsInt() : 0;
            boolean forecast = viewType == BaseDelegatedMod.VIEW_TYPE_FORESHOW || viewType == BaseDelegatedMod.VIEW_TYPE_FORESHOW_SERIES;
            // Asking for a concrete class keeps Gson from coming back into this adapter, which is
            // registered only for BaseDelegatedMod itself.
            return context.deserialize(json, forecast ? LiveForshow.class : LiveListInfo.class);
        }
    }).create();

    private final int requestId;
    private final HttpCallback callback;
    /**
     * A linked map keeps the order in which parameters were added, and adding a key twice keeps
     * the last value.
     */
    private final Map<String, String> params = new LinkedHashMap<String, String>();
    private BaseResponse response;

    public HttpRequest(int requestId, HttpCallback callback) {
        this.requestId = requestId;
        this.callback = callback;
    }

    /** A path under the live server, or a full URL. */
    public abstract String getUrl();

    public void addParams(String key, Object value) {
        // Null becomes an empty string, and any other value its String.valueOf text, so 3 becomes
        // "3".
        params.put(key, value == null ? "" : String.valueOf(value));
    }

    public Map<String, String> getParams() {
        return params;
    }

    public BaseResponse parseResponse(String response) throws Exception {
        // The default parse reads the whole reply as one JSON object and throws on text that is
        // not one.
        return new BaseResponse(JsonParser.parseString(response).getAsJsonObject());
    }

    /**
     * The redirect flag is ignored by default; subclasses may override either form.
     */
    public BaseResponse parseResponse(String response, boolean isRedirect) throws Exception {
        return parseResponse(response);
    }

    public int getRequestId() {
        return requestId;
    }

    public HttpCallback getCallback() {
        return callback;
    }

    public BaseResponse getResponse() {
        return response;
    }

    public void setResponse(BaseResponse response) {
        this.response = response;
    }
}
