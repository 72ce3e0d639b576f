/*
 * Converts one JSON element to the given type with a new Gson on each call, so callers must cast
 * the Object it returns.
 */
package json;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

/** Reads a part of a reply into the app's models. */
public final class JsonUtil {

    private JsonUtil() {
    }

    public static Object fromJson(JsonElement json, Type type) {
        return new Gson().fromJson(json, type);
    }
}
