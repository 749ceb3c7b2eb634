/*
 * Receives new HMS tokens and rebroadcasts each non-empty one inside the app, so the registered
 * HuaweiPushReceiver can store it.
 */
package com.solrotra.cloud.office.busi.smartlink.huaiwei;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.hms.push.HmsMessageService;

public class HuaweiPushService extends HmsMessageService {

	private static final String TAG = "HuaweiPushService";

	@Override
	public void onNewToken(String token) {
		Log.d(TAG, "onNewToken:" + token + android.os.Process.myPid());

		if(!TextUtils.isEmpty(token)) {
			Intent intent = new Intent();
			intent.setAction("com.solrotra.cloud.office.busi.smartlink.huaiwei.RECEIVER");
			// Restricting the broadcast to this package lets it reach a receiver that was
			// registered as not exported.
			intent.setPackage(getPackageName());
			intent.putExtra("token", token);
			sendBroadcast(intent);
		}
	}
}
