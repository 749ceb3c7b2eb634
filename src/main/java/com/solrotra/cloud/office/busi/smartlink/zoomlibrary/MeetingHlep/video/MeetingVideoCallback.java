/*
 * As with the user callback, one lazily made instance registers with the SDK's in-meeting service
 * and forwards each changed user id to every VideoEvent in the inherited listeners.
 */
package com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.video;

import com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.BaseCallback;

import us.zoom.sdk.ZoomSDK;

/**
 * Passes the meeting's video events on to its listeners.
 */
public class MeetingVideoCallback extends BaseCallback<MeetingVideoCallback.VideoEvent> {
    private static MeetingVideoCallback instance;

    private MeetingVideoCallback() {
        ZoomSDK.getInstance().getInMeetingService().addListener(this);
    }

    /**
     * Creation is synchronized and the instance is kept, so the constructor, and with it the SDK
     * registration, runs once.
     */
    public static synchronized MeetingVideoCallback getInstance() {
        if (instance == null) {
            instance = new MeetingVideoCallback();
        }
        return instance;
    }

    @Override
    public void onUserVideoStatusChanged(long userId) {
        for (VideoEvent event : listeners) {
            event.onUserVideoStatusChanged(userId);
        }
    }

    public interface VideoEvent {
        void onUserVideoStatusChanged(long userId);
    }
}
