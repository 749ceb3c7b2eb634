package com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.adapter;

/**
 * The user shown in a meeting. Its JSON form is the display name given to the meeting SDK, so
 * every participant's screen name carries avatar, name, job name and user id.
 */
public class PersonNameBean {
    String avatars;
    String userName;
    String jobName;
    String userId;

    public String getAvatars() {
        return avatars;
    }

    public void setAvatars(String avatars) {
        this.avatars = avatars;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getJobName() {
        return jobName;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
