/*
 * Vibrates the device once for the number of milliseconds JS passes. Each call looks up the
 * Vibrator service again from the React application context.
 */
package com.solrotra.cloud.office.busi.smartlink.vibrator;

import android.content.Context;
import android.os.Vibrator;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

/**
 * Lets JS vibrate the phone for a given time.
 */
public class VibratorModule extends ReactContextBaseJavaModule {

    public VibratorModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void vibrate(int milliseconds) {
        Vibrator vibrator = (Vibrator) getReactApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
        // The int widens to the long this one-shot call takes, so 500 gives half a second.
        vibrator.vibrate(milliseconds);
    }

    @Override
    public String getName() {
        return "VibratorModule";
    }
}
