/*
 * Write-only holder: setters fill the fields and no getters exist, so the values are read only by
 * code that reaches the fields directly, such as serialization.
 */
package com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.adapter;

/**
 * One invitee as sent to the backend's inviteUserToMeeting.
 */
public class InviteUserBean {
    String userId;
    String userName;
    String jobName;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }
}
