/*
 * Holds one string in a public message field; instances come only from getInstance because the
 * constructor is private.
 */
package com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep;

public class GoEvent {
    public String message;

    public static GoEvent getInstance(String message) {
        return new GoEvent(message);
    }

    private GoEvent(String message) {
        this.message = message;
    }
}
