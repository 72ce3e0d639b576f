package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** The replacement server's IM group endpoints: the members of a community group's community (request 35001). */
final class ImGroupEndpoints {

    private ImGroupEndpoints() {
    }

    static void register(ReplacementServer server) {
        server.register("im/community/members", new ReplacementServer.Endpoint() {
            @Override
            public JsonElement handle(ReplacementServer.Call call) throws ReplacementServer.ServerError {
                for (JsonElement element : call.store.getAsJsonArray("communities")) {
                    JsonObject community = element.getAsJsonObject();
                    if (community.get("org_alias").getAsString().equals(call.param("org_alias"))) {
                        return community.getAsJsonArray("members").deepCopy();
                    }
                }
                throw new ReplacementServer.ServerError(404, "no community " + call.param("org_alias"));
            }
        });
    }
}
