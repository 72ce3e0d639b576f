package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The live server's endpoints, over the stored shows (lives, forecasts and replays), follows,
 * viewers, comments, groups and their members, appointments, collections, purchases and coins.
 * The user asking is the one whose token the live module sends with every request.
 */
final class LiveEndpoints {
    private static final int VIEW_TYPE_LIVE = 10000;
    private static final int VIEW_TYPE_FORESHOW = 10001;
    private static final int CATEGORY_FORESHOW = 3;

    private LiveEndpoints() {
    }

    interface Handler {
        JsonElement handle(ReplacementServer.Call call, JsonObject reply) throws ReplacementServer.ServerError;
    }

    /** Registers an endpoint whose handler fills a fresh reply object. */
    private static void on(ReplacementServer server, String path, final Handler handler) {
        server.register(path, new ReplacementServer.Endpoint() {
            @Override
            public JsonElement handle(ReplacementServer.Call call) throws ReplacementServer.ServerError {
                JsonObject reply = new JsonObject();
                JsonElement other = handler.handle(call, reply);
                return other == null ? reply : other;
            }
        });
    }

    static void register(ReplacementServer server) {
        on(server, "live/face.score.live.list.groovy", new Handler() {
            public JsonElement handle(ReplacementServer.Call call, JsonObject reply) {
                reply.add("liveList", page(call, shows(call, "viewType", "" + VIEW_TYPE_LIVE), "psize"));
                boolean first = call.param("sortInfo").isEmpty();
                reply.add("foreshowList", first ? toArray(shows(call, "viewType", "" + VIEW_TYPE_FORESHOW)) : new JsonArray());
                reply.addProperty("fromAppId", "0");
                return null;
            }
        });
        on(server, "live/pgc/value.live.list.groovy", new Handler() {
            public JsonElement handle(ReplacementServer.Call call, JsonObject reply) {
                reply.add("liveList", page(call, shows(call, "categoryId", call.param("categoryId")), "psize"));
                return null;
            }
        });
        on(server, "live/pgc/value.live.srp.list.groovy", new Handler() {
            public JsonElement handle(ReplacementServer.Call call, JsonObject reply) {
                reply.add("liveList", page(call, shows(call, "srpId", call.param("srpId")), "psize"));
                return null;
            }
        });
        on(server, "live/pgc/user.paid.list.groovy", new Handler() {
            public JsonElement handle(ReplacementServer.Call call, JsonObject reply) throws ReplacementServer.ServerError {
                String user = user(call);
                List<JsonObject> paid = new ArrayList<JsonObject>();
                for (JsonObject show : shows(call, null, null)) {
                    if (pairIndex(list(call, "livePaid"), "userId", user, "liveId", str(show, "liveId")) >= 0) {
                        paid.add(show);
                    }
                }
                reply.add("liveList", page(call, paid, "pageSize"));
                reply.add("foreshowList", new JsonArray());
                reply.addProperty("fromAppId", "0");
                return null;
            }
        });
        on(server, "live/live.category.list.groovy", new Handler() {
            public JsonElement handle(ReplacementServer.Call call, JsonObject reply) {
                reply.add("categoryList", list(call, "liveCategories"));
                return null;
            }
        });
        on(server, "live/watch.list.groovy", new Handler() {
            public JsonElement handle(ReplacementServer.Call call, JsonObject reply) {
                List<String> viewers = new ArrayList<String>();
                for (JsonElement element : list(call, "liveViewers")) {
                    if (str(element.getAsJsonObject(), "liveId").equals(call.param("liveId"))) {
                        viewers.add(str(element.getAsJsonObject(), "userId"));
                    }
                }
                int from = call.param("lastUserId").isEmpty() ? 0 : viewers.indexOf(call.param("lastUserId")) + 1;
                int to = Math.min(viewers.size(), from + (int) call.longParam("psize", 20));
                JsonArray users = new JsonArray();
                for (String viewer : viewers.subList(from, to)) {
                    users.add(profile(call, viewer));
                }
                call.setHasMore(to < viewers.size());
                reply.add("list", users);
                return null;
            }
        });
        on(server, "live/fans.info.groovy", new Handler() {
            public JsonElement handle(ReplacementServer.Call call, JsonObject reply) {
                reply.addProperty("isFollow", follows(call, call.param("userId"), call.param("toUserId")));
                return null;
            }
        });
        on(server, "live/fans.follow.groovy", new Handler() {
            public JsonElement handle(ReplacementServer.Call call, JsonObject reply) throws ReplacementServer.ServerError {
                toggle(call, "liveFollows", "userId", call.param("userId"), "toUserId", call.param("toUserId"));
                reply.addProperty("isFollow", follows(call, call.param("userId"), call.param("toUserId")));
                return null;
            }
        });
        on(server, "live/mylive.list.applys.groovy", new Handler() {
            public JsonElement handle(ReplacementServer.Call call, JsonObject reply) throws ReplacementServer.ServerError {
                String user = user(call);
                int size = (int) call.longParam("pageSize", 10);
                JsonArray fans = new JsonArray();
                JsonArray followed = new JsonArray();
                for (JsonElement element : list(call, "liveFollows")) {
                    JsonObject follow = element.getAsJsonObject();
                    if (str(follow, "toUserId").equals(user) && fans.size() < size) {
                        fans.add(profile(call, str(follow, "userId")));
                    } else if (str(follow, "userId").equals(user) && followed.size() < size) {
                        followed.add(profile(call, str(follow, "toUserId")));
                    }
                }
                reply.add("fansList", fans);
                reply.add("followList", followed);
                return null;
            }
        });
        on(server, "live/live.end.status.groovy", new Handler() {
            public JsonElement handle(ReplacementServer.Call call, JsonObject reply) throws ReplacementServer.ServerError {
                JsonObject show = show(call, "liveId", call.param("liveId"));
                reply.addProperty("isFollow", follows(call, user(call), call.param("hostId")));
                reply.addProperty("isHaveBack", show.get("isHaveBack").getAsInt());
                reply.addProperty("watchCount", show.getAsJsonObject("liveRoom").get("watchCount").getAsInt());
                return null;
            }
        });
        on(server, "live/live.delete.groovy", new Handler() {
            public JsonElement handle(ReplacementServer.Call call, JsonObject reply) throws ReplacementServer.ServerError {
                hostedShow(call, "liveId", call.param("liveId")).addProperty("isHaveBack", 0);
                return null;
            }
        });
        on(server, "live/pgc/foreshow.status.update.groovy", new Handler() {
            public JsonElement handle(ReplacementServer.Call call, JsonObject reply) throws ReplacementServer.ServerError {
                hostedShow(call, "foreshowId", call.param("foreshowId")).addProperty("liveStatus", call.longParam("operateType", 0));
                return null;
            }
        });
        on(server, "live/user.unionCoinCount.groovy", new Handler() {
            public JsonElement handle(ReplacementServer.Call call, JsonObject reply) {
                JsonObject coins = call.store.getAsJsonObject("liveCoins");
                JsonObject counts = coins.getAsJsonObject("counts");
                reply.addProperty("coinCount", counts.has(call.param("userId")) ? counts.get(call.param("userId")).getAsLong() : 0);
                reply.addProperty("selfCoinName", coins.get("coinName").getAsString());
                return null;
            }
        });
        on(server, "live/pgc/live.comment.list.groovy", new Handler() {
            public JsonElement handle(ReplacementServer.Call call, JsonObject reply) {
                long lastId = call.longParam("lastId", 0);
                int size = (int) call.longParam("psize", 10);
                JsonArray comments = new JsonArray();
                boolean more = false;
                for (JsonElement element : list(call, "liveComments")) {
                    JsonObject comment = element.getAsJsonObject();
                    if (str(comment, "liveId").equals(call.param("liveId")) && comment.get("id").getAsLong() > lastId) {
                        if (comments.size() == size) {
                            more = true;
                            break;
                        }
                        comments.add(comment);
                    }
                }
                call.setHasMore(more);
                reply.add("commentList", comments);
                return null;
            }
        });
        // The IM service: a message sent in a live's room becomes one of the room's comments.
        on(server, "live/im/room.message", new Handler() {
            public JsonElement handle(ReplacementServer.Call call, JsonObject reply) throws ReplacementServer.ServerError {
                JsonArray comments = list(call, "liveComments");
                JsonObject comment = profile(call, user(call));
                comment.addProperty("id", comments.size() + 1);
                comment.addProperty("liveId", call.param("liveId"));
                comment.addProperty("content", call.param("content"));
                comments.add(comment);
                return null;
            }
        });
        on(server, "live/pgc/live.collection.groovy", new Handler() {
            public JsonElement handle(ReplacementServer.Call call, JsonObject reply) throws ReplacementServer.ServerError {
                show(call, "foreshowId", call.param("foreshowId"));
                set(call, "liveCollections", call.param("type").equals("1"), "userId", call.param("userId"), "foreshowId", call.param("foreshowId"));
                return null;
            }
        });
        on(server, "live/appointment.edit.groovy", new Handler() {
            public JsonElement handle(ReplacementServer.Call call, JsonObject reply) throws ReplacementServer.ServerError {
                show(call, "foreshowId", call.param("foreshowId"));
                set(call, "liveAppointments", call.param("operType").equals("add"), "userId", user(call), "foreshowId", call.param("foreshowId"));
                return null;
            }
        });
        on(server, "live/pgc/live.h5.columns.groovy", new Handler() {
            public JsonElement handle(ReplacementServer.Call call, JsonObject reply) throws ReplacementServer.ServerError {
                JsonObject show = show(call, "foreshowId", call.param("foreshowId"));
                reply.add("columns", show.has("columns") ? show.get("columns") : new JsonArray());
                return null;
            }
        });
        on(server, "live/pgc/validate.live.password.groovy", new Handler() {
            public JsonElement handle(ReplacementServer.Call call, JsonObject reply) throws ReplacementServer.ServerError {
                if (!str(show(call, "foreshowId", call.param("foreshowId")), "livePassword").equals(call.param("password"))) {
                    throw new ReplacementServer.ServerError(403, "wrong password");
                }
                return null;
            }
        });
        on(server, "live/pgc/live.pgc.foreshow.create.groovy", new Handler() {
            public JsonElement handle(ReplacementServer.Call call, JsonObject reply) throws ReplacementServer.ServerError {
                if (call.param("title").trim().isEmpty()) {
                    throw new ReplacementServer.ServerError(400, "a live needs a title");
                }
                JsonObject show = new JsonObject();
                show.addProperty("foreshowId", nextForeshowId(call));
                show.addProperty("viewType", VIEW_TYPE_FORESHOW);
                show.addProperty("categoryId", CATEGORY_FORESHOW);
                show.addProperty("srpId", "");
                show.add("anchorInfo", profile(call, call.param("userId")));
                show.add("liveRoom", JsonParser.parseString("{\"watchCount\":0}"));
                show.add("sortInfo", JsonParser.parseString("{\"createTime\":" + System.currentTimeMillis() + "}"));
                for (String name : new String[]{"title", "brief", "beginTime", "foreshowType", "livePassword", "ticketPrice", "shopId"}) {
                    show.addProperty(name, call.param(name));
                }
                show.addProperty("liveThumb", call.param("liveImgUrl"));
                show.addProperty("isHaveBack", 0);
                list(call, "liveShows").add(show);
                reply.addProperty("foreshowId", show.get("foreshowId").getAsLong());
                return null;
            }
        });
        on(server, "live/pc/pgc/foreshow.group.update.groovy", new Handler() {
            public JsonElement handle(ReplacementServer.Call call, JsonObject reply) throws ReplacementServer.ServerError {
                JsonObject show = show(call, "shopId", call.param("shopId"));
                show.addProperty("title", call.param("title"));
                show.addProperty("liveThumb", call.param("imgUrl"));
                reply.add("foreshowId", show.get("foreshowId"));
                return null;
            }
        });
        on(server, "live/sdk/live.create.groovy", new Handler() {
            public JsonElement handle(ReplacementServer.Call call, JsonObject reply) throws ReplacementServer.ServerError {
                JsonObject host = JsonParser.parseString(call.param("host")).getAsJsonObject();
                JsonObject show = hostedShow(call, "foreshowId", call.param("foreshowId"), str(host, "id"));
                String liveId = String.valueOf(100 + show.get("foreshowId").getAsLong());
                show.addProperty("liveId", liveId);
                show.addProperty("viewType", VIEW_TYPE_LIVE);
                if (!call.param("title").isEmpty()) {
                    show.addProperty("title", call.param("title"));
                }
                show.addProperty("liveStatus", 1);
                show.addProperty("isPrivate", call.longParam("isPrivate", 0));
                reply.addProperty("liveId", liveId);
                reply.addProperty("roomId", show.get("foreshowId").getAsLong());
                reply.addProperty("pushUrl", call.baseUrl.replace("http", "rtmp") + "live/" + liveId);
                return null;
            }
        });
        on(server, "live/pgc/member.isgroup.groovy", new Handler() {
            public JsonElement handle(ReplacementServer.Call call, JsonObject reply) {
                JsonArray infos = new JsonArray();
                for (JsonElement element : list(call, "liveGroups")) {
                    JsonObject group = element.getAsJsonObject();
                    if (str(group, "liveId").equals(call.param("liveId"))) {
                        JsonObject info = group.deepCopy();
                        info.remove("members");
                        info.addProperty("joinStatus", group.getAsJsonArray("members").contains(new JsonPrimitive(call.param("userId"))) ? 1 : 0);
                        infos.add(info);
                    }
                }
                reply.add("joinGroupListInfos", infos);
                return null;
            }
        });
        on(server, "live/pgc/join.community.groovy", new Handler() {
            public JsonElement handle(ReplacementServer.Call call, JsonObject reply) throws ReplacementServer.ServerError {
                JsonArray members = group(call).getAsJsonArray("members");
                JsonElement user = new JsonPrimitive(user(call));
                if (!members.contains(user)) {
                    members.add(user);
                }
                return null;
            }
        });
        on(server, "live/live.info.groovy", new Handler() {
            public JsonElement handle(ReplacementServer.Call call, JsonObject reply) throws ReplacementServer.ServerError {
                JsonObject show = show(call, "liveId", call.param("liveId"));
                String password = str(show, "livePassword");
                if (!password.isEmpty() && !password.equals(call.param("password"))) {
                    throw new ReplacementServer.ServerError(403, "wrong password");
                }
                JsonObject anchor = show.getAsJsonObject("anchorInfo");
                JsonObject user = UserEndpoints.byToken(call, call.param("token"));
                JsonObject info = new JsonObject();
                for (String name : new String[]{"liveId", "title", "liveStatus"}) {
                    info.add(name, show.get(name));
                }
                info.add("roomId", show.get("foreshowId"));
                info.add("watchCount", show.getAsJsonObject("liveRoom").get("watchCount"));
                info.addProperty("playUrl", call.baseUrl.replace("http", "rtmp") + "live/" + str(show, "liveId"));
                info.addProperty("role", user != null && str(user, "userId").equals(str(anchor, "userId")) ? 1 : password.isEmpty() ? 3 : 2);
                JsonArray records = new JsonArray();
                if (show.get("isHaveBack").getAsInt() == 1) {
                    records.add(JsonParser.parseString("{\"url\":\"" + call.baseUrl + "live/record/" + str(show, "liveId") + ".mp4\"}"));
                }
                info.add("liveRecordUrl", records);
                JsonArray goods = new JsonArray();
                for (JsonElement element : list(call, "liveGoods")) {
                    if (str(element.getAsJsonObject(), "liveId").equals(str(show, "liveId"))) {
                        goods.add(element);
                    }
                }
                reply.add("anchorInfo", anchor);
                reply.add("liveInfo", info);
                reply.add("goods", goods);
                return null;
            }
        });
        on(server, "live/pgc/quit.community.groovy", new Handler() {
            public JsonElement handle(ReplacementServer.Call call, JsonObject reply) throws ReplacementServer.ServerError {
                group(call).getAsJsonArray("members").remove(new JsonPrimitive(user(call)));
                return null;
            }
        });
    }

