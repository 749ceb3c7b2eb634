/*
 * Serializable wrapper pairing a Zoom SDK InMeetingUserInfo with an int type tag; both fields are
 * public, so callers can reach them without the getters and setters.
 */
package com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.adapter;

import java.io.Serializable;

import us.zoom.sdk.InMeetingUserInfo;

public class InMeetingUserInfoBean implements Serializable {
    public InMeetingUserInfo inMeetingUserInfo;
    /**
     * The meaning of each type number is left to the callers that set it.
     */
    public int type;

    public InMeetingUserInfo getInMeetingUserInfo() {
        return inMeetingUserInfo;
    }

    public void setInMeetingUserInfo(InMeetingUserInfo inMeetingUserInfo) {
        this.inMeetingUserInfo = inMeetingUserInfo;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
