/*
 * Hands React Native the speakerphone module, building one SpeakerPhoneModule for the context it
 * gets.
 */
package com.solrotra.cloud.office.busi.smartlink.speakerphone;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.Collections;
import java.util.List;

/**
 * Registers SpeakerPhoneModule with React Native.
 */
public class SpeakerPhoneModulePackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // A one-element list, so this package adds only that module.
        return Collections.singletonList(new SpeakerPhoneModule(reactContext));
    }
}
