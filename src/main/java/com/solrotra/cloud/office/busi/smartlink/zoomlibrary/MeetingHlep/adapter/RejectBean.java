package com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.adapter;

/**
 * An invitee's rejection as JavaScript sends it.
 */
public class RejectBean {
    String userId;

    public String getUserId() {
        return userId;
    }
}
