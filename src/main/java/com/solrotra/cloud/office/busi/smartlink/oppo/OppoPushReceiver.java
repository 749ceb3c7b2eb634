package com.solrotra.cloud.office.busi.smartlink.oppo;

import android.util.Log;

import com.coloros.mcssdk.callback.PushCallback;
import com.solrotra.cloud.office.busi.smartlink.push.PushToken;

/**
 * Registration callback OppoPushManager hands to the Oppo push SDK. A successful registration
 * (code 0) stores its register id as the push token.
 */
public class OppoPushReceiver implements PushCallback {

	private static final String TAG = "OppoPushReceiver";

	@Override
	public void onRegister(int responseCode, String registerID) {
		Log.d(TAG, "onRegister " + responseCode + " " + registerID);
		if (responseCode == 0) {
			PushToken.token = registerID;
		}
	}
}
