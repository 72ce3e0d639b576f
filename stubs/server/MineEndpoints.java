package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The replacement server's Mine endpoints: the menu per user, the reading hub, the user's header
 * background, picture upload and the profile update.
 */
final class MineEndpoints {

    private MineEndpoints() {
    }

    static void register(ReplacementServer server) {
        // The menu: every entry that names no users, and those naming the user of the token.
        server.register("mine/menu", new ReplacementServer.Endpoint() {
            @Override
            public JsonElement handle(ReplacementServer.Call call) {
                JsonObject user = UserEndpoints.byToken(call, call.param("token"));
                JsonArray menu = new JsonArray();
                for (JsonElement element : call.store.getAsJsonArray("mineMenu")) {
                    JsonObject item = element.getAsJsonObject().deepCopy();
                    if (item.has("users") && (user == null || !item.getAsJsonArray("users").contains(user.get("userId")))) {
                        continue;
                    }
                    if (item.has("path")) {
                        item.addProperty("url", call.baseUrl + item.remove("path").getAsString());
                    }
                    item.remove("users");
                    menu.add(item);
                }
                return mineInfo(menu);
            }
        });
        server.register("mine/read", new ReplacementServer.Endpoint() {
            @Override
            public JsonElement handle(ReplacementServer.Call call) {
                return mineInfo(call.store.getAsJsonArray("readMenu").deepCopy());
            }
        });
        // The user's own items as list rows, the newest first: kind 1 what they wrote in a channel, 2 their
        // circle posts, 3 their comments (the row's title the comment), 4 their favourites, 5 what they read.
        server.register("mine/list", new ReplacementServer.Endpoint() {
            @Override
            public JsonElement handle(ReplacementServer.Call call) throws ReplacementServer.ServerError {
                JsonObject user = UserEndpoints.signedIn(call, call.param("token"));
                JsonElement userId = user.get("userId");
                long kind = call.longParam("kind", 0);
                JsonArray rows = new JsonArray();
                if (kind == 1) {
                    for (JsonElement element : call.store.getAsJsonArray("srpResults")) {
                        rows.add(userId.equals(element.getAsJsonObject().get("author")) ? element : null);
                    }
                } else if (kind == 2) {
                    for (JsonElement element : call.store.getAsJsonArray("detailPosts")) {
                        JsonObject post = element.getAsJsonObject();
                        rows.add(userId.equals(post.get("owner_id")) ? row(call, post.get("blog_id").getAsString()) : null);
                    }
                } else if (kind == 3) {
                    comments(call, rows, "detailComments", "user_id", userId, "key");
                    comments(call, rows, "feedComments", "userId", userId, "url");
                } else if (kind == 4) {
                    for (JsonElement element : call.store.getAsJsonArray("detailFavorites")) {
                        JsonObject favorite = element.getAsJsonObject();
                        rows.add(userId.equals(favorite.get("user_id")) ? row(call, favorite.get("key").getAsString()) : null);
                    }
                    keys(call, rows, FeedEndpoints.userList(call, "feedFavorites", user));
                } else if (kind == 5) {
                    keys(call, rows, FeedEndpoints.userList(call, "detailReads", user));
                }
                JsonArray newest = new JsonArray();
                for (int i = rows.size() - 1; i >= 0; i--) {
                    if (!rows.get(i).isJsonNull()) {
                        newest.add(rows.get(i));
                    }
                }
                return newest;
            }
        });
        server.register("mine/background", new ReplacementServer.Endpoint() {
            @Override
            public JsonElement handle(ReplacementServer.Call call) throws ReplacementServer.ServerError {
                JsonObject reply = new JsonObject();
                reply.add("bg_img", UserEndpoints.signedIn(call, call.param("token")).get("bgUrl"));
                return reply;
            }
        });
        server.register("upload/image", new ReplacementServer.Endpoint() {
            @Override
            public JsonElement handle(ReplacementServer.Call call) throws ReplacementServer.ServerError {
                JsonObject user = null;
                for (JsonElement element : call.store.getAsJsonArray("users")) {
                    if (element.getAsJsonObject().get("userId").getAsString().equals(call.param("userId"))) {
                        user = element.getAsJsonObject();
                    }
                }
                if (user == null) {
                    throw new ReplacementServer.ServerError(404, "no such user");
                }
                if (call.upload == null) {
                    throw new ReplacementServer.ServerError(400, "no picture");
                }
                int count = call.store.has("files") ? call.store.getAsJsonObject("files").size() : 0;
                JsonObject reply = new JsonObject();
                reply.addProperty("url", ReplacementServer.saveFile(call, "u" + call.param("userId") + "-" + count + ".jpg", call.upload));
                return reply;
            }
        });
        // The profile: each field the request carries replaces the stored one.
        server.register("user/update", new ReplacementServer.Endpoint() {
            @Override
            public JsonElement handle(ReplacementServer.Call call) throws ReplacementServer.ServerError {
                JsonObject user = UserEndpoints.signedIn(call, call.param("token"));
                String[][] fields = {{"image", "image"}, {"name", "name"}, {"bg_img", "bgUrl"}, {"signature", "signature"}};
                for (String[] field : fields) {
                    if (!call.param(field[0]).isEmpty()) {
                        user.addProperty(field[1], call.param(field[0]));
                    }
                }
                JsonObject reply = user.deepCopy();
                reply.remove("password");
                return reply;
            }
        });
    }

