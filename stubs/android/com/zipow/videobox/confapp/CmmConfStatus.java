/** Stand-in for the meeting SDK: the state of the in-memory meeting. */
package com.zipow.videobox.confapp;

public class CmmConfStatus {
    public boolean isConfLocked() {
        return ConfMgr.meeting().isMeetingLocked();
    }
}
