package com.solrotra.cloud.office.busi.smartlink.huaiwei;

import android.app.Activity;
import android.app.Application;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.solrotra.cloud.office.busi.smartlink.push.PushManager;
import com.solrotra.cloud.office.busi.smartlink.push.PushToken;
import com.huawei.hms.aaid.HmsInstanceId;

public class HuaweiPushManager implements PushManager {

	private static final String TAG = "HuaweiPushManager";

	private static final String APP_ID = "YOUR_HUAWEI_APP_ID";

	private HuaweiPushReceiver pushReceiver;

	@Override
	public void init(Application app) {
		HmsInstanceId.getInstance(app);
	}

	@Override
	public void getToken(final Activity activity) {
		// HmsInstanceId.getToken must not run on the main thread, so the whole lookup runs on a
		// new thread. Any exception is only logged and leaves PushToken.token unchanged.
		new Thread() {
			@Override
			public void run() {
				try {
					//这里需要在调用getToken之前注册receiver
					IntentFilter intentFilter = new IntentFilter();
					intentFilter.addAction("com.solrotra.cloud.office.busi.smartlink.huaiwei.RECEIVER");
					// NOT_EXPORTED means only broadcasts from this app can reach the receiver,
					// such as the one HuaweiPushService sends with its package set. One receiver,
					// on the application, serves every later call.
					if (pushReceiver == null) {
						pushReceiver = new HuaweiPushReceiver();
						ContextCompat.registerReceiver(activity.getApplicationContext(), pushReceiver, intentFilter,
								ContextCompat.RECEIVER_NOT_EXPORTED);
					}

					// This method cannot be directly invoked in the main thread.
					HmsInstanceId instanceId = HmsInstanceId.getInstance(activity);
					String pushToken = instanceId.getToken(APP_ID, "HCM");
					Log.d(TAG, "getToken success:" + pushToken);
					// An empty result keeps any token already stored. The token can still arrive
					// later through HuaweiPushReceiver.
					if (!TextUtils.isEmpty(pushToken)) {
						PushToken.token = pushToken;
					}
				} catch (Exception e) {
					Log.e(TAG, "getToken failed.", e);
				}
			}
		}.start();
	}
}
