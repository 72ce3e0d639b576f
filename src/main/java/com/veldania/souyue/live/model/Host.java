/*
 * Host of a new live, with name, id and avatar; only the constructor sets them, and they are read
 * by whatever turns the object into JSON.
 */
package com.veldania.souyue.live.model;

/** The host of a new live, sent as JSON. */
public class Host {
    private String name;
    private String id;
    private String avatar;

    public Host(String name, String id, String avatar) {
        this.name = name;
        this.id = id;
        this.avatar = avatar;
    }
}
