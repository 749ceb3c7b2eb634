package com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep;

import com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.adapter.AttendBeans;

import java.util.List;

/**
 * Event carrying the invitees still loading after an invite ended. Build it with getInstance.
 */
public class AttendFinshEvent {
    public List<AttendBeans> attendBeansList;

    public static AttendFinshEvent getInstance(List<AttendBeans> attendBeansList) {
        return new AttendFinshEvent(attendBeansList);
    }

    private AttendFinshEvent(List<AttendBeans> attendBeansList) {
        this.attendBeansList = attendBeansList;
    }
}
