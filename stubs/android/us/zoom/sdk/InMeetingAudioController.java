/** Stand-in for the meeting SDK: audio of the meeting's users and my loud speaker. */
package us.zoom.sdk;

import com.zipow.videobox.confapp.CmmUser;

import java.util.ArrayList;

public class InMeetingAudioController {
    private final InMeetingService meeting;
    private boolean loudSpeaker = true;

    InMeetingAudioController(InMeetingService meeting) {
        this.meeting = meeting;
    }

    public boolean isAudioConnected() {
        CmmUser me = meeting.myself();
        return me != null && me.getAudioStatusObj().connected;
    }

    /** True also while my audio is not connected or I am not in a meeting. */
    public boolean isMyAudioMuted() {
        CmmUser me = meeting.myself();
        return me == null || me.getAudioStatusObj().getIsMuted();
    }

    /** Connects my audio over VoIP, unmuted. */
    public void connectAudioWithVoIP() {
        CmmUser me = meeting.myself();
        if (me == null) {
            return;
        }
        me.getAudioStatusObj().connected = true;
        long id = me.getNodeId();
        meeting.raise(l -> l.onUserAudioTypeChanged(id));
        setMuted(id, false);
    }

    public void muteMyAudio(boolean mute) {
        setMuted(meeting.myUserId, mute);
    }

    public void muteAttendeeAudio(boolean mute, long userId) {
        setMuted(userId, mute);
    }

    /** Mutes everybody but the host; the other users here never unmute themselves. */
    public void muteAllAttendeeAudio(boolean allowUnmuteBySelf) {
        setAllMuted(true);
    }

    public void unmuteAllAttendeeAudio() {
        setAllMuted(false);
    }

    public boolean getLoudSpeakerStatus() {
        return loudSpeaker;
    }

    public void setLoudSpeakerStatus(boolean on) {
        loudSpeaker = on;
        meeting.raise(l -> l.onMyAudioSourceTypeChanged(on ? 1 : 0));
    }

    private void setAllMuted(boolean mute) {
        for (CmmUser user : new ArrayList<>(meeting.users.values())) {
            if (!user.isHost()) {
                setMuted(user.getNodeId(), mute);
            }
        }
    }

    private void setMuted(long userId, boolean mute) {
        CmmUser user = meeting.users.get(userId);
        if (user == null) {
            return;
        }
        user.getAudioStatusObj().muted = mute;
        meeting.raise(l -> l.onUserAudioStatusChanged(userId));
    }
}
