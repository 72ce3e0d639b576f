package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** The replacement server's user endpoints: sign-in against the stored users. */
final class UserEndpoints {

    private UserEndpoints() {
    }

    static void register(ReplacementServer server) {
        server.register("user/login", new ReplacementServer.Endpoint() {
            @Override
            public JsonElement handle(ReplacementServer.Call call) throws ReplacementServer.ServerError {
                for (JsonElement element : call.store.getAsJsonArray("users")) {
                    JsonObject user = element.getAsJsonObject();
                    if (user.get("userName").getAsString().equals(call.param("userName"))) {
                        if (!user.get("password").getAsString().equals(call.param("password"))) {
                            break;
                        }
                        JsonObject reply = user.deepCopy();
                        reply.remove("password");
                        return reply;
                    }
                }
                throw new ReplacementServer.ServerError(401, "wrong user name or password");
            }
        });
    }

    /** The stored user that a token belongs to, or null. */
    static JsonObject byToken(ReplacementServer.Call call, String token) {
        for (JsonElement element : call.store.getAsJsonArray("users")) {
            if (element.getAsJsonObject().get("token").getAsString().equals(token)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** The stored user that a token belongs to, else status 401. */
    static JsonObject signedIn(ReplacementServer.Call call, String token) throws ReplacementServer.ServerError {
        JsonObject user = byToken(call, token);
        if (user == null) {
            throw new ReplacementServer.ServerError(401, "not signed in");
        }
        return user;
    }
}
