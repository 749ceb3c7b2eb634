/** Stand-in for Facebook's SoLoader: prepares loading of React Native's native libraries. The host
 * stand-in is plain Java, so there is no native library to load.
 */
package com.facebook.soloader;

import android.content.Context;

public class SoLoader {

    public static void init(Context context, boolean nativeExopackage) {
    }
}
