/** Stand-in for the meeting SDK: a video view as a plain FrameLayout keeping its units (no renderer). */
package us.zoom.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MobileRTCVideoView extends FrameLayout {
    private final MobileRTCVideoViewManager videoViewManager = new MobileRTCVideoViewManager();

    public MobileRTCVideoView(Context context) {
        super(context);
    }

    public MobileRTCVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MobileRTCVideoViewManager getVideoViewManager() {
        return videoViewManager;
    }

    /** With no renderer there are no gestures, rendering to pause or surfaces to order. */
    public void setGestureDetectorEnabled(boolean enabled) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void setZOrderMediaOverlay(boolean isMediaOverlay) {
    }
}
