package com.solrotra.cloud.office.busi.smartlink.upgrade;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import org.greenrobot.eventbus.EventBus;

/**
 * Lets JS start an app upgrade: the APK path is posted as UpgradeEvent, which MainActivity
 * downloads and installs.
 */
public class UpgradeModule extends ReactContextBaseJavaModule {

    public UpgradeModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void upgrade(String path) {
        EventBus.getDefault().post(UpgradeEvent.getInstance(path));
    }

    @Override
    public String getName() {
        return "UpgradeModule";
    }
}
