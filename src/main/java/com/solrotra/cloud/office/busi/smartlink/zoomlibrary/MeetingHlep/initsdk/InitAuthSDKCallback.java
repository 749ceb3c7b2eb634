package com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.initsdk;

/**
 * Told by InitAuthSDKHelper how the meeting SDK's initialisation ended.
 */
public interface InitAuthSDKCallback {
    void onZoomSDKInitializeResult(int errorCode, int internalErrorCode);
}
