/*
 * Hands React Native the vibration module, building one VibratorModule for the context it gets.
 */
package com.solrotra.cloud.office.busi.smartlink.vibrator;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.Collections;
import java.util.List;

/**
 * Registers VibratorModule with React Native.
 */
public class VibratorModulePackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // A one-element list, so this package adds only that module.
        return Collections.singletonList(new VibratorModule(reactContext));
    }
}
