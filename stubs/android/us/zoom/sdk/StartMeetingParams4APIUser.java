/** Stand-in for the meeting SDK: what starting a meeting as an API user needs. */
package us.zoom.sdk;

public class StartMeetingParams4APIUser {
    public String userId;
    public String zoomToken;
    public String meetingNo;
    public String displayName;
}
