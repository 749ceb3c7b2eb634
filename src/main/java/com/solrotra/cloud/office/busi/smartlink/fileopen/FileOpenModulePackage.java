/*
 * Hands React Native the file-opening module, building one FileOpenModule for the context it gets.
 */
package com.solrotra.cloud.office.busi.smartlink.fileopen;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.Collections;
import java.util.List;

/**
 * Registers FileOpenModule with React Native.
 */
public class FileOpenModulePackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // A one-element list, so this package adds no other module.
        return Collections.singletonList(new FileOpenModule(reactContext));
    }
}
