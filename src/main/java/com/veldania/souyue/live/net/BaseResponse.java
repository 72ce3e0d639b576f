/*
 * Wraps a reply's JSON: the constructor reads head.hasMore once, while getStatus and the body
 * getters read the JSON on each call. Only the JSON constructor stores the JSON, so on subclasses
 * that Gson fills, the JSON getters have nothing to read and only hasMore, set by hand, applies.
 */
package com.veldania.souyue.live.net;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** The live server's reply {"head":{"status","hasMore"},"body":...}, or a body parsed from it. */
public class BaseResponse {
    /**
     * Transient, so Gson neither writes nor reads these when it turns a subclass to or from JSON.
     */
    private transient JsonObject json;
    private transient boolean hasMore;

    public BaseResponse() {
    }

    public BaseResponse(JsonObject json) {
        this.json = json;
        // hasMore stays false when the head or its hasMore field is missing.
        if (json != null && json.has("head") && json.getAsJsonObject("head").has("hasMore")) {
            hasMore = json.getAsJsonObject("head").get("hasMore").getAsBoolean();
        }
    }

    /** The head's status, 200 when the server did what was asked. */
    public int getStatus() {
        // Reads the stored JSON, which must have a head containing a status.
        return json.getAsJsonObject("head").get("status").getAsInt();
    }

    public JsonElement getBodyElement() {
        return json.get("body");
    }

    public JsonObject getBodyJsonObject() {
        return json.getAsJsonObject("body");
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }
}
