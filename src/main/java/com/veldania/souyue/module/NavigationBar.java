package com.veldania.souyue.module;

import java.io.Serializable;

/** A channel of a circle: its title, its page and the page's digest. */
public class NavigationBar implements Serializable {
    private String title;
    private String url;
    private String md5;

    public String title() {
        return title;
    }

    public String url() {
        return url;
    }

    public String md5() {
        return md5;
    }
}
