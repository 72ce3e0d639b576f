/*
 * Registers the circle endpoints on the server, and each one reads or writes the JSON arrays
 * circles, circleMembers, users and srpResults in call.store. Lookups scan linearly and take the
 * first match. circle() and signedIn() throw ServerError 404 or 401 when nothing matches, while
 * find(), user() and member() return null. Subscribe and quit add or remove circleMembers entries.
 * srp/post appends to srpResults and creates a post through DetailEndpoints.newPost. srp/search
 * walks the results from the last stored to the first and pages them ten at a time: page 2 takes
 * found items 10 to 19, and hasMore is set only when more than 20 were found.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The replacement server's interest-circle endpoints over the stored circles, their members and
 * the channels' results: member info, channel list, circle info, join, quit, a channel's results
 * page by page, and a new post in a channel.
 */
final class CircleEndpoints {
    private static final int PAGE_SIZE = 10;

    private CircleEndpoints() {
    }

    static void register(ReplacementServer server) {
        // The user's place in the circle of the srpId; none (role 0) for a circle not named or a stranger.
        server.register("circle/member", new ReplacementServer.Endpoint() {
            @Override
            public JsonElement handle(ReplacementServer.Call call) {
                JsonObject circle = find(call, "srpId", call.param("srpId"));
                JsonObject member = circle == null ? null : member(call, circle, user(call));
                JsonObject reply = new JsonObject();
                int role = member == null ? 0 : member.get("role").getAsInt();
                reply.addProperty("role", role);
                reply.addProperty("isAdmin", role == 1);
                reply.addProperty("atCount", member == null ? 0 : member.get("atCount").getAsInt());
                reply.addProperty("followMyCount", member == null ? 0 : member.get("followMyCount").getAsInt());
                reply.addProperty("interestId", circle == null ? 0 : circle.get("interestId").getAsLong());
                reply.addProperty("interestLogo", circle == null ? "" : circle.get("interestLogo").getAsString());
                if (circle != null) {
                    reply.add("interestName", circle.get("keyword"));
                    for (String key : new String[] {"interestDesc", "bgImage", "shortUrl"}) {
                        reply.add(key, circle.get(key));
                    }
                }
                return reply;
            }
        });
        // A circle's channels, by srpId or else by keyword.
        server.register("circle/channels", new ReplacementServer.Endpoint() {
            @Override
            public JsonElement handle(ReplacementServer.Call call) throws ReplacementServer.ServerError {
                JsonObject circle = call.param("srpId").isEmpty() ? find(call, "keyword", call.param("keyword"))
                        : find(call, "srpId", call.param("srpId"));
                if (circle == null) {
                    throw new ReplacementServer.ServerError(404, "no such circle");
                }
                JsonObject reply = new JsonObject();
                for (String key : new String[] {"isShowMenu", "interestId", "srpId", "keyword", "nav"}) {
                    reply.add(key, circle.get(key));
                }
                reply.addProperty("hashLiveTag", circle.has("hashLiveTag") ? circle.get("hashLiveTag").getAsString() : "");
                return reply;
            }
        });
        server.register("circle/info", new ReplacementServer.Endpoint() {
            @Override
            public JsonElement handle(ReplacementServer.Call call) throws ReplacementServer.ServerError {
                JsonObject circle = circle(call);
                JsonObject user = user(call);
                JsonObject member = member(call, circle, user);
                JsonObject reply = new JsonObject();
                reply.addProperty("nickname", member != null ? member.get("nickname").getAsString()
                        : user != null ? user.get("name").getAsString() : "");
                reply.addProperty("role", member == null ? 0 : member.get("role").getAsInt());
                reply.addProperty("is_bantalk", member == null ? 0 : member.get("isBantalk").getAsInt());
                reply.add("is_private", circle.get("isPrivate"));
                return reply;
            }
        });
        // Join: state 1 once the user is a member; 0 for a private circle, which takes an application;
        // a member is refused with 700.
        server.register("circle/subscribe", new ReplacementServer.Endpoint() {
            @Override
            public JsonElement handle(ReplacementServer.Call call) throws ReplacementServer.ServerError {
                JsonObject circle = circle(call);
                JsonObject user = signedIn(call);
                if (member(call, circle, user) != null) {
                    throw new ReplacementServer.ServerError(700, "此栏目已经订阅");
                }
                JsonObject reply = new JsonObject();
                if (circle.get("isPrivate").getAsBoolean()) {
                    reply.addProperty("state", 0);
                    return reply;
                }
                JsonObject member = new JsonObject();
                member.add("interestId", circle.get("interestId"));
                member.add("userId", user.get("userId"));
                member.addProperty("role", 2);
                member.add("nickname", user.get("name"));
                member.addProperty("isBantalk", 0);
                member.addProperty("atCount", 0);
                member.addProperty("followMyCount", 0);
                call.store.getAsJsonArray("circleMembers").add(member);
                reply.addProperty("state", 1);
                return reply;
            }
        });
        // Quit: result 200 once left; 500 for a non-member; 501 for the circle's admin, who can't leave it.
        server.register("circle/quit", new ReplacementServer.Endpoint() {
            @Override
            public JsonElement handle(ReplacementServer.Call call) throws ReplacementServer.ServerError {
                JsonObject member = member(call, circle(call), signedIn(call));
                JsonObject reply = new JsonObject();
                if (member == null) {
                    reply.addProperty("result", 500);
                } else if (member.get("role").getAsInt() == 1) {
                    reply.addProperty("result", 501);
                } else {
                    call.store.getAsJsonArray("circleMembers").remove(member);
                    reply.addProperty("result", 200);
                }
                return reply;
            }
        });
        // A channel's results, newest first: those of the circle (srpId, else keyword), of the channel md5 and tag when given.
        server.register("srp/search", new ReplacementServer.Endpoint() {
            @Override
            public JsonElement handle(ReplacementServer.Call call) {
                JsonArray all = call.store.getAsJsonArray("srpResults");
                JsonArray found = new JsonArray();
                for (int i = all.size() - 1; i >= 0; i--) {
                    JsonObject item = all.get(i).getAsJsonObject();
                    boolean circle = call.param("srpId").isEmpty() ? matches(item, "keyword", call.param("keyword"))
                            : matches(item, "srpId", call.param("srpId"));
                    if (circle && (call.param("md5").isEmpty() || matches(item, "md5", call.param("md5")))
                            && (call.param("tag_id").isEmpty() || matches(item, "tag_id", call.param("tag_id")))) {
                        found.add(item);
                    }
                }
                int start = (int) (call.longParam("page", 1) - 1) * PAGE_SIZE;
                JsonArray page = new JsonArray();
                for (int i = Math.max(start, 0); i < found.size() && page.size() < PAGE_SIZE; i++) {
                    page.add(found.get(i));
                }
                call.setHasMore(start + PAGE_SIZE < found.size());
                JsonObject reply = new JsonObject();
                reply.add("items", page);
                return reply;
            }
        });
        server.register("srp/post", new ReplacementServer.Endpoint() {
            @Override
            public JsonElement handle(ReplacementServer.Call call) throws ReplacementServer.ServerError {
                JsonObject user = UserEndpoints.signedIn(call, call.param("token"));
                JsonObject item = new JsonObject();
                for (String key : new String[] {"srpId", "keyword", "md5", "title", "content", "column_type"}) {
                    item.addProperty(key, call.param(key));
                }
                item.add("author", user.get("userId"));
                // the post's own page: a stored post of the channel's circle
                JsonObject post = DetailEndpoints.newPost(call, circle(call), user);
                item.add("blog_id", post.get("blog_id"));
                item.add("interest_id", post.get("interest_id"));
                item.addProperty("date", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
                item.addProperty("url", call.baseUrl + "srp/item?n=" + call.store.getAsJsonArray("srpResults").size());
                call.store.getAsJsonArray("srpResults").add(item);
                return item;
            }
        });
    }

    static boolean matches(JsonObject item, String key, String value) {
        return item.has(key) && item.get(key).getAsString().equals(value);
    }

    static JsonObject find(ReplacementServer.Call call, String key, String value) {
        for (JsonElement element : call.store.getAsJsonArray("circles")) {
            if (matches(element.getAsJsonObject(), key, value)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** The circle of the parameter interest_id, else (none or 0) of srpId. */
    static JsonObject circle(ReplacementServer.Call call) throws ReplacementServer.ServerError {
        JsonObject circle = call.longParam("interest_id", 0) <= 0 ? find(call, "srpId", call.param("srpId"))
                : find(call, "interestId", call.param("interest_id"));
        if (circle == null) {
            throw new ReplacementServer.ServerError(404, "no such circle");
        }
        return circle;
    }

    /** The user that the parameter "user" names, by user id or by token; null for none. */
    static JsonObject user(ReplacementServer.Call call) {
        for (JsonElement element : call.store.getAsJsonArray("users")) {
            JsonObject user = element.getAsJsonObject();
            if (!call.param("user").isEmpty() && (matches(user, "userId", call.param("user")) || matches(user, "token", call.param("user")))) {
                return user;
            }
        }
        return null;
    }

    static JsonObject signedIn(ReplacementServer.Call call) throws ReplacementServer.ServerError {
        JsonObject user = user(call);
        if (user == null) {
            throw new ReplacementServer.ServerError(401, "not signed in");
        }
        return user;
    }

    static JsonObject member(ReplacementServer.Call call, JsonObject circle, JsonObject user) {
        if (user == null) {
            return null;
        }
        for (JsonElement element : call.store.getAsJsonArray("circleMembers")) {
            JsonObject member = element.getAsJsonObject();
            if (member.get("interestId").equals(circle.get("interestId")) && member.get("userId").equals(user.get("userId"))) {
                return member;
            }
        }
        return null;
    }
}
