/*
 * Drives PushModule and the Huawei and Oppo push classes from the started app. It then checks the
 * events emitted to JavaScript, the started activities and services, broadcasts, notifications,
 * and the static fields PushToken.token and MainActivity.badgeTotalCount.
 */
package com.solrotra.cloud.office.busi.smartlink;

import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.facebook.react.bridge.WritableMap;
import com.google.firebase.iid.FirebaseInstanceId;
import com.solrotra.cloud.office.busi.smartlink.huaiwei.HuaweiPushManager;
import com.solrotra.cloud.office.busi.smartlink.huaiwei.HuaweiPushService;
import com.solrotra.cloud.office.busi.smartlink.oppo.OppoPushActivity;
import com.solrotra.cloud.office.busi.smartlink.oppo.OppoPushManager;
import com.solrotra.cloud.office.busi.smartlink.push.BadgeIntentService;
import com.solrotra.cloud.office.busi.smartlink.push.PushModule;
import com.solrotra.cloud.office.busi.smartlink.push.PushToken;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push token, notification action, badge, Huawei and Oppo tokens. */
public class PushTest extends AppTestCase {

    /**
     * The index counts only events of this name, oldest first; the payload is cast to WritableMap
     * so the key can be read.
     */
    private String emittedString(String event, int index, String key) {
        return ((WritableMap) emitted(event).get(index)).getString(key);
    }

    @Test
    public void pushTokenGoesToJs() {
        PushModule push = module("PushModule");
        push.getPushToken();
        String token = FirebaseInstanceId.getInstance().getToken();
        assertNotNull(token);
        // udid is expected to be empty, pushToken to be the Firebase token, and
        // enableGoogleService to be the string on.
        assertEquals("", emittedString("pushTokenResponse", 0, "udid"));
        assertEquals(token, emittedString("pushTokenResponse", 0, "pushToken"));
        assertEquals("on", emittedString("pushTokenResponse", 0, "enableGoogleService"));
    }

    @Test
    public void notificationActionGoesToJsOnce() {
        Intent opened = new Intent(app, OppoPushActivity.class).putExtra("custom_action", "chat:42");
        OppoPushActivity oppo = Robolectric.buildActivity(OppoPushActivity.class, opened).setup().get();
        // During setup the Oppo activity is expected to keep custom_action for later, start
        // MainActivity and finish itself.
        assertTrue(oppo.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(oppo).getNextStartedActivity().getComponent().getClassName());
        PushModule push = module("PushModule");
        // extractActionData is called twice: the first emit carries the action and the second a
        // null action, so the action is handed out only once.
        push.extractActionData();
        push.extractActionData();
        assertEquals("chat:42", emittedString("actionDataResponse", 0, "action"));
        assertNull(emittedString("actionDataResponse", 1, "action"));
    }

    @Test
    public void badgeCountIsSetAndPostedOnXiaomi() {
        // A launcher that takes badge broadcasts.
        ComponentName launcher = new ComponentName("launcher.badge", "launcher.badge.Receiver");
        // A receiver with ShortcutBadger's broadcast action gives the badge broadcast a target.
        shadowOf(app.getPackageManager()).addReceiverIfNotPresent(launcher);
        shadowOf(app.getPackageManager()).addIntentFilterForReceiver(launcher,
                new IntentFilter("me.leolin.shortcutbadger.BADGE_COUNT_UPDATE"));
        PushModule push = module("PushModule");
        push.setBadge(3);
        // The count is kept in the static field, and the last broadcast carries it under
        // badge_count; no service starts on the default manufacturer.
        assertEquals(3, MainActivity.badgeTotalCount);
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        assertEquals(3, broadcasts.get(broadcasts.size() - 1).getIntExtra("badge_count", -1));
        assertNull(shadowOf(app).getNextStartedService());

        String manufacturer = Build.MANUFACTURER;
        // The manufacturer is swapped by reflection for a single call.
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "Xiaomi");
        try {
            push.setBadge(5);
        } finally {
            // Restores the manufacturer and zeroes the static count even if setBadge throws, since
            // both outlive this test.
            ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", manufacturer);
            MainActivity.badgeTotalCount = 0;
        }
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(BadgeIntentService.class.getName(), started.getComponent().getClassName());
        assertEquals(5, started.getIntExtra("badgeCount", 0));
        // Runs the captured start by hand with flags 0 and start id 1; the notification's number
        // field must then be 5.
        Robolectric.buildService(BadgeIntentService.class, started).create().startCommand(0, 1);
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        assertEquals(5, shadowOf(manager).getAllNotifications().get(0).number);
    }

    @Test
    public void huaweiAndOppoTokensReachPushToken() {
        // Cleared so that the wait below sees only a token set by this getToken call.
        PushToken.token = null;
        new HuaweiPushManager().getToken(main.get());
        // Waits up to five seconds without running the looper, so the token is expected to be set
        // off the main looper.
        long end = System.nanoTime() + 5_000_000_000L;
        while (PushToken.token == null && System.nanoTime() < end) {
            Thread.yield();
        }
        assertNotNull(PushToken.token);
        HuaweiPushService service = Robolectric.buildService(HuaweiPushService.class).create().get();
        service.onNewToken("t1");
        idle();
        assertEquals("t1", PushToken.token);
        int sent = shadowOf(app).getBroadcastIntents().size();
        // An empty token sends no broadcast and leaves t1 in place.
        service.onNewToken("");
        idle();
        assertEquals(sent, shadowOf(app).getBroadcastIntents().size());
        assertEquals("t1", PushToken.token);

        OppoPushManager oppo = new OppoPushManager();
        // init is expected to store a register id of its own; after the token is cleared, getToken
        // puts the same id back.
        oppo.init(app);
        String registerId = PushToken.token;
        assertTrue(registerId != null && !registerId.equals("t1"));
        PushToken.token = null;
        oppo.getToken(main.get());
        assertEquals(registerId, PushToken.token);
    }
}
