/** Stand-in for the meeting SDK: control of another user's shared screen, once they give it. */
package us.zoom.sdk;

import android.graphics.PointF;

public class InMeetingRemoteController {
    private final InMeetingShareController share;
    /** Stand-in state: the last tap sent to the shared screen, in share coordinates. */
    public PointF lastTap;

    InMeetingRemoteController(InMeetingShareController share) {
        this.share = share;
    }

    public boolean isRemoteController() {
        return share.isOtherSharing() && share.remoteControlGiven;
    }

    public boolean remoteControlSingleTap(float x, float y) {
        if (!isRemoteController()) {
            return false;
        }
        lastTap = new PointF(x, y);
        return true;
    }
}
