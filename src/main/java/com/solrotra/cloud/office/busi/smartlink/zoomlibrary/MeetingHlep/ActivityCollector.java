package com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep;

import android.app.Activity;

import com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.adapter.InviteBeans;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the screens of the invite flow so they can be closed together, and the people picked on
 * any of them (the shared invite selection). Closing the flow also clears the selection.
 */
public class ActivityCollector {
    private static final List<Activity> activities = new ArrayList<>();
    private static final List<InviteBeans> inviteList = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void finishAll() {
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
        inviteList.clear();
    }

    public static void addInviteBean(InviteBeans bean) {
        inviteList.add(bean);
    }

    public static void removeInviteBean(InviteBeans bean) {
        inviteList.remove(bean);
    }

    /**
     * The live selection; callers copy it into their own lists.
     */
    public static List<InviteBeans> getList() {
        return inviteList;
    }
}