    /** The user's comments of a store list, each a row of its item titled with the comment. */
    private static void comments(ReplacementServer.Call call, JsonArray rows, String list, String userField, JsonElement userId,
            String keyField) {
        for (JsonElement element : call.store.getAsJsonArray(list)) {
            JsonObject comment = element.getAsJsonObject();
            JsonObject row = userId.equals(comment.get(userField)) ? row(call, comment.get(keyField).getAsString()) : null;
            if (row != null) {
                row.add("title", comment.get("content"));
            }
            rows.add(row);
        }
    }

    private static void keys(ReplacementServer.Call call, JsonArray rows, JsonArray keys) {
        for (JsonElement key : keys) {
            rows.add(row(call, key.getAsString()));
        }
    }

    /**
     * The row (a home list item) that opens what a key names: a circle post by its blog id (null when
     * it is gone), else a feed or home item by its url, else the page at the url.
     */
    private static JsonObject row(ReplacementServer.Call call, String key) {
        JsonObject row = new JsonObject();
        for (JsonElement element : call.store.getAsJsonArray("detailPosts")) {
            JsonObject post = element.getAsJsonObject();
            if (post.get("blog_id").getAsString().equals(key)) {
                row.add("title", post.get("title"));
                row.add("blog_id", post.get("blog_id"));
                row.add("interest_id", post.get("interest_id"));
                row.add("srpId", post.get("srp_id"));
                row.add("keyword", post.get("keyword"));
                return row;
            }
        }
        if (key.matches("[0-9]+")) {
            return null;
        }
        row.addProperty("title", key);
        row.addProperty("url", key);
        for (JsonElement element : call.store.getAsJsonArray("feedItems")) {
            JsonObject invoke = element.getAsJsonObject().getAsJsonObject("invoke");
            if (key.equals(invoke.get("url").getAsString())) {
                if (element.getAsJsonObject().has("title")) {
                    row.add("title", element.getAsJsonObject().get("title"));
                }
                row.add("srpId", invoke.get("srpId"));
                row.add("keyword", invoke.get("keyword"));
                row.add("blog_id", invoke.get("blogId"));
                row.add("interest_id", invoke.get("interestId"));
                return row;
            }
        }
        for (JsonElement element : call.store.getAsJsonArray("homeItems")) {
            if (key.equals(element.getAsJsonObject().get("url").getAsString())) {
                return element.getAsJsonObject().deepCopy();
            }
        }
        return row;
    }

    private static JsonObject mineInfo(JsonArray items) {
        JsonObject body = new JsonObject();
        body.add("mineInfo", items);
        return body;
    }
}
