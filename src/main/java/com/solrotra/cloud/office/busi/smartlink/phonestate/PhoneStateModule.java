/*
 * Exposes the device ringer mode to React Native as the native module "PhoneStateModule", using
 * the AudioManager fetched once in the constructor.
 */
package com.solrotra.cloud.office.busi.smartlink.phonestate;

import android.content.Context;
import android.media.AudioManager;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class PhoneStateModule extends ReactContextBaseJavaModule {
    private AudioManager audioManager;

    public PhoneStateModule(@NonNull ReactApplicationContext reactContext) {
        super(reactContext);
        audioManager = (AudioManager) reactContext.getSystemService(Context.AUDIO_SERVICE);
    }

    @ReactMethod
    public void getRingMode(Promise promise) {
        // Resolves with the AudioManager integer constant: 0 for silent, 1 for vibrate, 2 for
        // normal.
        promise.resolve(audioManager.getRingerMode());
    }
    
    @NonNull
    @Override
    public String getName() {
        return "PhoneStateModule";
    }
}
