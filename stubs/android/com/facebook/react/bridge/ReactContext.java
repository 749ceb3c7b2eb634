/** Stand-in for React Native's ReactContext: the application context plus the registered native
 * modules by name and the device event emitter (what JavaScript receives).
 */
package com.facebook.react.bridge;

import android.content.Context;
import android.content.ContextWrapper;

import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class ReactContext extends ContextWrapper {
    private final Map<String, NativeModule> nativeModules = new LinkedHashMap<>();
    private final DeviceEventManagerModule.RCTDeviceEventEmitter eventEmitter =
            new DeviceEventManagerModule.RCTDeviceEventEmitter();

    public ReactContext(Context base) {
        super(base);
    }

    /** Registers a module under its getName(), as the host does while building the context. */
    public synchronized void addNativeModule(NativeModule module) {
        nativeModules.put(module.getName(), module);
    }

    public synchronized NativeModule getNativeModule(String moduleName) {
        return nativeModules.get(moduleName);
    }

    public synchronized Collection<NativeModule> getNativeModules() {
        return Collections.unmodifiableCollection(nativeModules.values());
    }

    /** The only JavaScript module here is the device event emitter. */
    public <T> T getJSModule(Class<T> jsInterface) {
        return jsInterface.cast(eventEmitter);
    }
}
