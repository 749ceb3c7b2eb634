/** Stand-in for the meeting SDK: checks a real-name SMS code (no caller checks one). */
package us.zoom.sdk;

public interface IZoomVerifySMSVerificationCodeHandler {
}
