package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/**
 * The replacement server's mixed-list endpoints, over the stored feed items ("feedItems") and the
 * users' votes, favourites, dislikes, comments and live-forecast bookings; follows are the users'
 * subscriptions of {@link SubscribeEndpoints}.
 */
final class FeedEndpoints {

    private FeedEndpoints() {
    }

    private interface Action {
        JsonElement run(ReplacementServer.Call call, JsonObject user) throws ReplacementServer.ServerError;
    }

    /** An endpoint for a signed-in user (token), else status 401. */
    private static void signedIn(ReplacementServer server, String path, final Action action) {
        server.register(path, new ReplacementServer.Endpoint() {
            @Override
            public JsonElement handle(ReplacementServer.Call call) throws ReplacementServer.ServerError {
                String token = call.param("token").length() > 0 ? call.param("token") : call.param("user");
                return action.run(call, UserEndpoints.signedIn(call, token));
            }
        });
    }

    /** The user's list under store[key][userId], made when missing. */
    static JsonArray userList(ReplacementServer.Call call, String key, JsonObject user) {
        if (!call.store.has(key)) {
            call.store.add(key, new JsonObject());
        }
        JsonObject lists = call.store.getAsJsonObject(key);
        String id = user.get("userId").getAsString();
        if (!lists.has(id)) {
            lists.add(id, new JsonArray());
        }
        return lists.getAsJsonArray(id);
    }

    private static JsonObject itemByUrl(ReplacementServer.Call call, String url) throws ReplacementServer.ServerError {
        for (JsonElement element : call.store.getAsJsonArray("feedItems")) {
            JsonObject invoke = element.getAsJsonObject().getAsJsonObject("invoke");
            if (invoke != null && invoke.has("url") && invoke.get("url").getAsString().equals(url)) {
                return element.getAsJsonObject();
            }
        }
        throw new ReplacementServer.ServerError(404, "no item " + url);
    }

    /** Adds 1 (or -1) to a count of the item's foot, never below 0; returns the new count. */
    private static int count(JsonObject item, String name, int delta) {
        JsonObject foot = item.getAsJsonObject("footView");
        int value = Math.max(0, (foot.has(name) ? foot.get(name).getAsInt() : 0) + delta);
        foot.addProperty(name, value);
        return value;
    }

    /** Marks (or unmarks) the item's url in the user's list, counting it on the item; 600 if no change. */
    private static Action toggle(final String key, final String countName, final boolean add) {
        return new Action() {
            @Override
            public JsonElement run(ReplacementServer.Call call, JsonObject user) throws ReplacementServer.ServerError {
                JsonObject item = itemByUrl(call, call.param("url"));
                JsonArray list = userList(call, key, user);
                JsonPrimitive url = new JsonPrimitive(call.param("url"));
                if (list.contains(url) == add) {
                    throw new ReplacementServer.ServerError(600, add ? "already done" : "not done");
                }
                if (add) {
                    list.add(url);
                } else {
                    list.remove(url);
                }
                JsonObject reply = new JsonObject();
                reply.addProperty(countName, count(item, countName, add ? 1 : -1));
                return reply;
            }
        };
    }

    /** Whether the item is the user's own (its userId). */
    private static boolean owns(JsonObject user, JsonObject item) {
        return user != null && item.has("userId") && item.get("userId").equals(user.get("userId"));
    }

    private static boolean has(ReplacementServer.Call call, String key, JsonObject user, String value) {
        return user != null && userList(call, key, user).contains(new JsonPrimitive(value));
    }

