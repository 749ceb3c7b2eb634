/*
 * Routes call audio to or away from the loudspeaker when JS asks. The AudioManager is fetched once
 * in the constructor, and each setSpeakerphoneOn call reuses it.
 */
package com.solrotra.cloud.office.busi.smartlink.speakerphone;

import android.content.Context;
import android.media.AudioManager;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

/**
 * Lets JS turn the speaker phone on or off.
 */
public class SpeakerPhoneModule extends ReactContextBaseJavaModule {
    private final AudioManager audioManager;

    public SpeakerPhoneModule(ReactApplicationContext reactContext) {
        super(reactContext);
        audioManager = (AudioManager) reactContext.getSystemService(Context.AUDIO_SERVICE);
    }

    @ReactMethod
    public void setSpeakerphoneOn(boolean on) {
        // true sends the audio to the loudspeaker; false takes it back off.
        audioManager.setSpeakerphoneOn(on);
    }

    @Override
    public String getName() {
        return "SpeakerPhoneModule";
    }
}
