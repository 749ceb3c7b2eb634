/*
 * Hands React Native the upgrade module, building one UpgradeModule for the context it gets.
 */
package com.solrotra.cloud.office.busi.smartlink.upgrade;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.Collections;
import java.util.List;

/**
 * Registers UpgradeModule with React Native.
 */
public class UpgradeModulePackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // A one-element list, so this package adds only that module.
        return Collections.singletonList(new UpgradeModule(reactContext));
    }
}
