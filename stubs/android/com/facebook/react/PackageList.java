/** Stand-in for React Native's generated PackageList: the autolinked packages. No JavaScript
 * library with native code is linked here, so the list starts empty and the caller adds its own.
 */
package com.facebook.react;

import java.util.ArrayList;
import java.util.List;

public class PackageList {

    public PackageList(ReactNativeHost reactNativeHost) {
    }

    public List<ReactPackage> getPackages() {
        return new ArrayList<>();
    }
}
