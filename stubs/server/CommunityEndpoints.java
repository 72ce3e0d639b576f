package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The replacement server's community endpoints: a circle's group chats and visits, the circle
 * categories and their circles, the user's and the hot communities, and the organisations with
 * their cards and members.
 */
final class CommunityEndpoints {
    private static final int PAGE_SIZE = 3;

    private CommunityEndpoints() {
    }

    static void register(ReplacementServer server) {
        server.register("circle/header", new ReplacementServer.Endpoint() {
            @Override
            public JsonElement handle(ReplacementServer.Call call) {
                JsonArray groups = new JsonArray();
                for (JsonElement group : call.store.getAsJsonArray("circleGroups")) {
                    if (CircleEndpoints.matches(group.getAsJsonObject(), "srpId", call.param("srpId"))) {
                        groups.add(group);
                    }
                }
                JsonObject reply = new JsonObject();
                reply.addProperty("group_count", groups.size());
                reply.add("groups", groups);
                return reply;
            }
        });
        // A signed-in user's visit to a circle, newest last.
        server.register("circle/save", new ReplacementServer.Endpoint() {
            @Override
            public JsonElement handle(ReplacementServer.Call call) {
                JsonObject user = UserEndpoints.byToken(call, call.param("token"));
                if (user != null) {
                    JsonObject visit = new JsonObject();
                    visit.add("userId", user.get("userId"));
                    visit.addProperty("interestId", call.longParam("interest_id", 0));
                    visit.addProperty("title", call.param("title"));
                    call.store.getAsJsonArray("circleVisits").add(visit);
                }
                return new JsonObject();
            }
        });
        server.register("circle/categories", new ReplacementServer.Endpoint() {
            @Override
            public JsonElement handle(ReplacementServer.Call call) {
                JsonArray list = new JsonArray();
                for (JsonElement element : call.store.getAsJsonArray("circleCategories")) {
                    JsonObject category = new JsonObject();
                    category.add("categoryId", element.getAsJsonObject().get("categoryId"));
                    category.add("name", element.getAsJsonObject().get("name"));
                    list.add(category);
                }
                JsonObject reply = new JsonObject();
                reply.add("interestCategoryList", list);
                return reply;
            }
        });
        // A category's circles in its order (sortNum 1, 2...), a page after lastSortId.
        server.register("circle/category/list", new ReplacementServer.Endpoint() {
            @Override
            public JsonElement handle(ReplacementServer.Call call) throws ReplacementServer.ServerError {
                JsonObject category = null;
                for (JsonElement element : call.store.getAsJsonArray("circleCategories")) {
                    if (CircleEndpoints.matches(element.getAsJsonObject(), "categoryId", call.param("cateId"))) {
                        category = element.getAsJsonObject();
                    }
                }
                if (category == null) {
                    throw new ReplacementServer.ServerError(404, "no such category");
                }
                JsonObject user = UserEndpoints.byToken(call, call.param("token"));
                JsonArray ids = category.getAsJsonArray("circles");
                JsonArray page = new JsonArray();
                int sortNum = (int) call.longParam("lastSortId", 0) + 1;
                for (; sortNum <= ids.size() && page.size() < PAGE_SIZE; sortNum++) {
                    JsonObject circle = CircleEndpoints.find(call, "interestId", ids.get(sortNum - 1).getAsString());
                    JsonObject row = community(call, circle);
                    row.addProperty("sortNum", sortNum);
                    row.addProperty("hasSub", CircleEndpoints.member(call, circle, user) != null);
                    page.add(row);
                }
                JsonObject reply = new JsonObject();
                reply.add("interestList", page);
                reply.addProperty("hasMore", sortNum <= ids.size());
                return reply;
            }
        });
        // The circles the user belongs to, and all circles by their number of members.
        server.register("community/list", new ReplacementServer.Endpoint() {
            @Override
            public JsonElement handle(ReplacementServer.Call call) {
                JsonObject user = UserEndpoints.byToken(call, call.param("token"));
                JsonArray mine = new JsonArray();
                List<JsonObject> hot = new ArrayList<JsonObject>();
                for (JsonElement element : call.store.getAsJsonArray("circles")) {
                    JsonObject circle = element.getAsJsonObject();
                    JsonObject member = CircleEndpoints.member(call, circle, user);
                    JsonObject row = community(call, circle);
                    hot.add(row);
                    if (member != null) {
                        row = row.deepCopy();
                        row.add("mutuallyCount", member.get("atCount"));
                        mine.add(row);
                    }
                }
                Collections.sort(hot, new Comparator<JsonObject>() {
                    @Override
                    public int compare(JsonObject a, JsonObject b) {
                        return b.get("members").getAsInt() - a.get("members").getAsInt();
                    }
                });
                JsonArray hotList = new JsonArray();
                for (JsonObject row : hot) {
                    hotList.add(row);
                }
                JsonObject reply = new JsonObject();
                reply.add("myCommunityList", mine);
                reply.add("hotCommunityList", hotList);
                return reply;
            }
        });
        // Type "0": the cards of the organisation orgId; another type: an item per organisation of that type.
        server.register("org/cards", new ReplacementServer.Endpoint() {
            @Override
            public JsonElement handle(ReplacementServer.Call call) throws ReplacementServer.ServerError {
                JsonArray items = new JsonArray();
                for (JsonElement element : call.store.getAsJsonArray("orgs")) {
                    JsonObject org = element.getAsJsonObject();
                    JsonArray cards = org.getAsJsonArray("cards");
                    if ("0".equals(call.param("type")) && CircleEndpoints.matches(org, "orgId", call.param("orgId"))) {
                        for (JsonElement card : cards) {
                            items.add(card(org, card.getAsJsonObject(), card.getAsJsonObject().get("title")));
                        }
                    } else if (CircleEndpoints.matches(org, "type", call.param("type"))) {
                        items.add(card(org, cards.get(0).getAsJsonObject(), org.get("orgName")));
                    }
                }
                if (items.size() == 0) {
                    throw new ReplacementServer.ServerError(404, "no such organisation");
                }
                return items;
            }
        });
        server.register("org/info", new ReplacementServer.Endpoint() {
            @Override
            public JsonElement handle(ReplacementServer.Call call) throws ReplacementServer.ServerError {
                JsonObject user = UserEndpoints.byToken(call, call.param("token"));
                JsonObject reply = new JsonObject();
                reply.addProperty("code", user != null && members(call).contains(user.get("userId")) ? 1 : 0);
                return reply;
            }
        });
        // Mode 1 joins, mode 2 leaves; type 1 while the user belongs to the organisation.
        server.register("org/join", new ReplacementServer.Endpoint() {
            @Override
            public JsonElement handle(ReplacementServer.Call call) throws ReplacementServer.ServerError {
                JsonObject user = UserEndpoints.signedIn(call, call.param("token"));
                JsonArray members = members(call);
                JsonPrimitive id = user.get("userId").getAsJsonPrimitive();
                members.remove(id);
                if ("1".equals(call.param("mode"))) {
                    members.add(id);
                }
                JsonObject reply = new JsonObject();
                reply.addProperty("type", members.contains(id) ? 1 : 0);
                return reply;
            }
        });
    }

