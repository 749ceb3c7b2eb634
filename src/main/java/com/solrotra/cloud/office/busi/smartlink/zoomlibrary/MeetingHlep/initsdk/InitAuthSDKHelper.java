package com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.initsdk;

import android.content.Context;

import us.zoom.sdk.ZoomSDK;
import us.zoom.sdk.ZoomSDKInitializeListener;

/**
 * Initialises the meeting SDK and passes its result on to the callback given, until reset.
 */
public class InitAuthSDKHelper implements ZoomSDKInitializeListener {
    private static InitAuthSDKHelper instance;
    private InitAuthSDKCallback callback;

    public static synchronized InitAuthSDKHelper getInstance() {
        if (instance == null) {
            instance = new InitAuthSDKHelper();
        }
        return instance;
    }

    public void initSDK(Context context, InitAuthSDKCallback callback) {
        this.callback = callback;
        ZoomSDK.getInstance().initialize(context, this);
    }

    @Override
    public void onZoomSDKInitializeResult(int errorCode, int internalErrorCode) {
        if (callback != null) {
            callback.onZoomSDKInitializeResult(errorCode, internalErrorCode);
        }
    }

    /**
     * Drops the callback, so a result arriving later reaches nobody.
     */
    public void reset() {
        callback = null;
    }
}
