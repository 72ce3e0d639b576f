package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The replacement server's share endpoint: a signed-in user's share into an interest circle, kept
 * in the store's "circleShares".
 */
final class ShareEndpoints {

    private ShareEndpoints() {
    }

    static void register(ReplacementServer server) {
        server.register("circle/share", new ReplacementServer.Endpoint() {
            @Override
            public JsonElement handle(ReplacementServer.Call call) throws ReplacementServer.ServerError {
                JsonObject user = UserEndpoints.signedIn(call, call.param("token"));
                if (!call.store.has("circleShares")) {
                    call.store.add("circleShares", new JsonArray());
                }
                JsonArray shares = call.store.getAsJsonArray("circleShares");
                JsonObject share = new JsonObject();
                share.addProperty("id", shares.size() + 1);
                share.addProperty("interestId", call.longParam("interest_id", 0));
                for (String key : new String[] {"srpid", "keyword", "title", "brief", "url", "image", "text"}) {
                    share.addProperty(key, call.param(key));
                }
                share.add("userId", user.get("userId"));
                shares.add(share);
                return share;
            }
        });
    }
}
