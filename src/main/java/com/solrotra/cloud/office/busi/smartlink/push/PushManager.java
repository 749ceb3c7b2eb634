/*
 * Contract for push providers: init with the application, then getToken with an activity.
 */
package com.solrotra.cloud.office.busi.smartlink.push;

import android.app.Activity;
import android.app.Application;

public interface PushManager {

	 void init(Application app);
	 void getToken(Activity activity);
}
