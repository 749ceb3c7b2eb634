/** Stand-in for the meeting SDK: answers the questions asked while joining. */
package us.zoom.sdk;

public interface InMeetingEventHandler {
    void setMeetingNamePassword(String password, String displayName);

    void endOtherMeeting();

    void setRegisterWebinarInfo(String name, String email, boolean cancelRegister);
}
