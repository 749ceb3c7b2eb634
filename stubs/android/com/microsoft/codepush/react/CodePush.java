/** Stand-in for react-native-code-push's CodePush: gives the JavaScript bundle to load. No update
 * is ever installed here, so it is the bundle packaged in the app's assets.
 */
package com.microsoft.codepush.react;

public class CodePush {

    public static String getJSBundleFile() {
        return "assets://index.android.bundle";
    }
}
