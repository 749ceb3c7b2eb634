/*
 * A lazily made singleton registers itself with the SDK in its private constructor, so only the
 * first getInstance registers; it then forwards each authentication event to every added listener,
 * in the order they were added.
 */
package com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import us.zoom.sdk.ZoomSDK;
import us.zoom.sdk.ZoomSDKAuthenticationListener;

/**
 * Registered once with the meeting SDK for login and identity events, which it passes on to its
 * listeners.
 */
public class UserLoginCallback implements ZoomSDKAuthenticationListener {
    private static UserLoginCallback instance;
    /**
     * Each loop runs over a snapshot, so a listener may add or remove listeners during an event;
     * the change takes effect from the next event.
     */
    private final List<ZoomDemoAuthenticationListener> listeners = new CopyOnWriteArrayList<>();

    private UserLoginCallback() {
        ZoomSDK.getInstance().addAuthenticationListener(this);
    }

    /**
     * Synchronized so two threads arriving at once cannot both see null and register twice.
     */
    public static synchronized UserLoginCallback getInstance() {
        if (instance == null) {
            instance = new UserLoginCallback();
        }
        return instance;
    }

    public void addListener(ZoomDemoAuthenticationListener listener) {
        // Skips a listener already present by equals, so adding it again does not double its
        // events.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(ZoomDemoAuthenticationListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onZoomSDKLoginResult(long result) {
        for (ZoomDemoAuthenticationListener listener : listeners) {
            listener.onZoomSDKLoginResult(result);
        }
    }

    @Override
    public void onZoomSDKLogoutResult(long result) {
        for (ZoomDemoAuthenticationListener listener : listeners) {
            listener.onZoomSDKLogoutResult(result);
        }
    }

    @Override
    public void onZoomIdentityExpired() {
        for (ZoomDemoAuthenticationListener listener : listeners) {
            listener.onZoomIdentityExpired();
        }
    }

    @Override
    public void onZoomAuthIdentityExpired() {
        for (ZoomDemoAuthenticationListener listener : listeners) {
            listener.onZoomAuthIdentityExpired();
        }
    }

    /**
     * Adds no methods; it only marks listeners meant for this dispatcher.
     */
    public interface ZoomDemoAuthenticationListener extends ZoomSDKAuthenticationListener {
    }
}
