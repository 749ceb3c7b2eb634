package com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep;

/**
 * Posted when the meeting screen closes, so the meeting's other screens close too. The
 * constructor is private, so build it with getInstance.
 */
public class FinshEvent {
    public String message;

    public static FinshEvent getInstance(String message) {
        return new FinshEvent(message);
    }

    private FinshEvent(String message) {
        this.message = message;
    }
}
