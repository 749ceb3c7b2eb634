/*
 * React Native module named "PushModule" that reports native push state to JavaScript through
 * device events rather than return values. getPushToken emits "pushTokenResponse" with the stored
 * token and Google-service flag, extractActionData emits "actionDataResponse" with the pending
 * notification action and then clears it, and setBadge sets the launcher badge count. The values
 * come from static fields that the push managers, receivers and notification activity fill.
 */
package com.solrotra.cloud.office.busi.smartlink.push;

import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.solrotra.cloud.office.busi.smartlink.MainActivity;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.apache.commons.lang3.StringUtils;

public class PushModule extends ReactContextBaseJavaModule {
    private static final String LOG_TAG = "PushModule";

    public PushModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return LOG_TAG;
    }

    @ReactMethod
    public void getPushToken() {
        WritableMap response = Arguments.createMap();
        response.putString("udid", getDeviceId());
        // May still be null if retrieval has not finished, as the Huawei path fetches the token on
        // a background thread.
        response.putString("pushToken", PushToken.token);
        response.putString("enableGoogleService", EnableGoogleService.value);

        getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("pushTokenResponse", response);

        Log.d(LOG_TAG, "getPushToken: " + PushToken.token + android.os.Process.myPid());

    }

    @ReactMethod
    public void extractActionData() {
        WritableMap response = Arguments.createMap();
        response.putString("action", PushActionData.action);

        getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("actionDataResponse", response);
        
        Log.d(LOG_TAG, "actionDataResponse: " + PushActionData.action);
        // Cleared after emitting so a later call does not replay the same action.
        PushActionData.clear();
    }

    @ReactMethod
    public void setBadge(int num) {
        Log.d(LOG_TAG, "setBadge : " + num);
        // Kept on MainActivity as well as applied to the launcher now.
        MainActivity.badgeTotalCount = num;

        ShortcutBadger.applyCount(getReactApplicationContext(), num);

        //针对小米手机设置的角标
        if (StringUtils.equals(PushManagerFactory.MANUFACTURER_XIAOMI, Build.MANUFACTURER.toUpperCase())) {
            // Xiaomi devices also get the count through BadgeIntentService, passed as the
            // "badgeCount" extra.
            Intent badgeIntent = new Intent(getReactApplicationContext(), BadgeIntentService.class);
            badgeIntent.putExtra("badgeCount", num);
            getReactApplicationContext().startService(badgeIntent);
        }
    }

    private String getDeviceId() {
        Log.d(LOG_TAG, "getDeviceId: ");
        return "";
    }
}
