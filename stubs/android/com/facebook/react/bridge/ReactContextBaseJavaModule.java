/** Stand-in for React Native's ReactContextBaseJavaModule: a native module bound to the React context. */
package com.facebook.react.bridge;

import java.util.Map;

public abstract class ReactContextBaseJavaModule implements NativeModule {
    private final ReactApplicationContext reactContext;

    public ReactContextBaseJavaModule(ReactApplicationContext reactContext) {
        this.reactContext = reactContext;
    }

    protected final ReactApplicationContext getReactApplicationContext() {
        return reactContext;
    }

    /** Constants exported to JavaScript; none by default. The host asks once at start-up. */
    public Map<String, Object> getConstants() {
        return null;
    }
}
