/*
 * Stores the "token" extra of the in-app token broadcast in the shared PushToken.token, where
 * PushModule later reads it for JavaScript.
 */
package com.solrotra.cloud.office.busi.smartlink.huaiwei;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.solrotra.cloud.office.busi.smartlink.push.PushToken;

public class HuaweiPushReceiver extends BroadcastReceiver
{
    private static final String TAG = "HuaweiPushReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "onReceive token "+ intent.getStringExtra("token"));
        // If the extra is absent, getStringExtra gives null, which overwrites any earlier token.
        PushToken.token = intent.getStringExtra("token");
    }
}
