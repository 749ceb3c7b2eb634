/** Stand-in for the meeting SDK: my camera in the meeting. */
package us.zoom.sdk;

import com.zipow.videobox.confapp.CmmUser;

public class InMeetingVideoController {
    private final InMeetingService meeting;
    /** Stand-in state: the rotation last given for my camera picture. */
    public int rotation;

    InMeetingVideoController(InMeetingService meeting) {
        this.meeting = meeting;
    }

    /** True also while I am not in a meeting. */
    public boolean isMyVideoMuted() {
        CmmUser me = meeting.myself();
        return me == null || !me.getVideoStatusObj().getIsSending();
    }

    public void muteMyVideo(boolean mute) {
        CmmUser me = meeting.myself();
        if (me == null) {
            return;
        }
        me.getVideoStatusObj().sending = !mute;
        long id = me.getNodeId();
        meeting.raise(l -> l.onUserVideoStatusChanged(id));
    }

    public void rotateMyVideo(int rotation) {
        this.rotation = rotation;
    }
}
