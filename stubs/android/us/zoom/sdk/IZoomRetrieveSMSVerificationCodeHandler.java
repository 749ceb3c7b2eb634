/** Stand-in for the meeting SDK: asks for the real-name SMS, or gives up and leaves. */
package us.zoom.sdk;

public interface IZoomRetrieveSMSVerificationCodeHandler {
    void retrieve(String countryCode, String phoneNumber);

    void cancelAndLeaveMeeting();
}
