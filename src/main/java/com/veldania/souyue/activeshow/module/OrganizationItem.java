/*
 * Holds the four text fields of an organisation's card and hands them out through getters. The
 * class has no setters and no constructor, so the fields get values only through means such as
 * Java deserialization, which Serializable allows.
 */
package com.veldania.souyue.activeshow.module;

import java.io.Serializable;

/** An organisation's card: its tab title and text, with the organisation's name and logo. */
public class OrganizationItem implements Serializable {
    private String title;
    private String content;
    private String orgName;
    private String orgLogo;

    public CharSequence getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getOrgLogo() {
        return orgLogo;
    }
}
