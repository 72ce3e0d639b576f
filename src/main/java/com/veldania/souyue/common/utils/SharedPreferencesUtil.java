/*
 * Keeps settings in Android SharedPreferences, one private file per user id, named from the
 * app_name string followed by that id. Each put opens the file, writes one value and commits
 * synchronously; each get reads the same file and returns the caller's default for an absent key.
 * putObject and getObject store any object as Gson JSON in the file for id 0. setContext must be
 * called on the shared instance before anything else, or every access throws
 * IllegalStateException.
 */
package com.veldania.souyue.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.veldania.souyue.common.R;

import java.lang.reflect.Type;

public final class SharedPreferencesUtil {
    private static SharedPreferencesUtil instance;

    /**
     * Creates the instance on the first call and returns the same one afterwards, so a context set
     * once is seen by all callers.
     */
    public static SharedPreferencesUtil getInstance() {
        if (instance == null) {
            instance = new SharedPreferencesUtil();
        }
        return instance;
    }

    private SharedPreferences prefs;
    private Context context;
    private Gson gson = new Gson();

    public final void setContext(Context context) {
        this.context = context;
    }

    /**
     * Builds the file name by plain concatenation: if app_name were Foo, userId 42 gives Foo42 and
     * id 0 gives Foo0. Mode 0 keeps the file private to the app, and the prefs field is
     * overwritten on each call.
     */
    private SharedPreferences getPreferences(long userId) {
        if (context == null) {
            throw new IllegalStateException("Must call " + getClass().getName() + ".initContext befor this!!!");
        }
        String appName = context.getResources().getString(R.string.app_name);
        prefs = context.getSharedPreferences(appName + userId, 0);
        return prefs;
    }

    public final void putString(long userId, String key, String value) {
        SharedPreferences.Editor editor = getPreferences(userId).edit();
        editor.putString(key, value);
        // commit writes before returning, so the value can be read at once through the matching
        // getter.
        editor.commit();
    }

    public final void putInt(long userId, String key, int value) {
        // Always writes to file 0 whatever userId is. getInt also reads file 0, so the two
        // match.
        SharedPreferences.Editor editor = getPreferences(0).edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public final void putLong(long userId, String key, long value) {
        SharedPreferences.Editor editor = getPreferences(userId).edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public final void putBoolean(long userId, String key, boolean value) {
        SharedPreferences.Editor editor = getPreferences(userId).edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public final boolean getBoolean(long userId, String key, boolean defValue) {
        return getPreferences(userId).getBoolean(key, defValue);
    }

    public final String getString(long userId, String key, String defValue) {
        return getPreferences(userId).getString(key, defValue);
    }

    public final int getInt(long userId, String key, int defValue) {
        // Reads file 0, like putInt, and returns the default when the key is absent.
        return getPreferences(0).getInt(key, defValue);
    }

    public final long getLong(long userId, String key, long defValue) {
        // Returns the default when the key is absent.
        return getPreferences(userId).getLong(key, defValue);
    }

    public final void putObject(String key, Object value) {
        String json = gson.toJson(value);
        getPreferences(0).edit().putString(key, json).commit();
    }

    public final Object getObject(String key, Type type) {
        // type must describe the class that putObject serialized under this key.
        String json = getPreferences(0).getString(key, "");
        // An absent key yields an empty string, for which Gson returns null.
        return this.gson.fromJson(json, type);
    }
}
