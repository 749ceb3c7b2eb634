/** Stand-in for the meeting SDK: meeting settings, kept as set. */
package us.zoom.sdk;

/**
 * Setters only store values the in-memory meeting never reads; the SDK applies them.
 */
public class MeetingSettingsHelper {
    public boolean hd720p;
    public boolean myMeetingElapseTimeShown;
    public boolean videoOnWhenMyShare;
    private boolean customizedMeetingUI;

    public void enable720p(boolean enable) {
        hd720p = enable;
    }

    public void enableShowMyMeetingElapseTime(boolean enable) {
        myMeetingElapseTimeShown = enable;
    }

    public void setVideoOnWhenMyShare(boolean videoOn) {
        videoOnWhenMyShare = videoOn;
    }

    public void setCustomizedMeetingUIEnabled(boolean enabled) {
        customizedMeetingUI = enabled;
    }

    public boolean isCustomizedMeetingUIEnabled() {
        return customizedMeetingUI;
    }
}
