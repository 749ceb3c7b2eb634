package com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep;

import com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.adapter.AttendBeans;

import java.util.List;

/**
 * Event carrying the invitees still being invited (loading). Build it with getInstance.
 */
public class AttendLoadingEvent {
    public List<AttendBeans> attendBeansList;

    public static AttendLoadingEvent getInstance(List<AttendBeans> attendBeansList) {
        return new AttendLoadingEvent(attendBeansList);
    }

    private AttendLoadingEvent(List<AttendBeans> attendBeansList) {
        this.attendBeansList = attendBeansList;
    }
}
