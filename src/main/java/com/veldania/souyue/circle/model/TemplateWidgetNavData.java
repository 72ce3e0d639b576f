/*
 * Read-only tab entry for a module detail page: the title to show, the page address and that
 * page's md5, with no setters.
 */
package com.veldania.souyue.circle.model;

import java.io.Serializable;

/** A channel tab of a module detail page: its title, its page and the page's digest. */
public class TemplateWidgetNavData implements Serializable {
    private String title;
    private String url;
    private String md5;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getMd5() {
        return md5;
    }
}
