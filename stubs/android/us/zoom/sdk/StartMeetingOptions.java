/** Stand-in for the meeting SDK: options for starting a meeting. */
package us.zoom.sdk;

public class StartMeetingOptions {
    public boolean no_driving_mode;
    public boolean no_titlebar;
    public boolean no_bottom_toolbar;
    public boolean no_invite;
}
