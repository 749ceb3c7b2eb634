package com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep;

import android.app.Activity;
import android.os.Build;
import android.view.WindowInsets;

/**
 * Tells whether the activity's screen has a notch (a display cutout).
 */
public class NotechScreenUtil {
    private final Activity activity;

    public NotechScreenUtil(Activity activity) {
        this.activity = activity;
    }

    /**
     * Reads the cutout from the decor view's root insets, so it is false before the window is
     * attached and below Android P.
     */
    public boolean hasNotchScreen() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false;
        }
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        return insets != null && insets.getDisplayCutout() != null;
    }
}
