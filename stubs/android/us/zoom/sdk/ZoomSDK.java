/** Stand-in for the meeting SDK: the SDK entry point, holding one meeting in memory (no vendor servers). */
package us.zoom.sdk;

import android.content.Context;

public class ZoomSDK {
    private static final ZoomSDK INSTANCE = new ZoomSDK();
    private final MeetingService meetingService = new MeetingService();
    private final InMeetingService inMeetingService = new InMeetingService();
    private final MeetingSettingsHelper settingsHelper = new MeetingSettingsHelper();
    private final ZoomSDKSMSService smsService = new ZoomSDKSMSService();
    private boolean initialized;

    public static ZoomSDK getInstance() {
        return INSTANCE;
    }

    /** Needs no keys or servers here, so it always succeeds and says so to the listener. */
    public void initialize(Context context, ZoomSDKInitializeListener listener) {
        initialized = true;
        listener.onZoomSDKInitializeResult(ZoomError.ZOOM_ERROR_SUCCESS, 0);
    }

    public boolean isInitialized() {
        return initialized;
    }

    public MeetingService getMeetingService() {
        return meetingService;
    }

    public InMeetingService getInMeetingService() {
        return inMeetingService;
    }

    public MeetingSettingsHelper getMeetingSettingsHelper() {
        return settingsHelper;
    }

    public ZoomSDKSMSService getSmsService() {
        return smsService;
    }

    /** The stand-in keeps no accounts: nobody is logged in, so no login event is ever raised. */
    public boolean isLoggedIn() {
        return false;
    }

    /** Nothing is saved to log in with: returns a non-zero error. */
    public int tryAutoLoginZoom() {
        return 1;
    }

    public boolean logoutZoom() {
        return false;
    }

    public void addAuthenticationListener(ZoomSDKAuthenticationListener listener) {
    }
}
