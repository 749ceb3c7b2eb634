/*
 * One test checks that TimeUtil's parse and format agree. It also checks that
 * MicroPhoneListAdapter counts its list, inflates rows holding an image and a user view, and
 * reuses a row it is given.
 */
package com.solrotra.cloud.office.busi.smartlink;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.adapter.MicroPhoneListAdapter;
import com.solrotra.cloud.office.busi.smartlink.zoomlibrary.TimeUtil;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import us.zoom.sdk.InMeetingUserInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** Other library parts: TimeUtil and MicroPhoneListAdapter. */
public class LibraryPartsTest extends AppTestCase {

    @Test
    public void timeStampRoundTripAndMicrophoneRows() throws Exception {
        // A stamp made from a local time gives back that time of day, afternoon hours included.
        assertEquals("15:04:05", TimeUtil.stampToDate(TimeUtil.dateToStamp("2021-06-07 15:04:05")));

        // Users are added after the adapter is built, so the count of 2 expects the adapter to
        // read this list rather than a copy.
        List<InMeetingUserInfo> users = new ArrayList<>();
        MicroPhoneListAdapter adapter = new MicroPhoneListAdapter(main.get(), 610, users);
        // With null entries, the row checks expect inflating and reusing to work without any user
        // data.
        users.add(null);
        users.add(null);
        assertEquals(2, adapter.getCount());
        View row = adapter.getView(0, null, null);
        assertTrue(row.findViewById(R.id.item_image) instanceof ImageView);
        assertTrue(row.findViewById(R.id.item_user) instanceof TextView);
        // A row passed back as convertView is expected to come back as the same object.
        assertSame(row, adapter.getView(1, row, null));
    }
}
