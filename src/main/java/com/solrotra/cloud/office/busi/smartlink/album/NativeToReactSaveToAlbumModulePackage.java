/*
 * Hands React Native the album-saving module, building one NativeToReactSaveToAlbumModule for each
 * application context it is given.
 */
package com.solrotra.cloud.office.busi.smartlink.album;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.Collections;
import java.util.List;

/**
 * Registers NativeToReactSaveToAlbumModule with React Native.
 */
public class NativeToReactSaveToAlbumModulePackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // A one-element list, so this package adds exactly one module.
        return Collections.singletonList(new NativeToReactSaveToAlbumModule(reactContext));
    }
}