    /** A circle as a list row: its names, logo, members and the invoke (JSON) that opens it. */
    private static JsonObject community(ReplacementServer.Call call, JsonObject circle) {
        int members = 0;
        for (JsonElement member : call.store.getAsJsonArray("circleMembers")) {
            members += member.getAsJsonObject().get("interestId").equals(circle.get("interestId")) ? 1 : 0;
        }
        JsonObject row = new JsonObject();
        row.add("interestId", circle.get("interestId"));
        row.add("srpId", circle.get("srpId"));
        row.add("keyword", circle.get("keyword"));
        row.add("title", circle.get("keyword"));
        row.add("logo", circle.get("interestLogo"));
        row.addProperty("category", "interest");
        row.addProperty("members", members);
        row.addProperty("desc", members + "位成员");
        row.addProperty("invokeType", 21);
        JsonObject data = new JsonObject();
        data.add("srpId", circle.get("srpId"));
        data.add("keyword", circle.get("keyword"));
        JsonObject invoke = new JsonObject();
        invoke.addProperty("action", 21);
        invoke.add("data", data);
        row.addProperty("invoke", invoke.toString());
        return row;
    }

    private static JsonObject card(JsonObject org, JsonObject card, JsonElement title) {
        JsonObject item = card.deepCopy();
        item.add("title", title);
        item.add("orgName", org.get("orgName"));
        item.add("orgLogo", org.get("orgLogo"));
        return item;
    }

    private static JsonArray members(ReplacementServer.Call call) throws ReplacementServer.ServerError {
        for (JsonElement org : call.store.getAsJsonArray("orgs")) {
            if (CircleEndpoints.matches(org.getAsJsonObject(), "orgId", call.param("orgId"))) {
                return org.getAsJsonObject().getAsJsonArray("members");
            }
        }
        throw new ReplacementServer.ServerError(404, "no such organisation");
    }
}
