/*
 * Drives the host's invite screens. InvitePersonActivity lists the top department's
 * sub-departments and people, and tapping a department opens InvitePersonActivityTwo for it. Picks
 * made on either screen show as chips in the recordview strip and carry over from one screen to
 * the other. The rows helper renders a list as one string only after its progress view is gone, so
 * each assertion waits for the load from the backend. The suer button sends the picks to the
 * backend and finishes both screens, while a failed request shows a toast and keeps the screen.
 */
package com.solrotra.cloud.office.busi.smartlink.zoomlibrary;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrotra.cloud.office.busi.smartlink.R;
import com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.adapter.InviteBeans;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Picking people from the backend's departments and inviting them to the meeting. */
public class InvitePeopleTest extends MeetingTestCase {

    /** The invite screen as the host opens it: meeting, its setting button, then invite. */
    private InvitePersonActivity openInvite() {
        // Joins as host because the way to this screen goes through MettingManageActivity's
        // invite_person button.
        join("m-invite", true);
        return open(open(meeting.get(), R.id.setting, MettingManageActivity.class), R.id.invite_person,
                InvitePersonActivity.class);
    }

    /** The rows once loaded: department "name>", in the meeting "name=", picked "name+". */
    private static String rows(Activity screen) {
        // The list is read only after the progress view is gone, which is how a finished
        // department load is detected.
        await(() -> screen.findViewById(R.id.progress).getVisibility() == View.GONE);
        ListView list = screen.findViewById(R.id.invite_list);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            InviteBeans bean = (InviteBeans) list.getAdapter().getItem(i);
            // Each row is bound into a fresh view with no convertView, so what it shows comes from
            // its own bean only.
            View row = list.getAdapter().getView(i, null, list);
            // The checks run in order: a department (type 1) is marked ">" regardless of anything
            // else, then a visible join_text gives "=", and only after that a checked bean gives
            // "+"; for example "Alice Chen=" is in the meeting and "Bob Li+" is picked.
            rows.append(bean.getName()).append(bean.getType() == 1 ? ">"
                    : row.findViewById(R.id.join_text).getVisibility() == View.VISIBLE ? "="
                    : bean.getCheck() ? "+" : "").append(',');
        }
        return rows.toString();
    }

    private static void tap(Activity screen, int position) {
        ListView list = screen.findViewById(R.id.invite_list);
        // No row view is passed; the position is used as the item id as well.
        list.performItemClick(null, position, position);
    }

    private static int chips(Activity screen) {
        RecyclerView chips = screen.findViewById(R.id.recordview);
        // Reports 0 while invite_layout is hidden, so a screen with no picks reads 0 whatever the
        // chip adapter holds.
        return screen.findViewById(R.id.invite_layout).getVisibility() == View.VISIBLE ? chips.getAdapter().getItemCount() : 0;
    }

    @Test
    public void pickPeopleAcrossDepartmentsAndSearchThenInviteThem() {
        InvitePersonActivity top = openInvite();
        assertEquals("Head Office>,Engineering>,Sales>,Alice Chen=,Bob Li,", rows(top));
        // Bob has no avatar: his row, in a view that showed a department, shows no department icon.
        ListView list = top.findViewById(R.id.invite_list);
        // Row 0's view, a department row, is handed in as convertView for row 4.
        ImageView avatar = list.getAdapter().getView(4, list.getAdapter().getView(0, null, list), list).findViewById(R.id.itme_image);
        assertEquals(R.drawable.erro2, shadowOf(avatar.getDrawable()).getCreatedFromResId());
        // Tapping Alice, who is already in the meeting, picks nothing; only the tap on Bob adds a
        // chip.
        tap(top, 3);
        tap(top, 4);
        assertEquals("Head Office>,Engineering>,Sales>,Alice Chen=,Bob Li+,", rows(top));
        assertEquals(1, chips(top));

        tap(top, 1);
        InvitePersonActivityTwo engineering = start(InvitePersonActivityTwo.class, top).get();
        assertEquals("Engineering", ((TextView) engineering.findViewById(R.id.title)).getText().toString());
        assertEquals("Mobile Team>,Server Team>,Eve Sun,", rows(engineering));
        // Bob, picked on the first screen, already shows as a chip here.
        assertEquals(1, chips(engineering));

        EditText search = engineering.findViewById(R.id.edit);
        // The ENTER key goes to the focused search field, which runs the search for "zh".
        shadowOf(engineering).setCurrentFocus(search);
        search.setText("zh");
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertEquals("David Zhao,Frank Zhou,", rows(engineering));
        tap(engineering, 0);
        tap(engineering, 1);
        assertEquals(3, chips(engineering));
        RecyclerView chips = engineering.findViewById(R.id.recordview);
        // A RecyclerView creates its child views only once measured and laid out, so getChildAt
        // needs this; child 1 turns out to be David's chip, and removing it unpicks him in the
        // list as well.
        chips.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        chips.layout(0, 0, 480, 100);
        chips.getChildAt(1).performClick();
        assertEquals("David Zhao,Frank Zhou+,", rows(engineering));
        assertEquals(2, chips(engineering));

        engineering.findViewById(R.id.suer).performClick();
        // Confirming on the second screen finishes it and the first screen too.
        await(engineering::isFinishing);
        assertTrue(top.isFinishing());
        String members = members("m-invite");
        assertTrue(members, members.contains("u1002") && members.contains("u2101") && !members.contains("u1101"));
    }

    @Test
    public void failedInviteSaysSoAndKeepsTheScreen() {
        InvitePersonActivity top = openInvite();
        // Waits for the list to load before tapping row 4, which is Bob.
        rows(top);
        tap(top, 4);
        // With the backend stopped, the invite request cannot succeed.
        backend.stop();
        top.findViewById(R.id.suer).performClick();
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Invitation failed", ShadowToast.getTextOfLatestToast());
        assertTrue(top.findViewById(R.id.suer).isEnabled());
        assertFalse(top.isFinishing());
    }
}
