/*
 * Parses a backend reply once, in the constructor, and serves its head fields and body. A missing
 * head falls back to an empty object and a missing body to JSON null, so the getters return
 * defaults instead of throwing.
 */
package com.veldania.souyue.net;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/** A reply of the app's backend: {"head":{"status":200,"hasMore":false},"body":...}. */
public class HttpResponse {
    /** The whole reply. */
    public final JsonObject rawData;
    /** The reply's body; content is the same. */
    public final JsonElement body;
    public final JsonElement content;
    private final JsonObject head;

    public HttpResponse(String text) {
        // Text that is not a JSON object throws here, so no response is built.
        rawData = JsonParser.parseString(text).getAsJsonObject();
        head = rawData.has("head") ? rawData.getAsJsonObject("head") : new JsonObject();
        body = rawData.has("body") ? rawData.get("body") : JsonNull.INSTANCE;
        content = body;
    }

    /** The reply is parsed when it is made; this asks for nothing more. */
    public void parseResponse() {
    }

    public JsonObject getHead() {
        return head;
    }

    public JsonObject getJson() {
        return head;
    }

    public int getCode() {
        // A missing status gives 0; a non-numeric one throws from getAsInt.
        return head.has("status") ? head.get("status").getAsInt() : 0;
    }

    public String getMessage() {
        return head.has("message") ? head.get("message").getAsString() : "";
    }

    public boolean isHasMore() {
        return head.has("hasMore") && head.get("hasMore").getAsBoolean();
    }

    public JsonObject getBody() {
        return body.isJsonObject() ? body.getAsJsonObject() : null;
    }

    public JsonObject getJsonObject() {
        return getBody();
    }

    public JsonArray getJsonArray() {
        return body.isJsonArray() ? body.getAsJsonArray() : null;
    }

    public String getBodyString() {
        // A string primitive comes back without quotes ("ok"), anything else as JSON text; a
        // missing body gives "null".
        return body.isJsonPrimitive() ? body.getAsString() : body.toString();
    }
}
