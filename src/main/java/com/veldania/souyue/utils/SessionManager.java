/*
 * Reads and clears the weibo_session preferences file. readAccessToken builds an AccessToken from
 * its "token" and "expires_at" entries, and clear removes every entry in that file.
 */
package com.veldania.souyue.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本机保存的新浪微博授权
 */
public final class SessionManager {
    private static final String PREFS = "weibo_session";

    private SessionManager() {
    }

    /** 微博授权的 token 与有效期 */
    public static final class AccessToken {
        private final String token;
        private final long expiresAt;

        AccessToken(String token, long expiresAt) {
            this.token = token;
            this.expiresAt = expiresAt;
        }

        public String getToken() {
            return token;
        }

        public boolean isSessionValid() {
            // Missing entries read as "" and 0, so a token that was never stored is invalid.
            // expiresAt is compared with the current time in milliseconds.
            return token.length() > 0 && System.currentTimeMillis() < expiresAt;
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static AccessToken readAccessToken(Context context) {
        return new AccessToken(prefs(context).getString("token", ""), prefs(context).getLong("expires_at", 0));
    }

    public static void clear(Context context) {
        prefs(context).edit().clear().apply();
    }
}
