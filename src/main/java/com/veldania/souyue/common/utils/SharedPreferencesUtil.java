package com.veldania.souyue.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.veldania.souyue.common.R;

import java.lang.reflect.Type;

/**
 * Process-wide singleton, created on first call. setContext must be given a Context before any put
 * or get method is used.
 */
public final class SharedPreferencesUtil {
    private static SharedPreferencesUtil instance;

    public static SharedPreferencesUtil getInstance() {
        if (instance == null) {
            instance = new SharedPreferencesUtil();
        }
        return instance;
    }

    private SharedPreferences prefs;
    private Context context;
    private Gson gson = new Gson();

    public final void setContext(Context paramContext) {
        context = paramContext;
    }

    /**
     * Each long picks its own preferences file, named by the app_name string followed by that
     * number. For example, app name "X" with 5 gives file "X5". Mode 0 is MODE_PRIVATE. Throws
     * IllegalStateException while the context is null.
     */
    private SharedPreferences getPreferences(long paramLong) {
        if (context == null) {
            throw new IllegalStateException("Must call " + getClass().getName() + ".initContext befor this!!!");
        }
        String appName = context.getResources().getString(R.string.app_name);
        prefs = context.getSharedPreferences(appName + paramLong, 0);
        return prefs;
    }

    public final void putString2(long paramLong, String paramString1, String paramString2) {
        SharedPreferences.Editor localEditor = getPreferences(paramLong).edit();
        localEditor.putString(paramString1, paramString2);
        // commit writes to disk before returning, so a read straight afterwards sees the value.
        localEditor.commit();
    }

    public final void putInt(long paramLong, String paramString, int paramInt) {
        // Always writes to file 0 whatever paramLong is. getInt2 also reads file 0, so the two
        // match.
        SharedPreferences.Editor localEditor = getPreferences(0).edit();
        localEditor.putInt(paramString, paramInt);
        localEditor.commit();
    }

    public final void putLong(long paramLong1, String paramString, long paramLong2) {
        SharedPreferences.Editor localEditor = getPreferences(paramLong1).edit();
        localEditor.putLong(paramString, paramLong2);
        localEditor.commit();
    }

    public final void putBoolean(long paramLong, String paramString, boolean paramBoolean) {
        SharedPreferences.Editor localEditor = getPreferences(paramLong).edit();
        localEditor.putBoolean(paramString, paramBoolean);
        localEditor.commit();
    }

    public final boolean getBoolean2(long paramLong, String paramString, boolean paramBoolean) {
        return getPreferences(paramLong).getBoolean(paramString, paramBoolean);
    }

    public final String getString2(long paramLong, String paramString1, String paramString2) {
        return getPreferences(paramLong).getString(paramString1, paramString2);
    }

    public final int getInt2(long paramLong, String paramString, int paramInt) {
        // Reads file 0, like putInt, and returns the default when the key is absent.
        return getPreferences(0).getInt(paramString, paramInt);
    }

    public final long getLong2(long paramLong1, String paramString, long paramLong2) {
        // Returns the default when the key is absent.
        return getPreferences(paramLong1).getLong(paramString, paramLong2);
    }

    public final void putObject(java.lang.String paramString, java.lang.Object paramObject) {
        // Stored as a Gson JSON string in file 0. Read it back with getObject using the same key.
        java.lang.String localObject = gson.toJson(paramObject);
        getPreferences(0).edit().putString(paramString, localObject).commit();
    }

    public final java.lang.Object getObject(java.lang.String paramString, Type paramType) {
        // paramType must describe the class that putObject serialized under this key.
        java.lang.String localString = getPreferences(0).getString(paramString, "");
        java.lang.Object localObject = this.gson.fromJson(localString, paramType);
        return localObject;
    }
}
