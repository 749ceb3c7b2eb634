/*
 * Handles a notification-click broadcast by starting MainActivity in a new task, passing on the
 * conversationId extra and keeping it in a static field for later reads.
 */
package com.solrotra.cloud.office.busi.smartlink.pusher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.solrotra.cloud.office.busi.smartlink.MainActivity;

public class NotificationIntentReceiver extends BroadcastReceiver {

    private static String TAG = "NotificationIntentReceiver";
    public static String g_conversationId = null;
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "自定义通知被点击");

        Intent mainIntent = new Intent();
        mainIntent.setClass(context, MainActivity.class);
        // A receiver's context is not an activity, so starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK.
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Null when the broadcast carried no conversationId, and that null is passed on unchanged.
        g_conversationId = intent.getStringExtra("conversationId");
        mainIntent.putExtra("conversationId", g_conversationId);
        context.startActivity(mainIntent);
    }
}
