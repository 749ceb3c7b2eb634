/*
 * Read-only holder: the getters return the fields unchanged, and they stay null unless filled from
 * outside, as by the JSON reading that builds it.
 */
package com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.adapter;

/**
 * One meeting member as read from JSON.
 */
public class InviteListBean {
    String userId;
    String userName;
    String jobName;
    String avatars;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getJobName() {
        return jobName;
    }

    public String getAvatars() {
        return avatars;
    }
}
