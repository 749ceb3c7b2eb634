package com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.remotecontrol;

import com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.share.CustomShareView;

import us.zoom.sdk.ZoomSDK;

/**
 * Turns remote control on the share view on while the active sharer lets me control their
 * screen.
 */
public class MeetingRemoteControlHelper {
    private final CustomShareView customShareView;

    public MeetingRemoteControlHelper(CustomShareView customShareView) {
        this.customShareView = customShareView;
    }

    public void refreshRemoteControlStatus() {
        customShareView.setRemoteControl(ZoomSDK.getInstance().getInMeetingService()
                .getInMeetingRemoteController().isRemoteController());
    }

    public void onDestroy() {
        customShareView.setRemoteControl(false);
    }
}
