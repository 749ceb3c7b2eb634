/** Stand-in for the meeting SDK: the record of one user of the in-memory meeting. */
package com.zipow.videobox.confapp;

public class CmmUser {
    private final long nodeId;
    private final String screenName;
    private final CmmAudioStatus audioStatus = new CmmAudioStatus();
    private final CmmVideoStatus videoStatus = new CmmVideoStatus();
    /** Stand-in state, set by the meeting. */
    public boolean host;

    public CmmUser(long nodeId, String screenName) {
        this.nodeId = nodeId;
        this.screenName = screenName;
    }

    public long getNodeId() {
        return nodeId;
    }

    public String getScreenName() {
        return screenName;
    }

    public boolean isHost() {
        return host;
    }

    public CmmAudioStatus getAudioStatusObj() {
        return audioStatus;
    }

    public CmmVideoStatus getVideoStatusObj() {
        return videoStatus;
    }
}
