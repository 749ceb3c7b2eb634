/*
 * Hands React Native the pusher module, building one PusherModule for the context it gets.
 */
package com.solrotra.cloud.office.busi.smartlink.pusher;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.Collections;
import java.util.List;

/**
 * Registers PusherModule with React Native.
 */
public class PusherModulePackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // A one-element list, so this package adds only that module.
        return Collections.singletonList(new PusherModule(reactContext));
    }
}
