/** Stand-in for the meeting SDK: joins the one in-memory meeting and reports its status. */
package us.zoom.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MeetingService {
    /** onMeetingFail code when no meeting has the number given: meeting numbers are digits. */
    public static final int MEETING_FAIL_MEETING_NOT_EXIST = 9;
    /** Stand-in only: the password the meeting asks for; null when it asks none. */
    public String meetingPassword;
    private final List<MeetingServiceListener> listeners = new CopyOnWriteArrayList<>();
    private MeetingStatus status = MeetingStatus.MEETING_STATUS_IDLE;
    private JoinMeetingParams joining;
    long meetingNumber;

    /** Goes on with the join after the password or name was asked for. */
    private final InMeetingEventHandler joinHandler = new InMeetingEventHandler() {
        @Override
        public void setMeetingNamePassword(String password, String displayName) {
            if (!TextUtils.isEmpty(password)) {
                joining.password = password;
            }
            if (!TextUtils.isEmpty(displayName)) {
                joining.displayName = displayName;
            }
            connect();
        }

        @Override
        public void endOtherMeeting() {
            connect();
        }

        @Override
        public void setRegisterWebinarInfo(String name, String email, boolean cancelRegister) {
            connect();
        }
    };

    public void addListener(MeetingServiceListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(MeetingServiceListener listener) {
        listeners.remove(listener);
    }

    public MeetingStatus getMeetingStatus() {
        return status;
    }

    /**
     * Moves to CONNECTING at once and, on the main looper, into the meeting (or to its failure or
     * password request). Returns 0 when the join started, 1 when the SDK is not initialized or a
     * meeting is already running.
     */
    public int joinMeetingWithParams(Context context, JoinMeetingParams params) {
        if (!ZoomSDK.getInstance().isInitialized() || status != MeetingStatus.MEETING_STATUS_IDLE) {
            return 1;
        }
        joining = params;
        setStatus(MeetingStatus.MEETING_STATUS_CONNECTING, 0);
        post(this::connect);
        return 0;
    }

    private void connect() {
        if (status != MeetingStatus.MEETING_STATUS_CONNECTING) {
            return;
        }
        InMeetingService meeting = ZoomSDK.getInstance().getInMeetingService();
        if (joining.meetingNo == null || !joining.meetingNo.matches("\\d{1,18}")) {
            setStatus(MeetingStatus.MEETING_STATUS_FAILED, MEETING_FAIL_MEETING_NOT_EXIST);
            meeting.raise(l -> l.onMeetingFail(MEETING_FAIL_MEETING_NOT_EXIST, 0));
            setStatus(MeetingStatus.MEETING_STATUS_IDLE, 0);
            meeting.raise(l -> l.onMeetingLeaveComplete(0));
            return;
        }
        boolean needPassword = meetingPassword != null && !meetingPassword.equals(joining.password);
        boolean needName = TextUtils.isEmpty(joining.displayName);
        if (needPassword || needName) {
            meeting.raise(l -> l.onMeetingNeedPasswordOrDisplayName(needPassword, needName, joinHandler));
            return;
        }
        meetingNumber = Long.parseLong(joining.meetingNo);
        meeting.enter(joining.displayName);
        setStatus(MeetingStatus.MEETING_STATUS_INMEETING, 0);
        meeting.entered();
    }

    void setStatus(MeetingStatus newStatus, int errorCode) {
        status = newStatus;
        for (MeetingServiceListener listener : listeners) {
            listener.onMeetingStatusChanged(newStatus, errorCode, 0);
        }
    }

    /** Runs later on the main looper, as the SDK's own events arrive. */
    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
