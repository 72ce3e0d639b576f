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

    private static JsonObject mineInfo(JsonArray items) {
        JsonObject body = new JsonObject();
        body.add("mineInfo", items);
        return body;
    }
}
