/** Stand-in for react-native-splash-screen's SplashScreen: shows a full-screen dialog over the
 * activity until JavaScript hides it (no JavaScript runs here, so it stays).
 */
package org.devio.rn.splashscreen;

import android.app.Activity;
import android.app.Dialog;

public class SplashScreen {

    public static void show(Activity activity) {
        new Dialog(activity, android.R.style.Theme_NoTitleBar_Fullscreen).show();
    }
}
