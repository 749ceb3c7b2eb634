/** Stand-in for the meeting SDK: the one share of the meeting (mine or another user's). */
package us.zoom.sdk;

import android.content.Intent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class InMeetingShareController {
    public interface InMeetingShareListener {
        /** userId: the new sharer, 0 when the share stopped. */
        void onShareActiveUser(long userId);

        void onShareUserReceivingStatus(long userId);
    }

    private final InMeetingService meeting;
    private final List<InMeetingShareListener> listeners = new CopyOnWriteArrayList<>();
    private boolean screen;
    boolean remoteControlGiven;
    long sharer;

    InMeetingShareController(InMeetingService meeting) {
        this.meeting = meeting;
    }

    public void addListener(InMeetingShareListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** No screen is captured here; the share is only marked as my screen. */
    public void startShareScreenSession(Intent intent) {
        setSharer(meeting.myUserId, true, false);
    }

    /** Shares the content of my share view. */
    public void startShareViewSession() {
        setSharer(meeting.myUserId, false, false);
    }

    public void stopShareScreen() {
        stopMine();
    }

    public void stopShareView() {
        stopMine();
    }

    public boolean isSharingOut() {
        return sharer != 0 && meeting.isMyself(sharer);
    }

    public boolean isSharingScreen() {
        return isSharingOut() && screen;
    }

    public boolean isOtherSharing() {
        return sharer != 0 && !meeting.isMyself(sharer);
    }

    /** Every sender here supports annotation: true for the active sharer. */
    public boolean isSenderSupportAnnotation(long userId) {
        return userId != 0 && userId == sharer;
    }

    /**
     * Stand-in only: another user starts sharing (0: the share stops), giving me control of the
     * shared screen or not.
     */
    public void setActiveShareUser(long userId, boolean giveMeRemoteControl) {
        setSharer(userId, false, giveMeRemoteControl);
    }

    private void stopMine() {
        if (isSharingOut()) {
            setSharer(0, false, false);
        }
    }

    void setSharer(long userId, boolean screenShare, boolean remoteControl) {
        sharer = userId;
        screen = screenShare;
        remoteControlGiven = remoteControl;
        for (InMeetingShareListener listener : listeners) {
            listener.onShareActiveUser(userId);
        }
        if (isOtherSharing()) {
            for (InMeetingShareListener listener : listeners) {
                listener.onShareUserReceivingStatus(userId);
            }
        }
    }
}
