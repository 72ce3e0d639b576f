package com.veldania.souyue.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.veldania.souyue.MainApplication;
import com.veldania.souyue.module.User;

/** The signed-in user, kept in the app's preferences; null user when signed out. */
public class UserManager {
    private static final String PREFS = "user";
    private static UserManager instance;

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

    public User getUser() {
        String json = prefs().getString(PREFS, null);
        return json == null ? null : new Gson().fromJson(json, User.class);
    }

    public User getUserInfo() {
        return getUser();
    }

    public void saveUser(User user) {
        prefs().edit().putString(PREFS, new Gson().toJson(user)).apply();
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
