/*
 * Holds one long in a public message field; instances come only from getInstance because the
 * constructor is private.
 */
package com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep;

public class GoLeveEvent {
    public long message;

    public static GoLeveEvent getInstance(long message) {
        return new GoLeveEvent(message);
    }

    private GoLeveEvent(long message) {
        this.message = message;
    }
}
