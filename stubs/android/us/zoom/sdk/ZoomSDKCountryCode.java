/** Stand-in for the meeting SDK: a country offered for the real-name SMS (no caller reads one). */
package us.zoom.sdk;

public class ZoomSDKCountryCode {
}
