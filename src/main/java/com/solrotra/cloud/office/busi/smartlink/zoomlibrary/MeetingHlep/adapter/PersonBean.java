/*
 * Getters only: each returns its field unchanged, null when it was never filled, and data holds
 * one Person per entry of the page.
 */
package com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.adapter;

import java.util.List;

/**
 * The backend's queryUserListWithJobName answer: one page of people.
 */
public class PersonBean {
    List<Person> data;

    public List<Person> getData() {
        return data;
    }

    /**
     * Static nested, so it can be created without a PersonBean instance, as building list elements
     * needs.
     */
    public static class Person {
        String id;
        String userName;
        String postName;
        String avatars;

        public String getId() {
            return id;
        }

        public String getUserName() {
            return userName;
        }

        public String getPostName() {
            return postName;
        }

        public String getAvatars() {
            return avatars;
        }
    }
}
