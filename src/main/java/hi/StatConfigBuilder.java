/*
 * Builds a JSON object that holds only the app's package name under "app"; if put throws, the
 * trace is printed and the object is returned anyway, possibly empty.
 */
package hi;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/** Builds the part of a statistics report that tells which app sent it. */
public class StatConfigBuilder {
    private final Context context;

    public StatConfigBuilder(Context context) {
        this.context = context;
    }

    public JSONObject build() {
        JSONObject config = new JSONObject();
        try {
            config.put("app", context.getPackageName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return config;
    }
}
