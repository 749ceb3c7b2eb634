/*
 * Wraps the OPPO push SDK: init registers the app key and secret together with an
 * OppoPushReceiver, and getToken copies the SDK's register ID into PushToken.token.
 */
package com.solrotra.cloud.office.busi.smartlink.oppo;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.solrotra.cloud.office.busi.smartlink.push.PushManager;
import com.solrotra.cloud.office.busi.smartlink.push.PushToken;

public class OppoPushManager implements PushManager {

	private static final String TAG = "OppoPushManager";

	private static final String APP_KEY = "YOUR_OPPO_APP_KEY";
	private static final String APP_SECRET = "YOUR_OPPO_APP_SECRET";

	@Override
	public void init(Application app) {

		try {
			com.coloros.mcssdk.PushManager.getInstance()
					.register(app, APP_KEY, APP_SECRET, new OppoPushReceiver());

			Log.d(TAG, "Oppo推送初始化完成");

		} catch (Exception e) {
			// Failures are only logged, so startup goes on without OPPO push.
			Log.e(TAG, e.getMessage());
		}
	}

	@Override
	public void getToken(Activity activity) {
		String regId = com.coloros.mcssdk.PushManager.getInstance()
				.getRegisterID();
		Log.d(TAG, "get Token: " + regId);
		// Copied as returned, even if empty, replacing any earlier token.
		PushToken.token = regId;
	}
}
