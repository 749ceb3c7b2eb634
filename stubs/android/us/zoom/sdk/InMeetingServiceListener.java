/** Stand-in for the meeting SDK: events of the running meeting. */
package us.zoom.sdk;

import java.util.List;

public interface InMeetingServiceListener {
    void onMeetingNeedPasswordOrDisplayName(boolean needPassword, boolean needDisplayName, InMeetingEventHandler handler);

    void onWebinarNeedRegister();

    void onJoinWebinarNeedUserNameAndEmail(InMeetingEventHandler handler);

    void onMeetingNeedColseOtherMeeting(InMeetingEventHandler handler);

    void onMeetingFail(int errorCode, int internalErrorCode);

    /** ret: 1 when I ended the meeting, 0 when I left it. */
    void onMeetingLeaveComplete(long ret);

    void onMeetingUserJoin(List<Long> userList);

    void onMeetingUserLeave(List<Long> userList);

    void onMeetingHostChanged(long userId);

    void onActiveVideoUserChanged(long userId);

    void onHostAskUnMute(long userId);

    void onUserAudioStatusChanged(long userId);

    void onUserAudioTypeChanged(long userId);

    /** type: 1 loud speaker, 0 ear piece. */
    void onMyAudioSourceTypeChanged(int type);

    void onUserVideoStatusChanged(long userId);

    void onSilentModeChanged(boolean inSilentMode);

    void onFreeMeetingReminder(boolean isOriginalHost, boolean canUpgrade, boolean isFirstGift);
}
