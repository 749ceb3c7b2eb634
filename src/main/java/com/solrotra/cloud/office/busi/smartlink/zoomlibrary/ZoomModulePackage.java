/*
 * Supplies React Native with the native meeting module whenever it builds a React context.
 */
package com.solrotra.cloud.office.busi.smartlink.zoomlibrary;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.Collections;
import java.util.List;

/**
 * Registers NativeMeetingBridge, the meeting module, with React Native.
 */
public class ZoomModulePackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Returns an immutable one-element list; a new bridge is made on each call, bound to the
        // context passed in.
        return Collections.singletonList(new NativeMeetingBridge(reactContext));
    }
}
