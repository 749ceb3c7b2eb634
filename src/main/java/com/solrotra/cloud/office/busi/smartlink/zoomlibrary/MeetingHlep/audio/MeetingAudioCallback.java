/*
 * A single instance, created by the first getInstance call, registers itself with the SDK's
 * in-meeting service and forwards three audio notifications unchanged to every object in the
 * inherited listeners list, in that list's order. Nothing reaches a screen until it has been added
 * to that list.
 */
package com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.audio;

import com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.BaseCallback;

import us.zoom.sdk.ZoomSDK;

/**
 * Passes the meeting's audio events on to its listeners.
 */
public class MeetingAudioCallback extends BaseCallback<MeetingAudioCallback.AudioEvent> {
    private static MeetingAudioCallback instance;

    private MeetingAudioCallback() {
        // Registration happens only here, and the constructor runs only for the first getInstance,
        // so there is one registration and each event reaches the listeners once.
        ZoomSDK.getInstance().getInMeetingService().addListener(this);
    }

    public static synchronized MeetingAudioCallback getInstance() {
        if (instance == null) {
            instance = new MeetingAudioCallback();
        }
        return instance;
    }

    @Override
    public void onUserAudioStatusChanged(long userId) {
        for (AudioEvent event : listeners) {
            event.onUserAudioStatusChanged(userId);
        }
    }

    @Override
    public void onUserAudioTypeChanged(long userId) {
        for (AudioEvent event : listeners) {
            event.onUserAudioTypeChanged(userId);
        }
    }

    @Override
    public void onMyAudioSourceTypeChanged(int type) {
        for (AudioEvent event : listeners) {
            event.onMyAudioSourceTypeChanged(type);
        }
    }

    public interface AudioEvent {
        void onUserAudioStatusChanged(long userId);

        void onUserAudioTypeChanged(long userId);

        void onMyAudioSourceTypeChanged(int type);
    }
}
