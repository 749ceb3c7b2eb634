/*
 * Hands out one shared PushManager, created on the first call as a FirebaseMessagingManager, and
 * sets EnableGoogleService to "on" at that moment. getInstance only logs the manufacturer and
 * never picks a provider by it; the manufacturer constants serve other code, as
 * PushModule.setBadge compares against MANUFACTURER_XIAOMI.
 */
package com.solrotra.cloud.office.busi.smartlink.push;

import android.os.Build;
import android.util.Log;

import com.solrotra.cloud.office.busi.smartlink.fcm.FirebaseMessagingManager;

public class PushManagerFactory {

    private static final String TAG = "PushManagerFactory";

    private static final boolean GOOGLE_SERVICE_SUPPORTED = true;

    private static PushManager instance;

    public static final String MANUFACTURER_HUAWEI = "HUAWEI";

    public static final String MANUFACTURER_MEIZU = "MEIZU";

    public static final String MANUFACTURER_XIAOMI = "XIAOMI";

    public static final String MANUFACTURER_SONY = "SONY";

    public static final String MANUFACTURER_OPPO = "OPPO";

    public static final String MANUFACTURER_LG = "LG";

    public static final String MANUFACTURER_LENOVO = "LENOVO";

	 public static final String MANUFACTURER_ZTE = "ZTE";

    public static final String MANUFACTURER_YULONG = "YULONG";

    public static final String MANUFACTURER_LETV = "LETV";

    public static final String MANUFACTURER_SAMSUNG = "SAMSUNG";

    public static final String MANUFACTURER_VIVO = "VIVO";

    public static PushManager getInstance() {
	 	Log.d(TAG, "current manufacturer is: " + Build.MANUFACTURER.toUpperCase()); 
		// Only the first call creates the manager and sets the flag; later calls return the same
		// object, so a later EnableGoogleService.clear is not undone here.
		if (instance == null) {
			Log.d(TAG, "生成PushManager");
			instance = new FirebaseMessagingManager();
			EnableGoogleService.value = "on";
		}
		return instance;
    }
}
