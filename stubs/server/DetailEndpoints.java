package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Iterator;

/**
 * The replacement server's post detail endpoints: a post's data, its comments (pages, add,
 * delete), favourites, reports, the share address, the owner's operations and deletion, and
 * sending a post on. A post is keyed by its blog id, a news page by its url.
 */
final class DetailEndpoints {
    private static final int PAGE_SIZE = 10;

    private DetailEndpoints() {
    }

    static void register(ReplacementServer server) {
        server.register("detail/info", new ReplacementServer.Endpoint() {
            @Override
            public JsonElement handle(ReplacementServer.Call call) throws ReplacementServer.ServerError {
                JsonObject user = UserEndpoints.byToken(call, call.param("token"));
                JsonObject post = post(call);
                JsonObject info = post == null ? new JsonObject() : post.deepCopy();
                String key = key(call);
                long userId = user == null ? 0 : user.get("userId").getAsLong();
                info.addProperty("is_owner", post != null && post.get("owner_id").getAsLong() == userId);
                info.addProperty("is_favorite", find(call.store.getAsJsonArray("detailFavorites"), userId, key) != null);
                info.addProperty("comment_count", comments(call, key).size());
                info.addProperty("subscribe_flag", post != null && member(call, post.get("interest_id").getAsLong(), userId) ? "1" : "0");
                if (user != null) {
                    // the user's reads, the last read last
                    JsonArray reads = FeedEndpoints.userList(call, "detailReads", user);
                    reads.remove(new JsonPrimitive(key));
                    reads.add(key);
                }
                if (info.has("nav")) {
                    for (JsonElement nav : info.getAsJsonArray("nav")) {
                        String path = nav.getAsJsonObject().get("url").getAsString();
                        nav.getAsJsonObject().addProperty("url", path.isEmpty() ? "" : call.baseUrl + path);
                    }
                }
                return info;
            }
        });
        // Newest first, PAGE_SIZE at a time, below last_id (0 for the first page).
        server.register("detail/comments", new ReplacementServer.Endpoint() {
            @Override
            public JsonElement handle(ReplacementServer.Call call) {
                long lastId = call.longParam("last_id", 0);
                JsonArray all = comments(call, key(call));
                JsonArray page = new JsonArray();
                for (int i = all.size() - 1; i >= 0; i--) {
                    long id = all.get(i).getAsJsonObject().get("id").getAsLong();
                    if (lastId > 0 && id >= lastId) {
                        continue;
                    }
                    if (page.size() == PAGE_SIZE) {
                        call.setHasMore(true);
                        break;
                    }
                    page.add(all.get(i));
                }
                return page;
            }
        });
        server.register("detail/comment/add", new ReplacementServer.Endpoint() {
            @Override
            public JsonElement handle(ReplacementServer.Call call) throws ReplacementServer.ServerError {
                JsonObject user = user(call);
                if (call.param("content").trim().isEmpty()) {
                    throw new ReplacementServer.ServerError(400, "empty comment");
                }
                JsonArray comments = call.store.getAsJsonArray("detailComments");
                long id = 0;
                for (JsonElement element : comments) {
                    id = Math.max(id, element.getAsJsonObject().get("id").getAsLong());
                }
                JsonObject comment = new JsonObject();
                comment.addProperty("id", id + 1);
                comment.addProperty("key", key(call));
                comment.add("user_id", user.get("userId"));
                comment.add("nickname", user.get("name"));
                comment.addProperty("content", call.param("content"));
                comment.addProperty("reply_name", call.param("reply_name"));
                comment.addProperty("time", System.currentTimeMillis());
                comments.add(comment);
                return comment;
            }
        });
        // The author of a comment, or the owner of its post, may delete it.
        server.register("detail/comment/delete", new ReplacementServer.Endpoint() {
            @Override
            public JsonElement handle(ReplacementServer.Call call) throws ReplacementServer.ServerError {
                JsonObject user = user(call);
                JsonObject post = post(call);
                for (Iterator<JsonElement> it = call.store.getAsJsonArray("detailComments").iterator(); it.hasNext(); ) {
                    JsonObject comment = it.next().getAsJsonObject();
                    if (comment.get("id").getAsLong() == call.longParam("comment_id", -1)) {
                        if (!comment.get("user_id").equals(user.get("userId"))
                                && (post == null || !post.get("owner_id").equals(user.get("userId")))) {
                            throw new ReplacementServer.ServerError(403, "not yours");
                        }
                        it.remove();
                        return comment;
                    }
                }
                throw new ReplacementServer.ServerError(404, "no such comment");
            }
        });
        // favorite=1 keeps the post among the user's favourites, favorite=0 takes it out.
        server.register("detail/favorite", new ReplacementServer.Endpoint() {
            @Override
            public JsonElement handle(ReplacementServer.Call call) throws ReplacementServer.ServerError {
                long userId = user(call).get("userId").getAsLong();
                JsonArray favorites = call.store.getAsJsonArray("detailFavorites");
                JsonObject favorite = find(favorites, userId, key(call));
                boolean on = "1".equals(call.param("favorite"));
                if (on && favorite == null) {
                    favorite = new JsonObject();
                    favorite.addProperty("user_id", userId);
                    favorite.addProperty("key", key(call));
                    favorites.add(favorite);
                } else if (!on && favorite != null) {
                    favorites.remove(favorite);
                }
                JsonObject reply = new JsonObject();
                reply.addProperty("favorite", on);
                return reply;
            }
        });
        server.register("detail/report", new ReplacementServer.Endpoint() {
            @Override
            public JsonElement handle(ReplacementServer.Call call) throws ReplacementServer.ServerError {
                JsonObject report = new JsonObject();
                report.add("user_id", user(call).get("userId"));
                report.addProperty("key", key(call));
                report.addProperty("type", call.longParam("type", 0));
                call.store.getAsJsonArray("detailReports").add(report);
                return report;
            }
        });
        server.register("detail/share", new ReplacementServer.Endpoint() {
            @Override
            public JsonElement handle(ReplacementServer.Call call) {
                JsonObject reply = new JsonObject();
                reply.addProperty("url", call.longParam("blog_id", 0) > 0
                        ? call.baseUrl + "h5/post?blog_id=" + call.param("blog_id") : call.param("url"));
                return reply;
            }
        });
        // The owner's operations on the post (type 2 puts it on top): the post keeps the last one.
        server.register("detail/operate", new ReplacementServer.Endpoint() {
            @Override
            public JsonElement handle(ReplacementServer.Call call) throws ReplacementServer.ServerError {
                JsonObject post = ownPost(call);
                post.addProperty("operation", call.longParam("type", 0));
                return post;
            }
        });
        // With a blog id the owner's new title and text of the post (and of its feed item); else a new
        // post of the user in the circle of interest_id, first in the circle's feed.
        server.register("detail/post", new ReplacementServer.Endpoint() {
            @Override
            public JsonElement handle(ReplacementServer.Call call) throws ReplacementServer.ServerError {
                if (call.longParam("blog_id", 0) > 0) {
                    JsonObject post = ownPost(call);
                    post.addProperty("title", call.param("title"));
                    post.addProperty("content", call.param("content"));
                    for (JsonElement element : call.store.getAsJsonArray("feedItems")) {
                        JsonObject item = element.getAsJsonObject();
                        if (post.get("blog_id").equals(item.getAsJsonObject("invoke").get("blogId"))) {
                            item.addProperty("title", call.param("title"));
                            item.addProperty("desc", call.param("content"));
                        }
                    }
                    return post;
                }
                JsonObject user = user(call);
                JsonObject circle = CircleEndpoints.circle(call);
                JsonObject post = newPost(call, circle, user);
                long id = post.get("blog_id").getAsLong();
                JsonObject invoke = new JsonObject();
                invoke.addProperty("type", 10);
                invoke.addProperty("url", call.baseUrl + "h5/post?blog_id=" + id);
                invoke.add("srpId", circle.get("srpId"));
                invoke.add("keyword", circle.get("keyword"));
                invoke.add("interestId", circle.get("interestId"));
                invoke.addProperty("blogId", id);
                invoke.addProperty("title", call.param("title"));
                invoke.addProperty("category", "");
                JsonObject foot = new JsonObject();
                foot.addProperty("ctime", String.valueOf(System.currentTimeMillis()));
                foot.add("source", circle.get("keyword"));
                JsonObject item = invoke.deepCopy();
                item.addProperty("id", id);
                item.addProperty("viewType", 91);
                item.addProperty("bottomType", 0);
                item.addProperty("desc", call.param("content"));
                item.add("nickname", user.get("name"));
                item.add("userId", user.get("userId"));
                item.add("invoke", invoke);
                item.add("footView", foot);
                JsonArray feed = new JsonArray();
                feed.add(item);
                feed.addAll(call.store.getAsJsonArray("feedItems"));
                call.store.add("feedItems", feed);
                return post;
            }
        });
        server.register("detail/delete", new ReplacementServer.Endpoint() {
            @Override
            public JsonElement handle(ReplacementServer.Call call) throws ReplacementServer.ServerError {
                JsonObject post = ownPost(call);
                call.store.getAsJsonArray("detailPosts").remove(post);
                for (Iterator<JsonElement> it = call.store.getAsJsonArray("detailComments").iterator(); it.hasNext(); ) {
                    if (it.next().getAsJsonObject().get("key").getAsString().equals(key(call))) {
                        it.remove();
                    }
                }
                return post;
            }
        });
        server.register("detail/send", new ReplacementServer.Endpoint() {
            @Override
            public JsonElement handle(ReplacementServer.Call call) throws ReplacementServer.ServerError {
                JsonObject sent = new JsonObject();
                sent.add("user_id", user(call).get("userId"));
                sent.addProperty("type", call.longParam("type", 0));
                sent.addProperty("text", call.param("text"));
                sent.addProperty("keyword", call.param("keyword"));
                sent.addProperty("target_id", call.param("target_id"));
                call.store.getAsJsonArray("detailSent").add(sent);
                return sent;
            }
        });
    }

