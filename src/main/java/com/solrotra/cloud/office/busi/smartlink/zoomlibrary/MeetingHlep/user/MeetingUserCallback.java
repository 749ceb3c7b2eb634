/*
 * A single process-wide instance registers itself with the SDK's in-meeting service when it is
 * first created. It then forwards each join or leave list of user ids to every UserEvent in the
 * listeners it inherits from BaseCallback.
 */
package com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.user;

import com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.BaseCallback;

import java.util.List;

import us.zoom.sdk.ZoomSDK;

/**
 * Passes users joining and leaving the meeting on to its listeners.
 */
public class MeetingUserCallback extends BaseCallback<MeetingUserCallback.UserEvent> {
    private static MeetingUserCallback instance;

    private MeetingUserCallback() {
        ZoomSDK.getInstance().getInMeetingService().addListener(this);
    }

    /**
     * Synchronized so that concurrent first calls cannot build, and register, two instances.
     */
    public static synchronized MeetingUserCallback getInstance() {
        if (instance == null) {
            instance = new MeetingUserCallback();
        }
        return instance;
    }

    @Override
    public void onMeetingUserJoin(List<Long> userList) {
        // Every listener receives the same list object.
        for (UserEvent event : listeners) {
            event.onMeetingUserJoin(userList);
        }
    }

    @Override
    public void onMeetingUserLeave(List<Long> userList) {
        for (UserEvent event : listeners) {
            event.onMeetingUserLeave(userList);
        }
    }

    public interface UserEvent {
        void onMeetingUserJoin(List<Long> userList);

        void onMeetingUserLeave(List<Long> userList);
    }
}
