/*
 * Opens when an OPPO push notification is tapped. It copies the notification's extras, stores any
 * "custom_action" value in PushActionData.action, then launches MainActivity and closes itself.
 * The stored action waits there until PushModule.extractActionData hands it to JavaScript and
 * clears it.
 */
package com.solrotra.cloud.office.busi.smartlink.oppo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.solrotra.cloud.office.busi.smartlink.MainActivity;
import com.solrotra.cloud.office.busi.smartlink.push.PushActionData;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class OppoPushActivity extends Activity {

	private static final String TAG = "OppoPushActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.d(TAG, "onCreate");

		// Runs before startActivity so the action is already stored when MainActivity is launched.
		initRouteData();
		Intent intent = new Intent();
		intent.setClass(this, MainActivity.class);
		startActivity(intent);
		finish();
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void onResume() {
		Log.d(TAG, "onResume");
		super.onResume();
	}
	
	void initRouteData() {
		if (getIntent().getExtras() != null) {
			Bundle bundle = getIntent().getExtras();
			Set<String> keys = bundle.keySet();
			Map<String, String> jsonMap = new HashMap<String, String>();
			if (keys != null) {
				for (String key : keys) {
					// Bundle.getString gives null for values that are not strings, so such keys
					// map to null.
					jsonMap.put(key, bundle.getString(key));
				}
			}
			Log.d(TAG,"OPPO推送通知传递的参数值是："+jsonMap.toString());
			if(jsonMap.size() >0) {
				// The action is only replaced when the key is present; otherwise any earlier value
				// stays.
				if (keys.contains("custom_action")) {
					Log.d(TAG,"OPPO推送通知传递的Action参数值是："+jsonMap.get("custom_action"));
					PushActionData.action=jsonMap.get("custom_action");
				}
			}
		}
	}


	@Override
	protected void onNewIntent(Intent intent) {
		Log.d(TAG, "onNewIntent");
		super.onNewIntent(intent);
		this.setIntent(intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
