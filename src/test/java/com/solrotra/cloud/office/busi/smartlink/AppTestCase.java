package com.solrotra.cloud.office.busi.smartlink;

import android.Manifest;
import android.os.Looper;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android does: MainApplication, then MainActivity, whose start has the React
 * host stand-in build the modules. Tests reach the modules by name, as JavaScript does, and read
 * the events JavaScript would receive.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected MainApplication app;
    protected ActivityController<MainActivity> main;
    protected ReactContext react;

    @Before
    public void startApp() {
        app = (MainApplication) RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        react = app.getReactNativeHost().getReactInstanceManager().getCurrentReactContext();
        idle();
    }

    @After
    public void stopApp() {
        // The modules of this test's host leave EventBus with it, as the activity does on destroy.
        for (NativeModule module : react.getNativeModules()) {
            if (EventBus.getDefault().isRegistered(module)) {
                EventBus.getDefault().unregister(module);
            }
        }
        if (EventBus.getDefault().isRegistered(main.get())) {
            main.destroy();
        }
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    protected <T extends NativeModule> T module(String name) {
        return (T) react.getNativeModule(name);
    }

    /** The payloads JavaScript received under this event name, oldest first. */
    protected List<Object> emitted(String event) {
        List<Object> payloads = new ArrayList<>();
        for (Map.Entry<String, Object> entry : react.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).getEmittedEvents()) {
            if (entry.getKey().equals(event)) {
                payloads.add(entry.getValue());
            }
        }
        return payloads;
    }
}
