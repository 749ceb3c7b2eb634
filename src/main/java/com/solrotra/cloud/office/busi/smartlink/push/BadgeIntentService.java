package com.solrotra.cloud.office.busi.smartlink.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.solrotra.cloud.office.busi.smartlink.R;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * Started by PushModule.setBadge on Xiaomi phones, whose launcher takes the badge count from a
 * posted notification. It posts one notification carrying the count of the extra "badgeCount",
 * replacing the previous one, and stops.
 */
public class BadgeIntentService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        int badgeCount = intent.getIntExtra("badgeCount", 0);
        Notification notification = new NotificationCompat.Builder(this, "smartlink_chat")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(getString(R.string.app_name))
                .setNumber(badgeCount)
                .build();
        ShortcutBadger.applyNotification(getApplicationContext(), notification, badgeCount);
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Tagged, so it never replaces a chat notification, whose ids count from 1.
        manager.notify("badge", 1, notification);
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
