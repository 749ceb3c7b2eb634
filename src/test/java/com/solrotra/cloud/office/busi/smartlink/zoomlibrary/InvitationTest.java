/*
 * Checks how invitations become entries in InvitePersonManage and the AttendLoadingEvent,
 * AttendFinshEvent and AttendRejectEvent posts on the default EventBus. Invitees come either from
 * the backend on the first join or from JavaScript through the bridge. Each subscriber appends a
 * one-line string to events, so a test compares the exact order of posts. Tests move time with
 * advance and read the list as ids renders it, where a starred entry is one still loading. A
 * starred entry loses its star 90 s after its own invitation, and a rejected one is dropped 5 s
 * after the rejection.
 */
package com.solrotra.cloud.office.busi.smartlink.zoomlibrary;

import com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.AttendFinshEvent;
import com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.AttendLoadingEvent;
import com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.AttendRejectEvent;
import com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.InvitePersonManage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** Invitations, as JavaScript reports them and as the backend lists a meeting's members. */
public class InvitationTest extends MeetingTestCase {
    /**
     * Filled in posting order by the three subscribers; JUnit makes a new test instance for each
     * test, so every test starts with an empty list.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void listen() {
        // The default EventBus is shared by all tests, so each instance registers here and
        // unregisters after its test; an instance left registered would keep recording the next
        // tests' events.
        EventBus.getDefault().register(this);
    }

    @After
    public void stopListening() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void loading(AttendLoadingEvent event) {
        // With EventBus's default thread mode a subscriber runs on the posting thread, so a post
        // made during a bridge call is already listed when the following assertion runs.
        events.add("loading " + ids(event.attendBeansList));
    }

    @Subscribe
    public void finished(AttendFinshEvent event) {
        events.add("finish " + ids(event.attendBeansList));
    }

    @Subscribe
    public void rejected(AttendRejectEvent event) {
        events.add("reject " + event.userID);
    }

    @Test
    public void firstJoinLoadsTheMembersFromTheBackendWhoStopLoadingAfter90s() {
        join("m5001", false);
        // The backend's member list for m5001 arrives asynchronously; four entries means Alice
        // plus the three invitees have been read in.
        await(() -> InvitePersonManage.getAllList().size() == 4);
        // Alice (u1001) is in the meeting; the other members of m5001 are being invited.
        assertEquals("u2001*,u2101*,u3001*", ids(InvitePersonManage.invitePersonList));
        assertEquals(List.of("loading u2001*,u2101*,u3001*"), events);
        // At 89 s there is still no finish; one more second reaches the 90 s timer, whose finish
        // carries an empty list because no entry is loading any more.
        advance(89);
        assertEquals(1, events.size());
        advance(1);
        assertEquals(List.of("loading u2001*,u2101*,u3001*", "finish "), events);
        assertEquals("u2001,u2101,u3001", ids(InvitePersonManage.invitePersonList));
    }

    @Test
    public void invitedMembersLoadUntilTheyRejectOrTheTimerEnds() {
        join("m-none", false);
        bridge().memberBeingInvited("{\"allMeetingMember\":[" + person("u1001", "Alice Chen") + ","
                + person("u2001", "Eve Sun") + "," + person("u2101", "Frank Zhou") + "," + person("u3002", "Jack Ma")
                + "],\"inviteList\":[" + person("u2101", "Frank Zhou") + "," + person("u3002", "Jack Ma") + "]}");
        // Alice is in the meeting, Eve is not being invited.
        assertEquals("u2001,u2101*,u3002*", ids(InvitePersonManage.invitePersonList));
        assertEquals(List.of("loading u2101*,u3002*"), events);

        // Worked timing: rejected at 0 s, Jack is still listed at 4 s and gone at 5 s, when a
        // finish lists only Frank as loading; at 90 s Frank's own timer ends and the last finish
        // is empty.
        bridge().memberReject("{\"userId\":\"u3002\"}");
        assertEquals("reject u3002", events.get(1));
        advance(4);
        assertEquals("u2001,u2101*,u3002*", ids(InvitePersonManage.invitePersonList));
        advance(1);
        assertEquals("u2001,u2101*", ids(InvitePersonManage.invitePersonList));
        assertEquals("finish u2101*", events.get(2));
        advance(85);
        assertEquals("u2001,u2101", ids(InvitePersonManage.invitePersonList));
        assertEquals(List.of("loading u2101*,u3002*", "reject u3002", "finish u2101*", "finish "), events);
    }

    @Test
    public void anInviteeStillLoadingIsListedOnceWhenTheMembersComeAgain() {
        join("m-none", false);
        String all = "{\"allMeetingMember\":[" + person("u1001", "Alice Chen") + "," + person("u2001", "Eve Sun") + ","
                + person("u2101", "Frank Zhou") + "," + person("u3002", "Jack Ma") + "],\"inviteList\":[";
        // The same member list is sent twice with a different invitee each time; the second call
        // puts Jack before Frank, keeps a single Frank entry, and its loading event lists both.
        bridge().memberBeingInvited(all + person("u2101", "Frank Zhou") + "]}");
        bridge().memberBeingInvited(all + person("u3002", "Jack Ma") + "]}");
        assertEquals("u2001,u3002*,u2101*", ids(InvitePersonManage.invitePersonList));
        assertEquals(List.of("loading u2101*", "loading u3002*,u2101*"), events);
    }

    @Test
    public void laterInviteesKeepTheirOwnTimerAndRejectionsRemoveEveryEntry() {
        join("m5001", false);
        await(() -> InvitePersonManage.getAllList().size() == 4);
        // Worked timing: the first join's invitations start at 0 s and Jack's at 60 s; Frank's
        // rejection at 60 s removes him at 65 s, the 90 s timer then ends Eve's and Ivy's loading,
        // and Jack's own timer ends at 150 s.
        advance(60);
        bridge().memberBeingInvited("{\"allMeetingMember\":[" + person("u1001", "Alice Chen") + ","
                + person("u2001", "Eve Sun") + "," + person("u2101", "Frank Zhou") + "," + person("u3001", "Ivy Lin")
                + "," + person("u3002", "Jack Ma") + "],\"inviteList\":[" + person("u3002", "Jack Ma") + "]}");
        // Frank, invited at the first join, declines after Jack's invitation.
        bridge().memberReject("{\"userId\":\"u2101\"}");
        advance(5);
        assertEquals("finish u3002*,u2001*,u3001*", events.get(events.size() - 1));
        // The first join's timer ends its own invitations, not Jack's.
        advance(25);
        assertEquals("finish u3002*", events.get(events.size() - 1));
        advance(60);
        assertEquals("finish ", events.get(events.size() - 1));
    }
}
