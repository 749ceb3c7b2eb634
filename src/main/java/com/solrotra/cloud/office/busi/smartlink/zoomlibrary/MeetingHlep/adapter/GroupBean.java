/*
 * No setters: the package-private fields are filled from outside, and each getter returns its
 * field as it stands, null if never set.
 */
package com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.adapter;

import java.util.List;

/**
 * The backend's listTree answer: the departments under one parent.
 */
public class GroupBean {
    List<Group> data;

    public List<Group> getData() {
        return data;
    }

    public static class Group {
        String id;
        String groupName;

        public String getId() {
            return id;
        }

        public String getGroupName() {
            return groupName;
        }
    }
}
