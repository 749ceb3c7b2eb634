package com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.video;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;
import android.widget.PopupWindow;

import us.zoom.sdk.InMeetingVideoController;
import us.zoom.sdk.ZoomSDK;

/**
 * My camera in the meeting.
 */
public class MeetingVideoHelper {
    private final VideoCallBack callBack;
    private final InMeetingVideoController videoController = ZoomSDK.getInstance().getInMeetingService().getInMeetingVideoController();

    public MeetingVideoHelper(Activity activity, VideoCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Once the camera permission is there, turns my video on when it is off and off when on.
     */
    public void switchVideo() {
        if (callBack.requestVideoPermission()) {
            videoController.muteMyVideo(!videoController.isMyVideoMuted());
        }
    }

    public boolean isMyVideoMuted() {
        return videoController.isMyVideoMuted();
    }

    /**
     * Turns my picture with the display, so it stays upright for the others.
     */
    public void checkVideoRotation(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        videoController.rotateMyVideo(windowManager.getDefaultDisplay().getRotation());
    }

    public interface VideoCallBack {
        /**
         * False when the permission is missing (and has been asked for).
         */
        boolean requestVideoPermission();

        void showCameraList(PopupWindow popupWindow);
    }
}
