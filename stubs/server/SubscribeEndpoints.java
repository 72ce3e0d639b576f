package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The replacement server's subscription endpoints, over the subscribable items ("subscribeItems"),
 * each user's subscriptions (their ids, at most "subscribeLimit") and push switch.
 */
final class SubscribeEndpoints {

    private SubscribeEndpoints() {
    }

    static void register(ReplacementServer server) {
        server.register("subscribe/gui", new ReplacementServer.Endpoint() {
            @Override
            public JsonElement handle(ReplacementServer.Call call) {
                return call.store.getAsJsonArray("subscribeGui").deepCopy();
            }
        });
        server.register("subscribe/switch", new ReplacementServer.Endpoint() {
            @Override
            public JsonElement handle(ReplacementServer.Call call) throws ReplacementServer.ServerError {
                String user = user(call);
                JsonObject switches = call.store.getAsJsonObject("subscribeSwitch");
                JsonObject reply = new JsonObject();
                reply.addProperty("subSwitch", switches.has(user) ? switches.get(user).getAsString() : "0");
                return reply;
            }
        });
        server.register("subscribe/switch/set", new ReplacementServer.Endpoint() {
            @Override
            public JsonElement handle(ReplacementServer.Call call) throws ReplacementServer.ServerError {
                call.store.getAsJsonObject("subscribeSwitch").addProperty(user(call), call.param("subSwitch"));
                return new JsonObject();
            }
        });
        // The user's subscriptions and the hot items.
        server.register("subscribe/user/list", new ReplacementServer.Endpoint() {
            @Override
            public JsonElement handle(ReplacementServer.Call call) {
                JsonArray items = new JsonArray();
                for (JsonElement element : call.store.getAsJsonArray("subscribeItems")) {
                    JsonObject item = withStatus(call, element.getAsJsonObject());
                    if ("0".equals(item.get("status").getAsString()) || item.get("hot").getAsBoolean()) {
                        items.add(item);
                    }
                }
                return items;
            }
        });
        // The items of the category (if given) whose title or keyword holds the keyword.
        server.register("subscribe/search", new ReplacementServer.Endpoint() {
            @Override
            public JsonElement handle(ReplacementServer.Call call) {
                JsonArray items = new JsonArray();
                for (JsonElement element : call.store.getAsJsonArray("subscribeItems")) {
                    JsonObject item = element.getAsJsonObject();
                    String category = call.param("category");
                    if ((category.isEmpty() || category.equals(item.get("category").getAsString()))
                            && (item.get("title").getAsString().contains(call.param("keyword"))
                            || item.get("keyword").getAsString().contains(call.param("keyword")))) {
                        items.add(withStatus(call, item));
                    }
                }
                return items;
            }
        });
        server.register("subscribe/update", new ReplacementServer.Endpoint() {
            @Override
            public JsonElement handle(ReplacementServer.Call call) throws ReplacementServer.ServerError {
                JsonObject reply = new JsonObject();
                JsonArray ids = new JsonArray();
                ids.add(update(call, user(call)));
                reply.add("id", ids);
                return reply;
            }
        });
    }

    /**
     * Subscribes ("add") or unsubscribes the user to the item of parameter srpid; returns its id.
     * Status 404 for no such item, 600 when subscribed already, 700 at subscribeLimit.
     */
    static JsonElement update(ReplacementServer.Call call, String userId) throws ReplacementServer.ServerError {
        JsonArray subscribed = subscriptions(call, userId);
        JsonElement id = itemId(call, call.param("srpid"));
        if (id == null) {
            throw new ReplacementServer.ServerError(404, "no item " + call.param("srpid"));
        }
        if ("add".equals(call.param("opertype"))) {
            if (subscribed.contains(id)) {
                throw new ReplacementServer.ServerError(600, "此栏目已订阅");
            }
            if (subscribed.size() >= call.store.get("subscribeLimit").getAsInt()) {
                throw new ReplacementServer.ServerError(700, "订阅数已达上限");
            }
            subscribed.add(id);
        } else {
            subscribed.remove(id);
        }
        return id;
    }

    /** The id of the item with this srpId, else null. */
    private static JsonElement itemId(ReplacementServer.Call call, String srpId) {
        JsonElement id = null;
        for (JsonElement element : call.store.getAsJsonArray("subscribeItems")) {
            if (element.getAsJsonObject().get("srpId").getAsString().equals(srpId)) {
                id = element.getAsJsonObject().get("id");
            }
        }
        return id;
    }

    /** Whether the user subscribes the item with this srpId. */
    static boolean subscribes(ReplacementServer.Call call, String userId, String srpId) {
        JsonArray subscribed = call.store.getAsJsonObject("subscriptions").getAsJsonArray(userId);
        return subscribed != null && subscribed.contains(itemId(call, srpId));
    }

    /** The id of a stored user (parameter userId), else status 401. */
    private static String user(ReplacementServer.Call call) throws ReplacementServer.ServerError {
        for (JsonElement element : call.store.getAsJsonArray("users")) {
            if (element.getAsJsonObject().get("userId").getAsString().equals(call.param("userId"))) {
                return call.param("userId");
            }
        }
        throw new ReplacementServer.ServerError(401, "not signed in");
    }

    /** The ids the user subscribes, made when missing. */
    private static JsonArray subscriptions(ReplacementServer.Call call, String userId) {
        JsonObject all = call.store.getAsJsonObject("subscriptions");
        if (!all.has(userId)) {
            all.add(userId, new JsonArray());
        }
        return all.getAsJsonArray(userId);
    }

    /** A copy of the item with the user's status: "0" subscribed, "1" not. */
    private static JsonObject withStatus(ReplacementServer.Call call, JsonObject item) {
        JsonObject copy = item.deepCopy();
        JsonArray subscribed = call.store.getAsJsonObject("subscriptions").getAsJsonArray(call.param("userId"));
        copy.addProperty("status", subscribed != null && subscribed.contains(item.get("id")) ? "0" : "1");
        return copy;
    }
}
