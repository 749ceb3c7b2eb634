/*
 * Reads what the start left behind, prints it and then asserts it. The checks cover the React
 * host's module names, the notification channel ids, the meeting SDK's state, the locale, and the
 * activity's EventBus registration and download manager.
 */
package com.solrotra.cloud.office.busi.smartlink;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import com.facebook.react.bridge.NativeModule;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import us.zoom.sdk.ZoomSDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The start. Also the README's start command: it prints what came up. */
public class StartTest extends AppTestCase {

    @Test
    public void startBringsUpModulesChannelsMeetingSdkAndLanguage() {
        List<String> modules = new ArrayList<>();
        for (NativeModule module : react.getNativeModules()) {
            modules.add(module.getName());
        }
        List<String> channels = new ArrayList<>();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (NotificationChannel channel : manager.getNotificationChannels()) {
            channels.add(channel.getId());
        }
        ZoomSDK sdk = ZoomSDK.getInstance();
        Locale locale = app.getResources().getConfiguration().getLocales().get(0);
        // These are printed before the assertions, so the output shows even when one of them
        // fails.
        System.out.println("React host modules: " + modules);
        System.out.println("Notification channels: " + channels);
        System.out.println("Meeting SDK initialized: " + sdk.isInitialized()
                + ", customized meeting UI: " + sdk.getMeetingSettingsHelper().isCustomizedMeetingUIEnabled());
        System.out.println("Locale: " + locale + ", app name: " + app.getString(R.string.app_name));

        // Exactly ten modules are expected; four are named and the rest are only counted.
        assertEquals(10, modules.size());
        assertTrue(modules.containsAll(List.of("PushModule", "NativeMeetingBridge", "PhoneStateModule", "PusherModule")));
        assertTrue(channels.containsAll(List.of("VideoCall", "smartLink_pusher", "smartlink_chat")));
        // MainActivity is expected to be registered on EventBus after setup, which the shared
        // teardown checks before destroying the activity.
        assertTrue(EventBus.getDefault().isRegistered(main.get()));
        assertTrue(sdk.isInitialized());
        // The SDK must be initialized with its customized meeting UI turned on.
        assertTrue(sdk.getMeetingSettingsHelper().isCustomizedMeetingUIEnabled());
        // No saved language and an English system locale: the app is switched to en-US.
        assertEquals(new Locale("en", "US"), locale);
        // downloadManager is expected to be set by the activity's start.
        assertTrue(main.get().downloadManager != null);
    }
}
