/*
 * Holds one coin name in a static field shared by the whole process. Each save replaces the
 * previous name.
 */
package com.veldania.souyue.live.utils;

/** Keeps the name the server gives the user's coins. */
public final class CoinNameHelper {
    private static String coinName;

    private CoinNameHelper() {
    }

    public static void saveCoinName(String name) {
        coinName = name;
    }
}
