/** Stand-in for React Native's ReactInstanceManager: builds the React context once, registering
 * the native modules of every package, and asks each module for its constants as React Native
 * does at start-up. There is no JavaScript engine; the context is built on the calling thread.
 */
package com.facebook.react;

import android.app.Application;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

import java.util.List;

public class ReactInstanceManager {
    private final Application application;
    private final List<ReactPackage> packages;
    private ReactApplicationContext currentReactContext;

    ReactInstanceManager(Application application, List<ReactPackage> packages) {
        this.application = application;
        this.packages = packages;
    }

    /** Builds the React context unless it exists already. */
    public synchronized void createReactContextInBackground() {
        if (currentReactContext != null) {
            return;
        }
        ReactApplicationContext reactContext = new ReactApplicationContext(application);
        for (ReactPackage reactPackage : packages) {
            for (NativeModule module : reactPackage.createNativeModules(reactContext)) {
                reactContext.addNativeModule(module);
            }
        }
        for (NativeModule module : reactContext.getNativeModules()) {
            if (module instanceof ReactContextBaseJavaModule) {
                ((ReactContextBaseJavaModule) module).getConstants();
            }
        }
        currentReactContext = reactContext;
    }

    /** The built React context, or null before the first ReactActivity was created. */
    public synchronized ReactApplicationContext getCurrentReactContext() {
        return currentReactContext;
    }
}
