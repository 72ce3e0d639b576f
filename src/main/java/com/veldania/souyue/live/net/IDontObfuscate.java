package com.veldania.souyue.live.net;

/** Marks classes whose names and members Gson or the web page read by name. */
public interface IDontObfuscate {
}
