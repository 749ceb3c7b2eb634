/*
 * Serializable bean carrying one joinMeeting string, with a no-argument constructor and a getter
 * and setter for it.
 */
package com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.adapter;

import java.io.Serializable;

public class JoinBackBean implements Serializable {

    String joinMeeting;

    public JoinBackBean() {
    }

    public String getJoinMeeting() {
        return joinMeeting;
    }

    public void setJoinMeeting(String joinMeeting) {
        this.joinMeeting = joinMeeting;
    }
}
