/*
 * Hands React Native the share module, building one NativeToReactShareIntentModule for the context
 * it gets.
 */
package com.solrotra.cloud.office.busi.smartlink.share;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.Collections;
import java.util.List;

/**
 * Registers NativeToReactShareIntentModule with React Native.
 */
public class NativeToReactShareIntentModulePackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // A one-element list, so this package adds exactly one module.
        return Collections.singletonList(new NativeToReactShareIntentModule(reactContext));
    }
}
