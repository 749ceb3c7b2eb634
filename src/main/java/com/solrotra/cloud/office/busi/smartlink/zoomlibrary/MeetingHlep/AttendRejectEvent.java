package com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep;

/**
 * Event carrying the id of an invitee who rejected the invitation. Build it with getInstance.
 */
public class AttendRejectEvent {
    public String userID;

    public static AttendRejectEvent getInstance(String userID) {
        return new AttendRejectEvent(userID);
    }

    private AttendRejectEvent(String userID) {
        this.userID = userID;
    }
}