    /** A new post of the user in the circle, with the title and text of the call, stored under the next blog id. */
    static JsonObject newPost(ReplacementServer.Call call, JsonObject circle, JsonObject user) {
        JsonArray posts = call.store.getAsJsonArray("detailPosts");
        long id = 0;
        for (JsonElement element : posts) {
            id = Math.max(id, element.getAsJsonObject().get("blog_id").getAsLong());
        }
        JsonObject nav = new JsonObject();
        nav.addProperty("title", "帖子");
        nav.addProperty("url", "");
        nav.addProperty("md5", "");
        JsonObject post = new JsonObject();
        post.addProperty("blog_id", id + 1);
        post.add("interest_id", circle.get("interestId"));
        post.add("srp_id", circle.get("srpId"));
        post.add("keyword", circle.get("keyword"));
        post.add("circle_name", circle.get("keyword"));
        post.add("circle_logo", circle.get("interestLogo"));
        post.addProperty("title", call.param("title"));
        post.addProperty("content", call.param("content"));
        post.addProperty("image", "");
        post.add("owner_id", user.get("userId"));
        post.addProperty("edit_type", 1);
        post.addProperty("subscribe_type", 0);
        post.addProperty("navigation_type", 0);
        post.add("nav", new JsonArray());
        post.getAsJsonArray("nav").add(nav);
        posts.add(post);
        return post;
    }

