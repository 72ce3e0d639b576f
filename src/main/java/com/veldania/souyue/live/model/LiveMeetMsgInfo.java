/*
 * A message of a meeting live, whose role and text are set one at a time; role has no getter, so
 * only whatever serializes the object reads it.
 */
package com.veldania.souyue.live.model;

/** A message sent in a meeting live: the sender's role and the text. */
public class LiveMeetMsgInfo {
    private int role;
    private String message;

    public void setRole(int role) {
        this.role = role;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
