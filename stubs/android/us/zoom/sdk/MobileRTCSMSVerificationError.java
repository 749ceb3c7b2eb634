/** Stand-in for the meeting SDK: result of a real-name SMS step (no caller reads one). */
package us.zoom.sdk;

public enum MobileRTCSMSVerificationError {
}
