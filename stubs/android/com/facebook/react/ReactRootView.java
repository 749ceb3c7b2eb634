/** Stand-in for React Native's ReactRootView: the view the JavaScript UI is drawn into (empty here). */
package com.facebook.react;

import android.content.Context;
import android.widget.FrameLayout;

public class ReactRootView extends FrameLayout {

    public ReactRootView(Context context) {
        super(context);
    }
}
