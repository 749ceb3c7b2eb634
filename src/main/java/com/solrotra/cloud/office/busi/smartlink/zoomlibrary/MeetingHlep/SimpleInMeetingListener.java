/*
 * BaseCallback extends it, so each callback singleton inherits these empty bodies and overrides
 * only the events it forwards; any event left unoverridden is dropped without reaching a listener.
 */
package com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep;

import java.util.List;

import us.zoom.sdk.InMeetingEventHandler;
import us.zoom.sdk.InMeetingServiceListener;

/**
 * In-meeting listener that ignores every event, so a subclass overrides only the ones it needs.
 */
public class SimpleInMeetingListener implements InMeetingServiceListener {
    /**
     * The handler is not used here, so nothing answers the password or name request unless a
     * subclass overrides this.
     */
    @Override
    public void onMeetingNeedPasswordOrDisplayName(boolean needPassword, boolean needDisplayName, InMeetingEventHandler handler) {
    }

    @Override
    public void onWebinarNeedRegister() {
    }

    @Override
    public void onJoinWebinarNeedUserNameAndEmail(InMeetingEventHandler handler) {
    }

    @Override
    public void onMeetingNeedColseOtherMeeting(InMeetingEventHandler handler) {
    }

    /**
     * Both error codes are dropped; a subclass must override this to see why a meeting failed.
     */
    @Override
    public void onMeetingFail(int errorCode, int internalErrorCode) {
    }

    @Override
    public void onMeetingLeaveComplete(long ret) {
    }

    /**
     * Join and leave lists are ignored; a subclass that tracks participants must override both.
     */
    @Override
    public void onMeetingUserJoin(List<Long> userList) {
    }

    @Override
    public void onMeetingUserLeave(List<Long> userList) {
    }

    @Override
    public void onMeetingHostChanged(long userId) {
    }

    @Override
    public void onActiveVideoUserChanged(long userId) {
    }

    @Override
    public void onHostAskUnMute(long userId) {
    }

    @Override
    public void onUserAudioStatusChanged(long userId) {
    }

    @Override
    public void onUserAudioTypeChanged(long userId) {
    }

    @Override
    public void onMyAudioSourceTypeChanged(int type) {
    }

    @Override
    public void onUserVideoStatusChanged(long userId) {
    }

    @Override
    public void onSilentModeChanged(boolean inSilentMode) {
    }

    @Override
    public void onFreeMeetingReminder(boolean isOriginalHost, boolean canUpgrade, boolean isFirstGift) {
    }
}
