package com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep;

import android.app.Activity;
import android.os.Build;

/**
 * Tells whether the activity's screen has a notch (a display cutout).
 */
public class NotechScreenUtil {
    private final Activity activity;

    public NotechScreenUtil(Activity activity) {
        this.activity = activity;
    }

    /**
     * Reads the cutout from the activity's display, so it is known in onCreate already; false below
     * Android Q.
     */
    public boolean hasNotchScreen() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                && activity.getWindowManager().getDefaultDisplay().getCutout() != null;
    }
}
