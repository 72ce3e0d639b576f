package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The replacement server's home endpoints: the balls of the home tab and of the mixed modules, the
 * paged lists of the balls (without the items the user said "not interested" to), and "not
 * interested" itself.
 */
final class HomeEndpoints {
    private static final int PAGE_SIZE = 10;

    private HomeEndpoints() {
    }

    static void register(ReplacementServer server) {
        server.register("home/balls", new ReplacementServer.Endpoint() {
            @Override
            public JsonElement handle(ReplacementServer.Call call) {
                JsonObject balls = call.store.getAsJsonObject("homeBalls");
                return balls.has(call.param("uuid")) ? balls.get(call.param("uuid")) : new JsonArray();
            }
        });
        ReplacementServer.Endpoint list = new ReplacementServer.Endpoint() {
            @Override
            public JsonElement handle(ReplacementServer.Call call) {
                return page(call);
            }
        };
        server.register("home/list", list);
        server.register("home/masternews", list);
        server.register("home/uninterest", new ReplacementServer.Endpoint() {
            @Override
            public JsonElement handle(ReplacementServer.Call call) throws ReplacementServer.ServerError {
                JsonObject user = UserEndpoints.signedIn(call, call.param("token"));
                JsonObject entry = new JsonObject();
                entry.add("userId", user.get("userId"));
                entry.addProperty("url", call.param("url"));
                call.store.getAsJsonArray("homeUninterest").add(entry);
                return new JsonObject();
            }
        });
    }

    /** The ball's items after lastId ("0": from the first), less those the user is not interested in. */
    private static JsonArray page(ReplacementServer.Call call) {
        JsonObject user = UserEndpoints.byToken(call, call.param("token"));
        JsonArray items = new JsonArray();
        for (JsonElement element : call.store.getAsJsonArray("homeItems")) {
            JsonObject item = element.getAsJsonObject();
            if (item.get("ballId").getAsLong() == call.longParam("ballId", -1) && !uninterested(call, user, item)) {
                items.add(item);
            }
        }
        int start = 0;
        if (call.longParam("lastId", 0) != 0) {
            start = items.size();
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getAsJsonObject().get("id").getAsLong() == call.longParam("lastId", 0)) {
                    start = i + 1;
                }
            }
        }
        JsonArray page = new JsonArray();
        for (int i = start; i < items.size() && page.size() < PAGE_SIZE; i++) {
            page.add(items.get(i));
        }
        call.setHasMore(start + page.size() < items.size());
        return page;
    }

    private static boolean uninterested(ReplacementServer.Call call, JsonObject user, JsonObject item) {
        if (user == null) {
            return false;
        }
        for (JsonElement element : call.store.getAsJsonArray("homeUninterest")) {
            JsonObject entry = element.getAsJsonObject();
            if (entry.get("userId").equals(user.get("userId")) && entry.get("url").equals(item.get("url"))) {
                return true;
            }
        }
        return false;
    }
}
