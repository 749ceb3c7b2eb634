/*
 * Hands React Native the phone-state module, building one PhoneStateModule for the context it
 * gets.
 */
package com.solrotra.cloud.office.busi.smartlink.phonestate;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.Collections;
import java.util.List;

/**
 * Registers PhoneStateModule with React Native.
 */
public class PhoneStateModulePackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // A one-element list, so this package adds only that module.
        return Collections.singletonList(new PhoneStateModule(reactContext));
    }
}
