/*
 * Opens MettingManageActivity from a meeting holding Alice, Eve and Frank, with Ivy being invited
 * through the bridge, and reads its list row by row. The list shows the people in the meeting, a
 * separator that counts those not joined, and then those not joined with their invite button. A
 * host gets mute all, a popup menu per row, invite again once an invitation has ended, and a
 * dialog to hand over host. For a non-host those controls are hidden and tapping a row opens no
 * menu.
 */
package com.solrotra.cloud.office.busi.smartlink.zoomlibrary;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solrotra.cloud.office.busi.smartlink.R;
import com.zipow.videobox.confapp.ConfMgr;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The host's management screen, opened with the meeting's setting button. */
public class MeetingManageTest extends MeetingTestCase {
    private MettingManageActivity screen;
    private ListView list;

    private void open(boolean host) {
        // The same meeting is built for both roles; only whether the joining user is host changes.
        join("m-manage", host);
        sdk.addUser(person("u2001", "Eve Sun"), false, false);
        sdk.addUser(person("u2101", "Frank Zhou"), false, false);
        bridge().memberBeingInvited("{\"allMeetingMember\":[" + person("u1001", "Alice Chen") + ","
                + person("u2001", "Eve Sun") + "," + person("u2101", "Frank Zhou") + ","
                + person("u3001", "Ivy Lin") + "],\"inviteList\":[" + person("u3001", "Ivy Lin") + "]}");
        screen = open(meeting.get(), R.id.setting, MettingManageActivity.class);
        list = screen.findViewById(R.id.listview);
    }

    private View row(int position) {
        // Each call binds a new view with no convertView, so calls for the same position return
        // different views.
        return list.getAdapter().getView(position, null, list);
    }

    /** Each row as shown: the separator's text, or the name with its invite button's label. */
    private String rows() {
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            TextView line = row(i).findViewById(R.id.line);
            TextView invite = row(i).findViewById(R.id.invite_again);
            // A separator is recognised by its visible line text; any other row adds its name,
            // with the invite_again label in brackets only while that button is shown.
            rows.append(line.getVisibility() == View.VISIBLE ? line.getText()
                    : ((TextView) row(i).findViewById(R.id.itme_username)).getText()
                    + (invite.getVisibility() == View.VISIBLE ? "[" + invite.getText() + "]" : "")).append('|');
        }
        return rows.toString();
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private boolean muted(int position) {
        // Indexes the SDK's in-meeting user list, not the rows of the manage list.
        return ConfMgr.getInstance().getUserById(sdk.getInMeetingUserList().get(position)).getAudioStatusObj().getIsMuted();
    }

    /** Taps a row and picks an item of the menu that opens. */
    private void menu(int position, String expected, int item) {
        list.performItemClick(null, position, position);
        // Takes the latest popup Robolectric recorded; its first item's text is checked before the
        // chosen item is clicked, and that click must close the popup.
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        TextView choice = (TextView) ((ViewGroup) popup.getContentView()).getChildAt(item);
        assertEquals(expected, ((TextView) ((ViewGroup) popup.getContentView()).getChildAt(0)).getText().toString());
        choice.performClick();
        assertFalse(popup.isShowing());
    }

    @Test
    public void hostManagesParticipantsInvitesAgainAndHandsOverHost() {
        open(true);
        assertEquals("Alice Chen (Host)|Eve Sun|Frank Zhou|Not joined: 1|Ivy Lin[Inviting…]|", rows());
        assertEquals("Joined: 3", text(R.id.userNum));

        assertEquals("Mute all", text(R.id.all_mute_text));
        screen.findViewById(R.id.all_mute).performClick();
        // Mute all mutes the other two participants but leaves the host at index 0 unmuted.
        assertTrue(muted(1) && muted(2) && !muted(0));
        assertEquals("Unmute all", text(R.id.all_mute_text));
        screen.findViewById(R.id.all_mute).performClick();
        assertFalse(muted(1) || muted(2));
        assertEquals("Mute all", text(R.id.all_mute_text));

        menu(1, "Mute", 0);
        assertTrue(muted(1));
        // With Eve muted the menu's first item reads Unmute; its second item takes her out of the
        // meeting, so the count shows 2 and she moves under the separator with Invite again.
        menu(1, "Unmute", 1);
        idle();
        assertEquals(2, sdk.getInMeetingUserList().size());
        assertEquals("Alice Chen (Host)|Frank Zhou|Not joined: 2|Eve Sun[Invite again]|Ivy Lin[Inviting…]|", rows());

        // Ivy's invitation ends 90 s after it started, which turns her button into Invite again.
        advance(90);
        assertEquals("Ivy Lin[Invite again]", rows().split("\\|")[4]);
        row(4).findViewById(R.id.invite_again).performClick();
        // Waits until the backend's member list for m-manage is no longer empty.
        await(() -> !members("m-manage").contains("[]"));
        assertTrue(members("m-manage").contains("\"userId\":\"u3001\""));

        screen.findViewById(R.id.change_host).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListView users = (ListView) shadowOf(dialog).getView();
        // Only Frank is offered, as he is the one other participant left after Eve's removal.
        assertEquals(1, users.getAdapter().getCount());
        users.performItemClick(null, 0, 0);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Frank, at index 1, is host now and the management screen closes.
        assertTrue(ConfMgr.getInstance().getUserById(sdk.getInMeetingUserList().get(1)).isHost());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void nonHostCanNeitherMuteAllNorChangeHostNorOpenTheMenu() {
        open(false);
        assertEquals("Alice Chen|Eve Sun|Frank Zhou|Not joined: 1|Ivy Lin[Inviting…]|", rows());
        assertEquals(View.GONE, screen.findViewById(R.id.all_mute).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.change_host).getVisibility());
        list.performItemClick(null, 1, 1);
        // No popup was recorded at all.
        assertNull(shadowOf(app).getLatestPopupWindow());
    }
}
