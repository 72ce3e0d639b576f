package com.veldania.souyue.im.services;

import android.util.Log;

/** The app's side of the IM service. */
public class IMService {
    private static IMService instance;

    public static synchronized IMService getInstance() {
        if (instance == null) {
            instance = new IMService();
        }
        return instance;
    }

    /** Tells the IM service of a change of the given type (4: the user's profile changed). */
    public void send(int type, long id, String userId) {
        Log.i("IMService", "send " + type + " " + id + " " + userId);
    }
}
