/** Stand-in for the meeting SDK: real-name SMS checks; the stand-in has no real-name meetings, so nothing is raised. */
package us.zoom.sdk;

public class ZoomSDKSMSService {
    public void addListener(SmsListener listener) {
    }

    public void removeListener(SmsListener listener) {
    }

    /** No real-name service here, so no privacy page: null. */
    public String getRealNameAuthPrivacyURL() {
        return null;
    }
}
