/*
 * Holds the data for one attendee tile: a display name, a numeric user id, a separate string id, a
 * job, an avatar path and four state flags. The flags start as false rather than null, so the
 * adapters can unbox them without a null check unless a setter is passed null. toString leaves out
 * isReject and isLine.
 */
package com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.adapter;

import java.io.Serializable;

public class AttendBeans implements Serializable {

    String name;
    /**
     * The adapters tag each row view with this id, and the video adapter uses it to look up the
     * conference user.
     */
    Long userid;
    /**
     * The adapters' setRejectList and the video adapter's duplicate filter compare this with
     * equals, so it must be non-null for every entry they scan.
     */
    String tageUserid;

    String jobName;
    String avatars;
    /**
     * When true, the adapters show the loading and reject overlay instead of treating the row as a
     * live user, and they tag the row with 123.
     */
    Boolean iscancel = false;
    Boolean isLoading = false;
    Boolean isReject = false;
    Boolean isLine = false;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getUserid() {
        return userid;
    }

    public void setUserid(Long userid) {
        this.userid = userid;
    }

    public Boolean getIscancel() {
        return iscancel;
    }

    public void setIscancel(Boolean iscancel) {
        this.iscancel = iscancel;
    }

    public Boolean getLoading() {
        return isLoading;
    }

    public void setLoading(Boolean loading) {
        isLoading = loading;
    }

    public String getTageUserid() {
        return tageUserid;
    }

    public void setTageUserid(String tageUserid) {
        this.tageUserid = tageUserid;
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

    public Boolean getReject() {
        return isReject;
    }

    public void setReject(Boolean reject) {
        isReject = reject;
    }

    public Boolean getLine() {
        return isLine;
    }

    public void setLine(Boolean line) {
        isLine = line;
    }

    @Override
    public String toString() {
        return "AttendBeans{" +
                "name='" + name + '\'' +
                ", userid=" + userid +
                ", tageUserid='" + tageUserid + '\'' +
                ", jobName='" + jobName + '\'' +
                ", avatars='" + avatars + '\'' +
                ", iscancel=" + iscancel +
                ", isLoading=" + isLoading +
                '}';
    }
}
