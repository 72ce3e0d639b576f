package com.veldania.souyue.utils;

/** Opens the screen that an invoke (a type and its data from the server) names. */
public final class InvokeNavigator {

    private InvokeNavigator() {
    }
}
