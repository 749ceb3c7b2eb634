/** Stand-in for the meeting SDK: the conference manager, reading the in-memory meeting. */
package com.zipow.videobox.confapp;

import us.zoom.sdk.InMeetingService;
import us.zoom.sdk.InMeetingUserInfo;
import us.zoom.sdk.ZoomSDK;

public class ConfMgr {
    private static final ConfMgr INSTANCE = new ConfMgr();

    public static ConfMgr getInstance() {
        return INSTANCE;
    }

    static InMeetingService meeting() {
        return ZoomSDK.getInstance().getInMeetingService();
    }

    /** Null for a user not in the meeting. */
    public CmmUser getUserById(long userId) {
        return meeting().users.get(userId);
    }

    /** Null outside a meeting. */
    public CmmUser getMyself() {
        InMeetingUserInfo me = meeting().getMyUserInfo();
        return me == null ? null : getUserById(me.getUserId());
    }

    public CmmUserList getUserList() {
        return new CmmUserList();
    }

    /** Null unless in a meeting. */
    public CmmConfContext getConfContext() {
        return meeting().isMeetingConnected() ? new CmmConfContext() : null;
    }

    public CmmConfStatus getConfStatusObj() {
        return new CmmConfStatus();
    }
}
