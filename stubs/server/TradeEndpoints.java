package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * The replacement server's trade endpoints (the pedometer's server) and the weather service: their
 * replies are the bare JSON the app reads, computed from "tradeUsers", "tradeRecords",
 * "tradePositions" and "tradeWeather" in the store.
 */
final class TradeEndpoints {

    private TradeEndpoints() {
    }

    static void register(ReplacementServer server) {
        // Sign-in to the trade server: keeps the walker's name and picture, answers the user type.
        server.registerRaw("trade/ped/login", new ReplacementServer.Endpoint() {
            @Override
            public JsonElement handle(ReplacementServer.Call call) throws ReplacementServer.ServerError {
                String name = required(call, "userName ");
                JsonObject users = table(call, "tradeUsers");
                if (!users.has(name)) {
                    JsonObject user = new JsonObject();
                    user.addProperty("usertype", "1");
                    users.add(name, user);
                }
                JsonObject user = users.getAsJsonObject(name);
                user.addProperty("nickName", call.param("nickName"));
                user.addProperty("img", call.param("img"));
                JsonObject reply = new JsonObject();
                reply.addProperty("usertype", user.get("usertype").getAsString());
                return reply;
            }
        });
        // The end of the latest uploaded record, "0" when none.
        server.registerRaw("trade/ped/lasttime", new ReplacementServer.Endpoint() {
            @Override
            public JsonElement handle(ReplacementServer.Call call) throws ReplacementServer.ServerError {
                String date = "0";
                JsonObject records = table(call, "tradeRecords");
                String name = required(call, "syname");
                if (records.has(name)) {
                    for (JsonElement record : records.getAsJsonArray(name)) {
                        String end = record.getAsJsonObject().get("end").getAsString();
                        if (date.equals("0") || end.compareTo(date) > 0) {
                            date = end;
                        }
                    }
                }
                JsonObject reply = new JsonObject();
                reply.addProperty("date", date);
                return reply;
            }
        });
        // jbdata = {content:[{date, bushu, begin, end}], syname, userId}: adds the day records.
        server.registerRaw("trade/ped/upload", new ReplacementServer.Endpoint() {
            @Override
            public JsonElement handle(ReplacementServer.Call call) throws ReplacementServer.ServerError {
                JsonObject data;
                try {
                    data = JsonParser.parseString(required(call, "jbdata")).getAsJsonObject();
                } catch (RuntimeException e) {
                    throw new ReplacementServer.ServerError(400, "bad jbdata");
                }
                String name = data.get("syname").getAsString();
                JsonObject records = table(call, "tradeRecords");
                if (!records.has(name)) {
                    records.add(name, new JsonArray());
                }
                JsonArray content = data.getAsJsonArray("content");
                records.getAsJsonArray(name).addAll(content);
                JsonObject reply = new JsonObject();
                reply.addProperty("count", content.size());
                return reply;
            }
        });
        // A team member's position during a sporting event.
        server.registerRaw("trade/ped/updatelatlng", new ReplacementServer.Endpoint() {
            @Override
            public JsonElement handle(ReplacementServer.Call call) throws ReplacementServer.ServerError {
                JsonObject position = new JsonObject();
                for (String key : new String[] {"X", "Y", "nick", "teamName", "teamID", "flag", "avatar"}) {
                    position.addProperty(key, call.param(key));
                }
                table(call, "tradePositions").add(required(call, "activeID") + "/" + required(call, "memberID"), position);
                return new JsonObject();
            }
        });
        // The weather of a city.
        server.registerRaw("open/weather.json", new ReplacementServer.Endpoint() {
            @Override
            public JsonElement handle(ReplacementServer.Call call) throws ReplacementServer.ServerError {
                // Answers the fixed JSON kept for the city in tradeWeather, not the live weather a
                // real weather service reports; a city with no entry gets status 404.
                JsonObject weather = table(call, "tradeWeather");
                String city = required(call, "city");
                if (!weather.has(city)) {
                    throw new ReplacementServer.ServerError(404, "no weather for " + city);
                }
                return weather.get(city);
            }
        });
    }

    private static String required(ReplacementServer.Call call, String name) throws ReplacementServer.ServerError {
        if (call.param(name).isEmpty()) {
            throw new ReplacementServer.ServerError(400, "missing " + name);
        }
        return call.param(name);
    }

    private static JsonObject table(ReplacementServer.Call call, String name) {
        if (!call.store.has(name)) {
            call.store.add(name, new JsonObject());
        }
        return call.store.getAsJsonObject(name);
    }
}
