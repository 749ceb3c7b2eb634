/** Stand-in for React Native's ReactActivityDelegate: names the JavaScript component and makes the root view. */
package com.facebook.react;

import android.app.Activity;

public class ReactActivityDelegate {
    private final Activity activity;
    private final String mainComponentName;

    public ReactActivityDelegate(Activity activity, String mainComponentName) {
        this.activity = activity;
        this.mainComponentName = mainComponentName;
    }

    public String getMainComponentName() {
        return mainComponentName;
    }

    protected ReactRootView createRootView() {
        return new ReactRootView(activity);
    }
}
