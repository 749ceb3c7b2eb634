package com.solrotra.cloud.office.busi.smartlink.upgrade;

/**
 * Event asking for an app upgrade from the APK at path. The constructor is private, so build it
 * with getInstance.
 */
public class UpgradeEvent {
    public String path;

    public static UpgradeEvent getInstance(String path) {
        return new UpgradeEvent(path);
    }

    private UpgradeEvent(String path) {
        this.path = path;
    }
}
