/*
 * A single instance, created by the first getInstance call, registers itself with the SDK's share
 * controller and forwards both share notifications to every listener in the inherited listeners
 * list, in list order. ShareEvent adds nothing to the SDK interface, so a listener implements the
 * same two methods.
 */
package com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.share;

import com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.BaseCallback;

import us.zoom.sdk.InMeetingShareController;
import us.zoom.sdk.ZoomSDK;

/**
 * Passes the meeting's share events on to its listeners.
 */
public class MeetingShareCallback extends BaseCallback<MeetingShareCallback.ShareEvent>
        implements InMeetingShareController.InMeetingShareListener {
    private static MeetingShareCallback instance;

    private MeetingShareCallback() {
        // Registering only in the private constructor keeps it to one registration, so each event
        // reaches the listeners once.
        ZoomSDK.getInstance().getInMeetingService().getInMeetingShareController().addListener(this);
    }

    public static synchronized MeetingShareCallback getInstance() {
        if (instance == null) {
            instance = new MeetingShareCallback();
        }
        return instance;
    }

    @Override
    public void onShareActiveUser(long userId) {
        for (ShareEvent event : listeners) {
            event.onShareActiveUser(userId);
        }
    }

    @Override
    public void onShareUserReceivingStatus(long userId) {
        for (ShareEvent event : listeners) {
            event.onShareUserReceivingStatus(userId);
        }
    }

    public interface ShareEvent extends InMeetingShareController.InMeetingShareListener {
    }
}
