/** Stand-in for React Native's DeviceEventManagerModule: holds the device event emitter type. */
package com.facebook.react.modules.core;

import java.util.AbstractMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class DeviceEventManagerModule {

    /**
     * The JavaScript side's device event emitter: keeps each emitted (event name, payload) in
     * order, which is what JavaScript listeners would receive.
     */
    public static class RCTDeviceEventEmitter {
        private final List<Map.Entry<String, Object>> emittedEvents = new CopyOnWriteArrayList<>();

        public void emit(String eventName, Object data) {
            emittedEvents.add(new AbstractMap.SimpleImmutableEntry<>(eventName, data));
        }

        /** Every (event name, payload) emitted so far, oldest first. */
        public List<Map.Entry<String, Object>> getEmittedEvents() {
            return emittedEvents;
        }
    }
}
