package com.solrotra.cloud.office.busi.smartlink.pusher;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import org.greenrobot.eventbus.EventBus;

/**
 * Lets JavaScript start the IM pusher: the socket URL and server base go to MainActivity as a
 * SocketEvent.
 */
public class PusherModule extends ReactContextBaseJavaModule {

    public PusherModule(@NonNull ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void startPusher(String imUrl, String envServer) {
        EventBus.getDefault().post(SocketEvent.getInstance(true, imUrl, envServer));
    }

    @NonNull
    @Override
    public String getName() {
        return "PusherModule";
    }
}
