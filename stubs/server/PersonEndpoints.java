package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The replacement server's personal-page endpoints, over the users' page data ("persons": whom
 * each follows, circles, subscriptions, interests; name and pictures from "users" for an account)
 * and their posts ("person_posts", paged by the last id shown).
 */
final class PersonEndpoints {

    private PersonEndpoints() {
    }

    static void register(ReplacementServer server) {
        server.register("person/info", new ReplacementServer.Endpoint() {
            @Override
            public JsonElement handle(ReplacementServer.Call call) throws ReplacementServer.ServerError {
                long uid = call.longParam("uid", 0);
                JsonObject person = person(call, uid);
                JsonObject info = named(call, uid);
                for (String field : new String[]{"image", "bgUrl"}) {
                    info.add(field, account(call, uid, person).get(field));
                }
                info.addProperty("follows", person.getAsJsonArray("follows").size());
                info.addProperty("fans", fans(call, uid).size());
                info.addProperty("circles", person.getAsJsonArray("circles").size());
                info.add("subscribes", person.get("subscribes"));
                info.add("interests", person.get("interests"));
                return info;
            }
        });
        server.register("person/posts", new ReplacementServer.Endpoint() {
            @Override
            public JsonElement handle(ReplacementServer.Call call) throws ReplacementServer.ServerError {
                long uid = call.longParam("uid", 0);
                boolean oneCircle = "1".equals(call.param("post_source"));
                long lastId = call.longParam("last_id", 0);
                List<JsonObject> posts = new ArrayList<JsonObject>();
                for (JsonElement element : call.store.getAsJsonArray("person_posts")) {
                    JsonObject post = element.getAsJsonObject();
                    if (post.get("user_id").getAsLong() == uid && (lastId == 0 || post.get("blog_id").getAsLong() < lastId)
                            && (!oneCircle || post.get("interest_id").getAsLong() == call.longParam("interest_id", 0))) {
                        posts.add(post);
                    }
                }
                Collections.sort(posts, new Comparator<JsonObject>() {
                    @Override
                    public int compare(JsonObject a, JsonObject b) {
                        return Long.compare(b.get("blog_id").getAsLong(), a.get("blog_id").getAsLong());
                    }
                });
                int size = (int) call.longParam("size", 10);
                JsonArray page = new JsonArray();
                for (int i = 0; i < posts.size() && i < size; i++) {
                    page.add(posts.get(i));
                }
                call.setHasMore(posts.size() > size);
                return page;
            }
        });
        // type 0 fans, 1 follows: [{id, name}]; 2 circles: [{id, name, srpId, keyword}]
        server.register("person/list", new ReplacementServer.Endpoint() {
            @Override
            public JsonElement handle(ReplacementServer.Call call) throws ReplacementServer.ServerError {
                long uid = call.longParam("uid", 0);
                JsonObject person = person(call, uid);
                String type = call.param("type");
                if ("2".equals(type)) {
                    return person.get("circles");
                }
                JsonArray list = new JsonArray();
                for (JsonElement id : "1".equals(type) ? person.getAsJsonArray("follows") : fans(call, uid)) {
                    list.add(named(call, id.getAsLong()));
                }
                return list;
            }
        });
        server.register("person/background", new ReplacementServer.Endpoint() {
            @Override
            public JsonElement handle(ReplacementServer.Call call) throws ReplacementServer.ServerError {
                JsonObject user = UserEndpoints.signedIn(call, call.param("token"));
                if (call.upload == null) {
                    throw new ReplacementServer.ServerError(400, "no picture");
                }
                int count = call.store.has("files") ? call.store.getAsJsonObject("files").size() : 0;
                user.addProperty("bgUrl", ReplacementServer.saveFile(call, "bg" + user.get("userId") + "-" + count + ".jpg", call.upload));
                JsonObject reply = user.deepCopy();
                reply.remove("password");
                return reply;
            }
        });
    }

    private static JsonObject find(JsonArray rows, long userId) {
        for (JsonElement row : rows) {
            if (row.getAsJsonObject().get("userId").getAsLong() == userId) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject person(ReplacementServer.Call call, long uid) throws ReplacementServer.ServerError {
        JsonObject person = find(call.store.getAsJsonArray("persons"), uid);
        if (person == null) {
            throw new ReplacementServer.ServerError(404, "no such user");
        }
        return person;
    }

    /** The user's account when there is one, else the page data. */
    private static JsonObject account(ReplacementServer.Call call, long uid, JsonObject person) {
        JsonObject account = find(call.store.getAsJsonArray("users"), uid);
        return account != null ? account : person;
    }

    /** {id, name} of a user. */
    private static JsonObject named(ReplacementServer.Call call, long uid) throws ReplacementServer.ServerError {
        JsonObject named = new JsonObject();
        named.addProperty("id", uid);
        named.add("name", account(call, uid, person(call, uid)).get("name"));
        return named;
    }

    /** The ids of the users who follow the user. */
    private static JsonArray fans(ReplacementServer.Call call, long uid) {
        JsonArray fans = new JsonArray();
        for (JsonElement element : call.store.getAsJsonArray("persons")) {
            JsonObject person = element.getAsJsonObject();
            for (JsonElement id : person.getAsJsonArray("follows")) {
                if (id.getAsLong() == uid) {
                    fans.add(person.get("userId"));
                }
            }
        }
        return fans;
    }
}