    private static String key(ReplacementServer.Call call) {
        return call.longParam("blog_id", 0) > 0 ? call.param("blog_id") : call.param("url");
    }

    private static JsonObject user(ReplacementServer.Call call) throws ReplacementServer.ServerError {
        JsonObject user = UserEndpoints.byToken(call, call.param("token"));
        if (user == null) {
            throw new ReplacementServer.ServerError(401, "sign in first");
        }
        return user;
    }

    private static JsonObject post(ReplacementServer.Call call) throws ReplacementServer.ServerError {
        long blogId = call.longParam("blog_id", 0);
        if (blogId <= 0) {
            return null;
        }
        for (JsonElement element : call.store.getAsJsonArray("detailPosts")) {
            if (element.getAsJsonObject().get("blog_id").getAsLong() == blogId) {
                return element.getAsJsonObject();
            }
        }
        throw new ReplacementServer.ServerError(404, "no such post");
    }

    private static JsonObject ownPost(ReplacementServer.Call call) throws ReplacementServer.ServerError {
        JsonObject user = user(call);
        JsonObject post = post(call);
        if (post == null || !post.get("owner_id").equals(user.get("userId"))) {
            throw new ReplacementServer.ServerError(403, "not your post");
        }
        return post;
    }

    static JsonArray comments(ReplacementServer.Call call, String key) {
        JsonArray list = new JsonArray();
        for (JsonElement element : call.store.getAsJsonArray("detailComments")) {
            if (element.getAsJsonObject().get("key").getAsString().equals(key)) {
                list.add(element);
            }
        }
        return list;
    }

    /** Whether the user is a member of the circle (CircleEndpoints keeps the members). */
    private static boolean member(ReplacementServer.Call call, long interestId, long userId) {
        for (JsonElement element : call.store.getAsJsonArray("circleMembers")) {
            JsonObject member = element.getAsJsonObject();
            if (member.get("interestId").getAsLong() == interestId && member.get("userId").getAsLong() == userId) {
                return true;
            }
        }
        return false;
    }

    static JsonObject find(JsonArray favorites, long userId, String key) {
        for (JsonElement element : favorites) {
            JsonObject favorite = element.getAsJsonObject();
            if (favorite.get("user_id").getAsLong() == userId && favorite.get("key").getAsString().equals(key)) {
                return favorite;
            }
        }
        return null;
    }
}
