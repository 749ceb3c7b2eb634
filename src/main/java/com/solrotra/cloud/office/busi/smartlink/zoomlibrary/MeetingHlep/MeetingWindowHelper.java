package com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep;

/**
 * The meeting's window outside the meeting screen, which is the floating button.
 */
public class MeetingWindowHelper {
    private static MeetingWindowHelper instance;

    public static synchronized MeetingWindowHelper getInstance() {
        if (instance == null) {
            instance = new MeetingWindowHelper();
        }
        return instance;
    }

    /**
     * Takes the floating button away while it shows, keeping its service for showing it again (as
     * MainActivity.onPause does).
     */
    public void hiddenMeetingWindow(boolean stop) {
        if (FloatingButtonService.isStarted) {
            FloatingManage.setStart2();
        }
    }
}
