/** Stand-in for the meeting SDK: the users of the in-memory meeting. */
package com.zipow.videobox.confapp;

public class CmmUserList {
    /** Null while the meeting has no host. */
    public CmmUser getHostUser() {
        for (CmmUser user : ConfMgr.meeting().users.values()) {
            if (user.isHost()) {
                return user;
            }
        }
        return null;
    }
}
