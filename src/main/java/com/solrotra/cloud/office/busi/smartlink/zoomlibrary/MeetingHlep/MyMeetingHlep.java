package com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep;

import com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.adapter.InMeetingUserInfoBean;

import java.util.List;
import java.util.Locale;

/**
 * Small helpers of the meeting screen.
 */
public class MyMeetingHlep {

    /**
     * Elapsed time text from a count of seconds: "3725" gives "01:02:05".
     */
    public static String getHour(String seconds) {
        long s = Long.parseLong(seconds);
        return String.format(Locale.US, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
    }

    /**
     * True when both lists hold the same users in the same order, compared by user id.
     */
    public static boolean equalsList(List<InMeetingUserInfoBean> one, List<InMeetingUserInfoBean> two) {
        if (one.size() != two.size()) {
            return false;
        }
        for (int i = 0; i < one.size(); i++) {
            if (one.get(i).getInMeetingUserInfo().getUserId() != two.get(i).getInMeetingUserInfo().getUserId()) {
                return false;
            }
        }
        return true;
    }
}
