/** Stand-in for the meeting SDK: a user's audio, muted until connected and unmuted. */
package com.zipow.videobox.confapp;

public class CmmAudioStatus {
    /** Stand-in state, set by the meeting. */
    public boolean connected;
    public boolean muted = true;

    public boolean getIsMuted() {
        return muted;
    }
}