    /** The group a join or quit names: by interestId (type 1), srpId as orgAlias (2) or gid (3). */
    private static JsonObject group(ReplacementServer.Call call) throws ReplacementServer.ServerError {
        String type = call.param("type");
        String id = call.param(type.equals("1") ? "interestId" : type.equals("2") ? "orgAlias" : "gid");
        for (JsonElement element : list(call, "liveGroups")) {
            JsonObject group = element.getAsJsonObject();
            if (str(group, "joinType").equals(type) && str(group, "groupId").equals(id)) {
                return group;
            }
        }
        throw new ReplacementServer.ServerError(404, "no group " + id);
    }

    private static String user(ReplacementServer.Call call) throws ReplacementServer.ServerError {
        return str(UserEndpoints.signedIn(call, call.param("token")), "userId");
    }

    /** A user as the live lists show one: a stored user, else a stored show's host. */
    private static JsonObject profile(ReplacementServer.Call call, String userId) {
        JsonObject profile = new JsonObject();
        profile.addProperty("userId", userId);
        for (JsonElement element : call.store.getAsJsonArray("users")) {
            JsonObject user = element.getAsJsonObject();
            if (str(user, "userId").equals(userId)) {
                profile.addProperty("nickname", str(user, "name"));
                profile.addProperty("userImage", str(user, "image"));
                return profile;
            }
        }
        for (JsonObject show : shows(call, null, null)) {
            if (str(show.getAsJsonObject("anchorInfo"), "userId").equals(userId)) {
                return show.getAsJsonObject("anchorInfo").deepCopy();
            }
        }
        return profile;
    }

