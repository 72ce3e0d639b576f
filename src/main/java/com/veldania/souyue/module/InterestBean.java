/*
 * A read-only interest value. toString returns srp_word, so anything that prints the bean as text
 * shows the word.
 */
package com.veldania.souyue.module;

/** An interest shown on a personal page: its SRP id and word. */
public class InterestBean {
    private String srpId;
    private String srp_word;

    public String getSrpId() {
        return srpId;
    }

    public String getSrp_word() {
        return srp_word;
    }

    @Override
    public String toString() {
        return srp_word;
    }
}
