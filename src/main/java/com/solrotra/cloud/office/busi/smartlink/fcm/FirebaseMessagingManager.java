package com.solrotra.cloud.office.busi.smartlink.fcm;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.solrotra.cloud.office.busi.smartlink.push.PushManager;
import com.solrotra.cloud.office.busi.smartlink.push.PushToken;

/**
 * Push through Firebase Cloud Messaging: init starts Firebase for the app, getToken stores this
 * install's messaging token in PushToken.token.
 */
public class FirebaseMessagingManager implements PushManager {

	private static final String TAG = "FirebaseMessagingManager";

	@Override
	public void init(Application app) {
		FirebaseApp.initializeApp(app);
	}

	@Override
	public void getToken(Activity activity) {
		String token = FirebaseInstanceId.getInstance().getToken();
		Log.d(TAG, "get Token: " + token);
		PushToken.token = token;
	}
}