    private static int follows(ReplacementServer.Call call, String userId, String toUserId) {
        return pairIndex(list(call, "liveFollows"), "userId", userId, "toUserId", toUserId) >= 0 ? 1 : 0;
    }

    /** Adds the pair for operType "add", removes it for "del". */
    private static void toggle(ReplacementServer.Call call, String key, String k1, String v1, String k2, String v2)
            throws ReplacementServer.ServerError {
        String operType = call.param("operType");
        if (!operType.equals("add") && !operType.equals("del")) {
            throw new ReplacementServer.ServerError(400, "operType " + operType);
        }
        set(call, key, operType.equals("add"), k1, v1, k2, v2);
    }

    private static void set(ReplacementServer.Call call, String key, boolean on, String k1, String v1, String k2, String v2) {
        JsonArray pairs = list(call, key);
        int index = pairIndex(pairs, k1, v1, k2, v2);
        if (on && index < 0) {
            JsonObject pair = new JsonObject();
            pair.addProperty(k1, v1);
            pair.addProperty(k2, v2);
            pairs.add(pair);
        } else if (!on && index >= 0) {
            pairs.remove(index);
        }
    }

    private static int pairIndex(JsonArray pairs, String k1, String v1, String k2, String v2) {
        for (int i = 0; i < pairs.size(); i++) {
            JsonObject pair = pairs.get(i).getAsJsonObject();
            if (str(pair, k1).equals(v1) && str(pair, k2).equals(v2)) {
                return i;
            }
        }
        return -1;
    }

