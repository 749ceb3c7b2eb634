/** Stand-in for the meeting SDK: login and identity events. */
package us.zoom.sdk;

public interface ZoomSDKAuthenticationListener {
    void onZoomSDKLoginResult(long result);

    void onZoomSDKLogoutResult(long result);

    void onZoomIdentityExpired();

    void onZoomAuthIdentityExpired();
}
