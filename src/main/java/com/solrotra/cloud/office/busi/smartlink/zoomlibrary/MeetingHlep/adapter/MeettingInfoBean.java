/*
 * Serializable bean describing one meeting and the current user in it: meeting identity, access,
 * start time, media and animation switches, and the user's profile and host details. ManageAdapter
 * rebuilds it with Gson from the JSON stored under MainApplication.PERSON and reads its meeting
 * ids from it. Apart from that, it is only getter and setter pairs plus toString.
 */
package com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.adapter;

import java.io.Serializable;

public class MeettingInfoBean implements Serializable {
    String meetingId;
    String inviteMeetingId;
    //会议名称
    String meetingName;
    //会议密码
    String meetingPassword;
    //会议开始时间
    Long  meetingStartTime;
    //是否为语音会议
    boolean isVoiceMeeting;
    //是否是自动打开音频 true为自动开启
    boolean autoVoiceOpen;
    //是否是自动打开视频 true为自动开启
    boolean autoCameraOpen;
    //是否显示加入会议动画，true为显示
    boolean showAnimation;
    //userid
    String userId;
    String userName;
    //用户职位
    String jobName;
    //头像
    String avatars;
    //是否是管理员
    boolean isHost;
    //管理员key
    String hostKey;

    /**
     * Gson uses this no-argument constructor, so fields missing from the JSON keep Java defaults:
     * null for references and false for booleans.
     */
    public MeettingInfoBean() {
    }

    public String getMeetingId() {
        return meetingId;
    }

    public void setMeetingId(String meetingId) {
        this.meetingId = meetingId;
    }

    public String getInviteMeetingId() {
        return inviteMeetingId;
    }

    public void setInviteMeetingId(String inviteMeetingId) {
        this.inviteMeetingId = inviteMeetingId;
    }

    public String getMeetingName() {
        return meetingName;
    }

    public void setMeetingName(String meetingName) {
        this.meetingName = meetingName;
    }

    /**
     * This is a boxed Long, so it is null when the start time was never set or was missing from
     * the JSON; unboxing that null into a long throws NullPointerException.
     */
    public Long getMeetingStartTime() {
        return meetingStartTime;
    }

    public void setMeetingStartTime(Long meetingStartTime) {
        this.meetingStartTime = meetingStartTime;
    }

    public boolean isVoiceMeeting() {
        return isVoiceMeeting;
    }

    /**
     * The setter name drops the "is" prefix but writes the isVoiceMeeting field. Gson matches JSON
     * keys to field names, so the key is isVoiceMeeting, not voiceMeeting.
     */
    public void setVoiceMeeting(boolean voiceMeeting) {
        isVoiceMeeting = voiceMeeting;
    }

    public boolean isAutoVoiceOpen() {
        return autoVoiceOpen;
    }

    public void setAutoVoiceOpen(boolean autoVoiceOpen) {
        this.autoVoiceOpen = autoVoiceOpen;
    }

    public boolean isAutoCameraOpen() {
        return autoCameraOpen;
    }

    public void setAutoCameraOpen(boolean autoCameraOpen) {
        this.autoCameraOpen = autoCameraOpen;
    }

    public boolean isShowAnimation() {
        return showAnimation;
    }

    public void setShowAnimation(boolean showAnimation) {
        this.showAnimation = showAnimation;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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

    public String getAvatars() {
        return avatars;
    }

    public void setAvatars(String avatars) {
        this.avatars = avatars;
    }

    /**
     * Same naming as isVoiceMeeting: the field and its Gson key are isHost, while the accessors
     * are isHost and setHost.
     */
    public boolean isHost() {
        return isHost;
    }

    public void setHost(boolean host) {
        isHost = host;
    }

    public String getHostKey() {
        return hostKey;
    }

    public void setHostKey(String hostKey) {
        this.hostKey = hostKey;
    }

    public String getMeetingPassword() {
        return meetingPassword;
    }

    public void setMeetingPassword(String meetingPassword) {
        this.meetingPassword = meetingPassword;
    }

    /**
     * Lists all fifteen fields, meetingPassword and hostKey among them; string fields are quoted,
     * so a null string prints as 'null'.
     */
    @Override
    public String toString() {
        return "MeettingInfoBean{" +
                "meetingId='" + meetingId + '\'' +
                ", inviteMeetingId='" + inviteMeetingId + '\'' +
                ", meetingName='" + meetingName + '\'' +
                ", meetingPassword='" + meetingPassword + '\'' +
                ", meetingStartTime=" + meetingStartTime +
                ", isVoiceMeeting=" + isVoiceMeeting +
                ", autoVoiceOpen=" + autoVoiceOpen +
                ", autoCameraOpen=" + autoCameraOpen +
                ", showAnimation=" + showAnimation +
                ", isHost=" + isHost +
                ", userId='" + userId + '\'' +
                ", hostKey='" + hostKey + '\'' +
                ", userName='" + userName + '\'' +
                ", jobName='" + jobName + '\'' +
                ", avatars='" + avatars + '\'' +
                '}';
    }
}
