/*
 * Holds a list of Long user ids as the same list reference the caller passed, so later changes the
 * caller makes show through.
 */
package com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep;

import java.util.List;

public class JoinLeaveEvent {
    public List<Long> userList;

    public static JoinLeaveEvent getInstance(List<Long> userList) {
        return new JoinLeaveEvent(userList);
    }

    private JoinLeaveEvent(List<Long> userList) {
        this.userList = userList;
    }
}
