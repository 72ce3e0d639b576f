package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The replacement server's IM endpoints: the red packets' money side (a payment service: the
 * stored packets are opened and shared out) and the app's newest version.
 */
final class ImEndpoints {

    private ImEndpoints() {
    }

    static void register(ReplacementServer server) {
        server.register("redpacket/open", new ReplacementServer.Endpoint() {
            @Override
            public JsonElement handle(ReplacementServer.Call call) throws ReplacementServer.ServerError {
                JsonObject packet = packet(call);
                JsonObject reply = new JsonObject();
                reply.addProperty("openId", packet.get("openId").getAsString());
                reply.addProperty("count", packet.get("count").getAsInt());
                reply.addProperty("left", packet.get("count").getAsInt() - packet.getAsJsonArray("grabs").size());
                reply.add("grabs", packet.getAsJsonArray("grabs").deepCopy());
                return reply;
            }
        });
        server.register("redpacket/grab", new ReplacementServer.Endpoint() {
            @Override
            public JsonElement handle(ReplacementServer.Call call) throws ReplacementServer.ServerError {
                JsonObject packet = packet(call);
                JsonObject user = UserEndpoints.byToken(call, call.param("token"));
                JsonArray grabs = packet.getAsJsonArray("grabs");
                int taken = 0;
                for (JsonElement element : grabs) {
                    if (element.getAsJsonObject().get("userId").getAsLong() == user.get("userId").getAsLong()) {
                        throw new ReplacementServer.ServerError(3002, "already grabbed");
                    }
                    taken += element.getAsJsonObject().get("cents").getAsInt();
                }
                int left = packet.get("count").getAsInt() - grabs.size();
                if (left == 0) {
                    throw new ReplacementServer.ServerError(3001, "no share left");
                }
                // The last share takes what remains; the others an even part of it.
                int cents = (packet.get("total").getAsInt() - taken) / left;
                if (left == 1) {
                    cents = packet.get("total").getAsInt() - taken;
                }
                String price = String.format("%d.%02d", cents / 100, cents % 100);
                JsonObject grab = new JsonObject();
                grab.addProperty("userId", user.get("userId").getAsLong());
                grab.addProperty("name", user.get("name").getAsString());
                grab.addProperty("cents", cents);
                grab.addProperty("price", price);
                grabs.add(grab);
                JsonObject reply = new JsonObject();
                reply.addProperty("red_price", price);
                return reply;
            }
        });
        server.register("app/version", new ReplacementServer.Endpoint() {
            @Override
            public JsonElement handle(ReplacementServer.Call call) {
                JsonObject version = call.store.getAsJsonObject("appVersion");
                JsonObject reply = new JsonObject();
                reply.addProperty("versionCode", version.get("versionCode").getAsInt());
                reply.addProperty("versionName", version.get("versionName").getAsString());
                reply.addProperty("url", call.baseUrl + "files/" + version.get("file").getAsString());
                return reply;
            }
        });
    }

    /** The packet that the call names, for a signed-in user of the app it was sent from (else 3008). */
    private static JsonObject packet(ReplacementServer.Call call) throws ReplacementServer.ServerError {
        if (UserEndpoints.byToken(call, call.param("token")) == null) {
            throw new ReplacementServer.ServerError(401, "not signed in");
        }
        for (JsonElement element : call.store.getAsJsonArray("redpackets")) {
            JsonObject packet = element.getAsJsonObject();
            if (packet.get("openId").getAsString().equals(call.param("openId"))) {
                if (!packet.get("app").getAsString().equals(call.param("app"))) {
                    throw new ReplacementServer.ServerError(3008, "the red packet was sent from another app");
                }
                return packet;
            }
        }
        throw new ReplacementServer.ServerError(404, "no such red packet");
    }
}
