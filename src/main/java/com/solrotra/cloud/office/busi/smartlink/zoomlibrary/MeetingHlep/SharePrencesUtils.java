package com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep;

import android.content.Context;
import android.content.SharedPreferences;

import com.solrotra.cloud.office.busi.smartlink.MainApplication;

/**
 * String settings kept in the app's SharedPreferences (server path, token, meeting person,
 * language). An unset key reads as "".
 */
public class SharePrencesUtils {
    private static final SharePrencesUtils INSTANCE = new SharePrencesUtils();

    private SharePrencesUtils() {
    }

    public static SharePrencesUtils getInstance() {
        return INSTANCE;
    }

    private SharedPreferences preferences() {
        return MainApplication.getAppContext().getSharedPreferences("smartlink_settings", Context.MODE_PRIVATE);
    }

    public String getValue(String key) {
        return preferences().getString(key, "");
    }

    public void setValue(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }
}
