/** Stand-in for the meeting SDK: a user's video. */
package com.zipow.videobox.confapp;

public class CmmVideoStatus {
    /** Stand-in state, set by the meeting. */
    public boolean sending;

    public boolean getIsSending() {
        return sending;
    }
}
