package com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.audio;

import us.zoom.sdk.InMeetingAudioController;
import us.zoom.sdk.InMeetingService;
import us.zoom.sdk.InMeetingUserInfo;
import us.zoom.sdk.ZoomSDK;

/**
 * My microphone and loud speaker in the meeting. Audio events reach the screen's buttons through
 * AudioCallBack.updateAudioButton.
 */
public class MeetingAudioHelper {
    private final AudioCallBack callBack;
    private final InMeetingService inMeetingService = ZoomSDK.getInstance().getInMeetingService();
    private final InMeetingAudioController audioController = inMeetingService.getInMeetingAudioController();

    public MeetingAudioHelper(AudioCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Once the microphone permission is there: connects my audio when it is not connected, else
     * mutes or unmutes me.
     */
    public void switchAudio() {
        if (!callBack.requestAudioPermission()) {
            return;
        }
        if (!audioController.isAudioConnected()) {
            audioController.connectAudioWithVoIP();
        } else {
            audioController.muteMyAudio(!audioController.isMyAudioMuted());
        }
    }

    public void switchLoudSpeaker() {
        audioController.setLoudSpeakerStatus(!audioController.getLoudSpeakerStatus());
    }

    public void onUserAudioStatusChanged(long userId) {
        callBack.updateAudioButton(userId);
    }

    public void onUserAudioTypeChanged(long userId) {
        callBack.updateAudioButton(userId);
    }

    /**
     * The source is mine, so the refresh is for me; outside a meeting there is nothing to refresh.
     */
    public void onMyAudioSourceTypeChanged(int type) {
        InMeetingUserInfo myself = inMeetingService.getMyUserInfo();
        if (myself != null) {
            callBack.updateAudioButton(myself.getUserId());
        }
    }

    public interface AudioCallBack {
        /**
         * False when the permission is missing (and has been asked for).
         */
        boolean requestAudioPermission();

        void updateAudioButton(long userId);
    }
}
