/** Stand-in for the meeting SDK: the running meeting held in memory (users, myself first, host, lock, share). */
package us.zoom.sdk;

import com.zipow.videobox.confapp.CmmUser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class InMeetingService {
    /** Stand-in state: the users by id in joining order, myself first; empty outside a meeting. */
    public final Map<Long, CmmUser> users = new LinkedHashMap<>();
    private final List<InMeetingServiceListener> listeners = new CopyOnWriteArrayList<>();
    private final InMeetingAudioController audioController = new InMeetingAudioController(this);
    private final InMeetingVideoController videoController = new InMeetingVideoController(this);
    private final InMeetingShareController shareController = new InMeetingShareController(this);
    private final InMeetingRemoteController remoteController = new InMeetingRemoteController(shareController);
    /** User ids are large numbers, as the SDK gives them. */
    private long nextUserId = 16778240;
    private boolean locked;
    long myUserId;

    interface Event {
        void send(InMeetingServiceListener listener);
    }

    void raise(Event event) {
        for (InMeetingServiceListener listener : listeners) {
            event.send(listener);
        }
    }

    public void addListener(InMeetingServiceListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public InMeetingAudioController getInMeetingAudioController() {
        return audioController;
    }

    public InMeetingVideoController getInMeetingVideoController() {
        return videoController;
    }

    public InMeetingShareController getInMeetingShareController() {
        return shareController;
    }

    public InMeetingRemoteController getInMeetingRemoteController() {
        return remoteController;
    }

    /** A new list each call, its ids boxed anew as the SDK hands them over. */
    public List<Long> getInMeetingUserList() {
        List<Long> ids = new ArrayList<>();
        for (long id : users.keySet()) {
            ids.add(id);
        }
        return ids;
    }

    public InMeetingUserInfo getUserInfoById(long userId) {
        CmmUser user = users.get(userId);
        return user == null ? null : new InMeetingUserInfo(user);
    }

    public InMeetingUserInfo getMyUserInfo() {
        return getUserInfoById(myUserId);
    }

    CmmUser myself() {
        return users.get(myUserId);
    }

    public boolean isMyself(long userId) {
        return myUserId != 0 && userId == myUserId;
    }

    /** The stand-in holds plain meetings, never webinars. */
    public boolean isWebinarMeeting() {
        return false;
    }

    public boolean isMeetingConnected() {
        return ZoomSDK.getInstance().getMeetingService().getMeetingStatus() == MeetingStatus.MEETING_STATUS_INMEETING;
    }

    public boolean isMeetingHost() {
        CmmUser me = myself();
        return me != null && me.isHost();
    }

    public long getCurrentMeetingNumber() {
        return ZoomSDK.getInstance().getMeetingService().meetingNumber;
    }

    public void removeListener(InMeetingServiceListener listener) {
        listeners.remove(listener);
    }

    /** 0 when nobody shares. */
    public long activeShareUserID() {
        return shareController.sharer;
    }

    /** The stand-in knows no host key to compare with: any key makes me host. */
    public boolean claimHostWithHostKey(String hostKey) {
        return makeHost(myUserId);
    }

    public boolean makeHost(long userId) {
        CmmUser newHost = users.get(userId);
        if (newHost == null) {
            return false;
        }
        for (CmmUser user : users.values()) {
            user.host = user == newHost;
        }
        raise(l -> l.onMeetingHostChanged(userId));
        return true;
    }

    /**
     * Removes another user; a share of theirs ends with them. As with the SDK, the user leaves
     * later, on the main looper, and not within this call.
     */
    public boolean removeUser(long userId) {
        if (isMyself(userId) || !users.containsKey(userId)) {
            return false;
        }
        MeetingService.post(() -> {
            if (users.remove(userId) == null) {
                return;
            }
            if (shareController.sharer == userId) {
                shareController.setSharer(0, false, false);
            }
            raise(l -> l.onMeetingUserLeave(Collections.singletonList(userId)));
        });
        return true;
    }

    public void lockMeeting(boolean lock) {
        locked = lock;
    }

    public boolean isMeetingLocked() {
        return locked;
    }

    /**
     * Moves to DISCONNECTING at once; on the main looper the meeting is cleared, the status goes
     * back to IDLE and onMeetingLeaveComplete follows. Ending and leaving differ only in that
     * result, as nobody else is really there.
     */
    public void leaveCurrentMeeting(boolean end) {
        MeetingService meetingService = ZoomSDK.getInstance().getMeetingService();
        MeetingStatus status = meetingService.getMeetingStatus();
        if (status == MeetingStatus.MEETING_STATUS_IDLE || status == MeetingStatus.MEETING_STATUS_DISCONNECTING) {
            return;
        }
        meetingService.setStatus(MeetingStatus.MEETING_STATUS_DISCONNECTING, 0);
        MeetingService.post(() -> {
            users.clear();
            myUserId = 0;
            locked = false;
            shareController.sharer = 0;
            meetingService.meetingNumber = 0;
            meetingService.setStatus(MeetingStatus.MEETING_STATUS_IDLE, 0);
            raise(l -> l.onMeetingLeaveComplete(end ? 1 : 0));
        });
    }

    /**
     * Stand-in only: another participant joins the running meeting (audio connected); raises
     * onMeetingUserJoin and returns the new user id.
     */
    public long addUser(String screenName, boolean audioMuted, boolean videoOn) {
        CmmUser user = add(screenName);
        user.getAudioStatusObj().connected = true;
        user.getAudioStatusObj().muted = audioMuted;
        user.getVideoStatusObj().sending = videoOn;
        raise(l -> l.onMeetingUserJoin(Collections.singletonList(user.getNodeId())));
        return user.getNodeId();
    }

    private CmmUser add(String screenName) {
        CmmUser user = new CmmUser(nextUserId++, screenName);
        users.put(user.getNodeId(), user);
        return user;
    }

    /** Myself enters with audio connected but muted and video off, before the status says so. */
    void enter(String displayName) {
        CmmUser me = add(displayName);
        me.getAudioStatusObj().connected = true;
        myUserId = me.getNodeId();
    }

    /** Once in the meeting: my join, then my video as the active one. */
    void entered() {
        long me = myUserId;
        raise(l -> l.onMeetingUserJoin(Collections.singletonList(me)));
        raise(l -> l.onActiveVideoUserChanged(me));
    }
}
