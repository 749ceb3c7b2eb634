/** Stand-in for the meeting SDK: one user of the meeting, read from the meeting's user record. */
package us.zoom.sdk;

import com.zipow.videobox.confapp.CmmUser;

public class InMeetingUserInfo {
    public enum InMeetingUserRole {
        USERROLE_HOST,
        USERROLE_ATTENDEE
    }

    private final CmmUser user;

    InMeetingUserInfo(CmmUser user) {
        this.user = user;
    }

    public long getUserId() {
        return user.getNodeId();
    }

    public String getUserName() {
        return user.getScreenName();
    }

    public InMeetingUserRole getInMeetingUserRole() {
        return user.isHost() ? InMeetingUserRole.USERROLE_HOST : InMeetingUserRole.USERROLE_ATTENDEE;
    }
}
