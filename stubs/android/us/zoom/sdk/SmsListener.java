/** Stand-in for the meeting SDK: real-name SMS events. */
package us.zoom.sdk;

import java.util.List;

public interface SmsListener {
    void onNeedRealNameAuthMeetingNotification(List<ZoomSDKCountryCode> supportCountryList, String privacyUrl, IZoomRetrieveSMSVerificationCodeHandler handler);

    void onRetrieveSMSVerificationCodeResultNotification(MobileRTCSMSVerificationError result, IZoomVerifySMSVerificationCodeHandler handler);

    void onVerifySMSVerificationCodeResultNotification(MobileRTCSMSVerificationError result);
}
