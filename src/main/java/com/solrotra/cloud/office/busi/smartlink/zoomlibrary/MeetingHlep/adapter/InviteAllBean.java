package com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.adapter;

import java.util.List;

/**
 * Meeting members as JavaScript sends them (allMeetingMember, inviteList) and as the backend's
 * listMeetingMember answers them (data).
 */
public class InviteAllBean {
    List<InviteListBean> allMeetingMember;
    List<InviteListBean> inviteList;
    List<InviteListBean> data;

    public List<InviteListBean> getAllMeetingMember() {
        return allMeetingMember;
    }

    public List<InviteListBean> getInviteList() {
        return inviteList;
    }

    public List<InviteListBean> getData() {
        return data;
    }
}
