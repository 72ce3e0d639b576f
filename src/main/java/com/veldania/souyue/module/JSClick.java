package com.veldania.souyue.module;

/** What a web page asks the app to do; here, the page to open. */
public class JSClick {
    private String url;

    public void setUrl(String url) {
        this.url = url;
    }

    public String url() {
        return url;
    }
}
