/*
 * Hands React Native the push module, building one PushModule for the context it gets.
 */
package com.solrotra.cloud.office.busi.smartlink.push;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.Collections;
import java.util.List;

/**
 * Registers PushModule with React Native.
 */
public class PushModulePackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // A one-element list, so this package adds only that module.
        return Collections.singletonList(new PushModule(reactContext));
    }
}
