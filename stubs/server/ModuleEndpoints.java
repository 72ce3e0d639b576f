package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Iterator;

/**
 * The replacement server's module detail endpoints: the data of an item pushed into a circle's
 * bar (a circle post by its blog id, or a news page by its url), and the circle admin's
 * operations on it: to top, modify (point it at a page) and delete (take it out of the bar and of
 * the home list, whose row has the push's id). Its comments and favourites are DetailEndpoints',
 * under the item's url.
 */
final class ModuleEndpoints {

    private ModuleEndpoints() {
    }

    static void register(ReplacementServer server) {
        server.register("detail/module", new ReplacementServer.Endpoint() {
            @Override
            public JsonElement handle(ReplacementServer.Call call) throws ReplacementServer.ServerError {
                JsonObject push = call.longParam("blog_id", 0) > 0 ? push(call, "blog_id", call.param("blog_id"))
                        : push(call, "url", call.param("url"));
                JsonObject user = UserEndpoints.byToken(call, call.param("token"));
                long userId = user == null ? 0 : user.get("userId").getAsLong();
                JsonObject info = push.deepCopy();
                info.addProperty("is_admin", user != null && push.getAsJsonArray("admins").contains(user.get("userId")));
                info.addProperty("is_favorite", DetailEndpoints.find(call.store.getAsJsonArray("detailFavorites"), userId, call.param("url")) != null);
                info.addProperty("comment_count", DetailEndpoints.comments(call, call.param("url")).size());
                info.remove("admins");
                return info;
            }
        });
        // type 2 puts the item on top of the bar: the item keeps the last operation.
        server.register("detail/module/operate", new ReplacementServer.Endpoint() {
            @Override
            public JsonElement handle(ReplacementServer.Call call) throws ReplacementServer.ServerError {
                JsonObject push = adminPush(call, "blog_id", call.param("blog_id"));
                push.addProperty("operation", call.longParam("type", 0));
                return push;
            }
        });
        server.register("circle/modify", new ReplacementServer.Endpoint() {
            @Override
            public JsonElement handle(ReplacementServer.Call call) throws ReplacementServer.ServerError {
                JsonObject push = adminPush(call, "blog_id", call.param("blog_id"));
                try {
                    push.addProperty("url", URLDecoder.decode(call.param("url"), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    throw new ReplacementServer.ServerError(400, "bad url");
                }
                return push;
            }
        });
        server.register("circle/delete", new ReplacementServer.Endpoint() {
            @Override
            public JsonElement handle(ReplacementServer.Call call) throws ReplacementServer.ServerError {
                JsonObject push = adminPush(call, "push_id", call.param("push_id"));
                call.store.getAsJsonArray("modulePushes").remove(push);
                for (Iterator<JsonElement> it = call.store.getAsJsonArray("homeItems").iterator(); it.hasNext(); ) {
                    if (it.next().getAsJsonObject().get("id").equals(push.get("push_id"))) {
                        it.remove();
                    }
                }
                return push;
            }
        });
    }

    private static JsonObject push(ReplacementServer.Call call, String field, String value) throws ReplacementServer.ServerError {
        for (JsonElement element : call.store.getAsJsonArray("modulePushes")) {
            if (element.getAsJsonObject().get(field).getAsString().equals(value)) {
                return element.getAsJsonObject();
            }
        }
        throw new ReplacementServer.ServerError(404, "no such item");
    }

    /** The item of the circle srp_id, which the signed-in user must be an admin of. */
    private static JsonObject adminPush(ReplacementServer.Call call, String field, String value) throws ReplacementServer.ServerError {
        JsonObject push = push(call, field, value);
        JsonObject user = UserEndpoints.byToken(call, call.param("token"));
        if (user == null) {
            throw new ReplacementServer.ServerError(401, "sign in first");
        }
        if (!push.get("srp_id").getAsString().equals(call.param("srp_id")) || !push.getAsJsonArray("admins").contains(user.get("userId"))) {
            throw new ReplacementServer.ServerError(403, "not an admin of the circle");
        }
        return push;
    }
}
