/*
 * Keeps the signed-in user as JSON under the key "user" in the "user" preferences file, and caches
 * the parsed User in the singleton. On each call, getUser compares the stored JSON with the cached
 * copy and parses again only when they differ, so every getter sees a sign-out or a write made
 * elsewhere. saveUser updates the cache and the file together. When no user is stored, the getters
 * return "", "0", null or false.
 */
package com.veldania.souyue.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.veldania.souyue.MainApplication;
import com.veldania.souyue.module.User;

/** The signed-in user, kept in the app's preferences; null user when signed out. */
public class UserManager {
    private static final String PREFS = "user";
    /**
     * Created on first use inside the synchronized getInstance.
     */
    private static UserManager instance;

    private String userJson;
    private User user;

    protected UserManager() {
    }

    public static synchronized UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    private static SharedPreferences prefs() {
        return MainApplication.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Whether a user is signed in. */
    public boolean checkLogin() {
        return getUser() != null;
    }

    /** The signed-in user's display name, "" when signed out. */
    public String getNickname() {
        User user = getUser();
        return user == null ? "" : user.name();
    }

    /** The same object until the stored user changes, so a change made on it is seen by all. */
    public User getUser() {
        String json = prefs().getString(PREFS, null);
        // A missing entry means signed out and sets user to null. After saveUser(u) the stored
        // text equals userJson, so getUser returns u itself without parsing.
        if (json == null || !json.equals(userJson)) {
            userJson = json;
            user = json == null ? null : new Gson().fromJson(json, User.class);
        }
        return user;
    }

    public User getUserInfo() {
        return getUser();
    }

    public void saveUser(User user) {
        // The cache is set alongside the write, and apply updates the in-memory value at once, so
        // the next getUser finds equal JSON and keeps this same object.
        userJson = new Gson().toJson(user);
        this.user = user;
        prefs().edit().putString(PREFS, userJson).apply();
    }

    /** "1" while a user is signed in, "0" when signed out. */
    public String getLoginState() {
        return getUser() == null ? "0" : "1";
    }

    /** The user id as text, "" when signed out. */
    public String getUserId() {
        User user = getUser();
        return user == null ? "" : String.valueOf(user.userId());
    }

    public String getUid() {
        return getUserId();
    }

    public String getToken() {
        User user = getUser();
        return user == null ? "" : user.token();
    }

    public String getUserName() {
        User user = getUser();
        return user == null ? "" : user.userName();
    }
}
