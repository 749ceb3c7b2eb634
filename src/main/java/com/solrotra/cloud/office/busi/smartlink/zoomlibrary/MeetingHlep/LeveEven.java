/*
 * Pairs a public boolean isLeve flag with a public meeting id string; instances come only from
 * getInstance because the constructor is private.
 */
package com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep;

public class LeveEven {
    public boolean isLeve;
    public String meetingId;

    public static LeveEven getInstance(boolean isLeve,String meetingId) {
        return new LeveEven(isLeve,meetingId);
    }

    private LeveEven(boolean isLeve,String meetingId) {
        this.isLeve = isLeve;
        this.meetingId=meetingId;
    }
}
