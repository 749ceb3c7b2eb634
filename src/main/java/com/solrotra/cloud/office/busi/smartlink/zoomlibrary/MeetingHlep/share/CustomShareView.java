package com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.share;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import us.zoom.sdk.MobileRTCVideoView;
import us.zoom.sdk.ZoomSDK;

/**
 * Layer over the video view that shows another user's share. While I control their screen it is
 * visible and sends each tap to it, at the tap's place in the video view.
 */
public class CustomShareView extends FrameLayout {
    private MobileRTCVideoView videoView;

    public CustomShareView(Context context) {
        super(context);
    }

    public CustomShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMobileRTCVideoView(MobileRTCVideoView videoView) {
        this.videoView = videoView;
    }

    public void setRemoteControl(boolean on) {
        setVisibility(on ? VISIBLE : INVISIBLE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && videoView != null) {
            int[] mine = new int[2];
            int[] video = new int[2];
            getLocationOnScreen(mine);
            videoView.getLocationOnScreen(video);
            ZoomSDK.getInstance().getInMeetingService().getInMeetingRemoteController().remoteControlSingleTap(
                    event.getX() + mine[0] - video[0], event.getY() + mine[1] - video[1]);
        }
        return true;
    }
}