    static void register(ReplacementServer server) {
        // The feed, as this user sees it: without what they disliked, with their own marks. Given a
        // srpId, that circle's items (the item's srpId, else its target's; list_type 1: its posts only);
        // given a page size, the page after lastId.
        server.register("feed/list", new ReplacementServer.Endpoint() {
            @Override
            public JsonElement handle(ReplacementServer.Call call) {
                JsonObject user = UserEndpoints.byToken(call, call.param("token"));
                JsonArray items = new JsonArray();
                boolean after = call.param("lastId").isEmpty();
                for (JsonElement element : call.store.getAsJsonArray("feedItems")) {
                    JsonObject item = element.getAsJsonObject().deepCopy();
                    JsonObject invoke = item.getAsJsonObject("invoke");
                    JsonObject circle = item.has("srpId") ? item : invoke;
                    String url = invoke.get("url").getAsString();
                    boolean skip = !after || has(call, "feedDislikes", user, url)
                            || !call.param("srpId").isEmpty() && !call.param("srpId").equals(circle.has("srpId") ? circle.get("srpId").getAsString() : "")
                            || "1".equals(call.param("list_type")) && item.get("viewType").getAsInt() != 91;
                    after = after || item.get("id").getAsString().equals(call.param("lastId"));
                    if (skip) {
                        continue;
                    }
                    if (items.size() == call.longParam("psize", -1)) {
                        call.setHasMore(true);
                        break;
                    }
                    if (item.get("bottomType").getAsInt() == 5 && !owns(user, item)) {
                        // the delete bar is the owner's only
                        item.addProperty("bottomType", 0);
                    }
                    JsonObject foot = item.getAsJsonObject("footView");
                    foot.addProperty("isUp", has(call, "feedUps", user, url) ? 1 : 0);
                    foot.addProperty("isDown", has(call, "feedDowns", user, url) ? 1 : 0);
                    int favourite = has(call, "feedFavorites", user, url) ? 1 : 0;
                    foot.addProperty("isFavorator", favourite);
                    foot.addProperty("hasFavorited", favourite);
                    String srpId = invoke.has("srpId") ? invoke.get("srpId").getAsString() : "";
                    item.addProperty("isSubscribe", user != null
                            && SubscribeEndpoints.subscribes(call, user.get("userId").getAsString(), srpId) ? 1 : 0);
                    items.add(item);
                }
                return items;
            }
        });
        signedIn(server, "comment/up", toggle("feedUps", "upCount", true));
        signedIn(server, "comment/down", toggle("feedDowns", "downCount", true));
        signedIn(server, "favorite/add", toggle("feedFavorites", "favoritedCount", true));
        signedIn(server, "favorite/cancel", toggle("feedFavorites", "favoritedCount", false));
        signedIn(server, "news/dislike", new Action() {
            @Override
            public JsonElement run(ReplacementServer.Call call, JsonObject user) {
                JsonPrimitive url = new JsonPrimitive(call.param("url"));
                JsonArray list = userList(call, "feedDislikes", user);
                if (!list.contains(url)) {
                    list.add(url);
                }
                return new JsonObject();
            }
        });
        signedIn(server, "item/delete", new Action() {
            @Override
            public JsonElement run(ReplacementServer.Call call, JsonObject user) throws ReplacementServer.ServerError {
                JsonArray items = call.store.getAsJsonArray("feedItems");
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).getAsJsonObject().get("id").getAsLong() == call.longParam("id", -1)) {
                        if (!owns(user, items.get(i).getAsJsonObject())) {
                            throw new ReplacementServer.ServerError(403, "not your item");
                        }
                        items.remove(i);
                        return new JsonObject();
                    }
                }
                throw new ReplacementServer.ServerError(404, "no item " + call.param("id"));
            }
        });
        signedIn(server, "comment/post", new Action() {
            @Override
            public JsonElement run(ReplacementServer.Call call, JsonObject user) throws ReplacementServer.ServerError {
                JsonObject item = itemByUrl(call, call.param("url"));
                JsonObject comment = new JsonObject();
                comment.add("userId", user.get("userId"));
                comment.addProperty("url", call.param("url"));
                comment.addProperty("content", call.param("content"));
                comment.addProperty("images", call.param("images"));
                JsonArray comments = call.store.getAsJsonArray("feedComments");
                comments.add(comment);
                count(item, "commentCount", 1);
                JsonObject reply = new JsonObject();
                reply.addProperty("id", comments.size());
                return reply;
            }
        });
        // Follow or unfollow a circle by srpId: the user's subscriptions, as subscribe/update keeps them.
        signedIn(server, "subscribe/toggle", new Action() {
            @Override
            public JsonElement run(ReplacementServer.Call call, JsonObject user) throws ReplacementServer.ServerError {
                JsonObject reply = new JsonObject();
                reply.add("interest_id", SubscribeEndpoints.update(call, user.get("userId").getAsString()));
                return reply;
            }
        });
        signedIn(server, "live/forecast/subscribe", forecast(true));
        signedIn(server, "live/forecast/unsubscribe", forecast(false));
        server.register("task/report", record("feedTasks", "task"));
        server.register("ad/click", record("feedAdClicks", "adId"));
    }

    private static Action forecast(final boolean add) {
        return new Action() {
            @Override
            public JsonElement run(ReplacementServer.Call call, JsonObject user) {
                JsonArray booked = userList(call, "feedForecasts", user);
                JsonPrimitive id = new JsonPrimitive(call.param("foreshowId"));
                booked.remove(id);
                if (add) {
                    booked.add(id);
                }
                return new JsonObject();
            }
        };
    }

    /** Keeps one parameter of each call in a list of the store. */
    private static ReplacementServer.Endpoint record(final String key, final String param) {
        return new ReplacementServer.Endpoint() {
            @Override
            public JsonElement handle(ReplacementServer.Call call) {
                call.store.getAsJsonArray(key).add(call.param(param));
                return new JsonObject();
            }
        };
    }
}
