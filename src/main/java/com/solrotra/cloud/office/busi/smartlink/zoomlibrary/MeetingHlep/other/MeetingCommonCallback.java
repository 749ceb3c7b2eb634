/*
 * A single instance, created by the first getInstance call, registers with both the SDK's meeting
 * service and its in-meeting service, then forwards each notification shown here unchanged to
 * every listener in the inherited listeners list. CommonEvent extends MeetingServiceListener, so
 * one listener receives the status changes together with the joining prompts, failure, leave,
 * silent-mode and reminder events. The SDK's handler objects are passed on as they are, so any
 * answer to a prompt is up to the listeners.
 */
package com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.other;

import com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.BaseCallback;

import us.zoom.sdk.InMeetingEventHandler;
import us.zoom.sdk.MeetingServiceListener;
import us.zoom.sdk.MeetingStatus;
import us.zoom.sdk.ZoomSDK;

/**
 * Passes the meeting's status, joining questions, failure and end on to its listeners.
 */
public class MeetingCommonCallback extends BaseCallback<MeetingCommonCallback.CommonEvent> implements MeetingServiceListener {
    private static MeetingCommonCallback instance;

    private MeetingCommonCallback() {
        // Both registrations are needed: onMeetingStatusChanged comes through
        // MeetingServiceListener, while the other events arrive from the in-meeting service, so
        // dropping either line silences part of what listeners get.
        ZoomSDK.getInstance().getMeetingService().addListener(this);
        ZoomSDK.getInstance().getInMeetingService().addListener(this);
    }

    public static synchronized MeetingCommonCallback getInstance() {
        if (instance == null) {
            instance = new MeetingCommonCallback();
        }
        return instance;
    }

    @Override
    public void onMeetingStatusChanged(MeetingStatus meetingStatus, int errorCode, int internalErrorCode) {
        // Listeners are called in list order on whatever thread the SDK delivers on; a listener
        // that throws ends the loop, and the ones after it miss that event.
        for (CommonEvent event : listeners) {
            event.onMeetingStatusChanged(meetingStatus, errorCode, internalErrorCode);
        }
    }

    @Override
    public void onMeetingNeedPasswordOrDisplayName(boolean needPassword, boolean needDisplayName, InMeetingEventHandler handler) {
        for (CommonEvent event : listeners) {
            event.onMeetingNeedPasswordOrDisplayName(needPassword, needDisplayName, handler);
        }
    }

    @Override
    public void onWebinarNeedRegister() {
        for (CommonEvent event : listeners) {
            event.onWebinarNeedRegister();
        }
    }

    @Override
    public void onJoinWebinarNeedUserNameAndEmail(InMeetingEventHandler handler) {
        for (CommonEvent event : listeners) {
            event.onJoinWebinarNeedUserNameAndEmail(handler);
        }
    }

    @Override
    public void onMeetingNeedColseOtherMeeting(InMeetingEventHandler handler) {
        for (CommonEvent event : listeners) {
            event.onMeetingNeedColseOtherMeeting(handler);
        }
    }

    @Override
    public void onMeetingFail(int errorCode, int internalErrorCode) {
        for (CommonEvent event : listeners) {
            event.onMeetingFail(errorCode, internalErrorCode);
        }
    }

    @Override
    public void onMeetingLeaveComplete(long ret) {
        for (CommonEvent event : listeners) {
            event.onMeetingLeaveComplete(ret);
        }
    }

    @Override
    public void onSilentModeChanged(boolean inSilentMode) {
        for (CommonEvent event : listeners) {
            event.onSilentModeChanged(inSilentMode);
        }
    }

    @Override
    public void onFreeMeetingReminder(boolean isOriginalHost, boolean canUpgrade, boolean isFirstGift) {
        for (CommonEvent event : listeners) {
            event.onFreeMeetingReminder(isOriginalHost, canUpgrade, isFirstGift);
        }
    }

    /**
     * Extending MeetingServiceListener brings in onMeetingStatusChanged, which this class
     * forwards, alongside the eight in-meeting events declared here.
     */
    public interface CommonEvent extends MeetingServiceListener {
        void onMeetingNeedPasswordOrDisplayName(boolean needPassword, boolean needDisplayName, InMeetingEventHandler handler);

        void onWebinarNeedRegister();

        void onJoinWebinarNeedUserNameAndEmail(InMeetingEventHandler handler);

        void onMeetingNeedColseOtherMeeting(InMeetingEventHandler handler);

        void onMeetingFail(int errorCode, int internalErrorCode);

        void onMeetingLeaveComplete(long ret);

        void onSilentModeChanged(boolean inSilentMode);

        void onFreeMeetingReminder(boolean isOriginalHost, boolean canUpgrade, boolean isFirstGift);
    }
}