    /** The stored shows whose field has the value (all of them for a null field). */
    private static List<JsonObject> shows(ReplacementServer.Call call, String field, String value) {
        List<JsonObject> shows = new ArrayList<JsonObject>();
        for (JsonElement element : list(call, "liveShows")) {
            if (field == null || str(element.getAsJsonObject(), field).equals(value)) {
                shows.add(element.getAsJsonObject());
            }
        }
        return shows;
    }

    private static JsonObject show(ReplacementServer.Call call, String field, String value) throws ReplacementServer.ServerError {
        List<JsonObject> shows = shows(call, field, value);
        if (shows.isEmpty()) {
            throw new ReplacementServer.ServerError(404, "no live with " + field + " " + value);
        }
        return shows.get(0);
    }

    /** The show, if the user (the userId parameter unless given) hosts it. */
    private static JsonObject hostedShow(ReplacementServer.Call call, String field, String value, String... host)
            throws ReplacementServer.ServerError {
        JsonObject show = show(call, field, value);
        String userId = host.length > 0 ? host[0] : call.param("userId");
        if (!str(show.getAsJsonObject("anchorInfo"), "userId").equals(userId)) {
            throw new ReplacementServer.ServerError(403, "not the host");
        }
        return show;
    }

    /** The newest first, those older than the sortInfo sent, one page of them; hasMore if more are left. */
    private static JsonArray page(ReplacementServer.Call call, List<JsonObject> shows, String sizeParam) {
        Collections.sort(shows, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Long.compare(createTime(b.getAsJsonObject("sortInfo")), createTime(a.getAsJsonObject("sortInfo")));
            }
        });
        long before = call.param("sortInfo").isEmpty() ? Long.MAX_VALUE
                : createTime(JsonParser.parseString(call.param("sortInfo")).getAsJsonObject());
        List<JsonObject> older = new ArrayList<JsonObject>();
        for (JsonObject show : shows) {
            if (createTime(show.getAsJsonObject("sortInfo")) < before) {
                older.add(show);
            }
        }
        int size = (int) call.longParam(sizeParam, 10);
        call.setHasMore(older.size() > size);
        return toArray(older.subList(0, Math.min(size, older.size())));
    }

    private static long createTime(JsonObject sortInfo) {
        return sortInfo.get("createTime").getAsLong();
    }

    private static long nextForeshowId(ReplacementServer.Call call) {
        long max = 0;
        for (JsonObject show : shows(call, null, null)) {
            max = Math.max(max, show.get("foreshowId").getAsLong());
        }
        return max + 1;
    }

    private static JsonArray toArray(List<JsonObject> items) {
        JsonArray array = new JsonArray();
        for (JsonObject item : items) {
            array.add(item);
        }
        return array;
    }

    private static JsonArray list(ReplacementServer.Call call, String key) {
        if (!call.store.has(key)) {
            call.store.add(key, new JsonArray());
        }
        return call.store.getAsJsonArray(key);
    }

    private static String str(JsonObject object, String field) {
        return object != null && object.has(field) ? object.get(field).getAsString() : "";
    }
}
