/*
 * Joins meetings through NativeMeetingBridge.joinMeeting with a JSON bean, opens the
 * MyMeetingActivity that MainActivity starts, and checks that screen against the SDK's in-meeting
 * service. It covers the audio and video buttons, the video strip and voice grid, sharing, the
 * fail and password dialogs, leaving, and the floating button service. RxJava's computation
 * scheduler is replaced by the TestScheduler clock, so the elapsed-time and heartbeat timers move
 * only when a test advances it. Work on the io scheduler runs at once on the calling thread.
 * Before each test a token and server URL are sent; after each test the meeting is left, the
 * screen destroyed and RxJava's schedulers reset, so each test starts with no meeting.
 */
package com.solrotra.cloud.office.busi.smartlink.zoomlibrary;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.WritableMap;
import com.google.gson.Gson;
import com.solrotra.cloud.office.busi.smartlink.AppTestCase;
import com.solrotra.cloud.office.busi.smartlink.MainActivity;
import com.solrotra.cloud.office.busi.smartlink.MainApplication;
import com.solrotra.cloud.office.busi.smartlink.R;
import com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.FloatingButtonService;
import com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.SharePrencesUtils;
import com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.adapter.AttendBeans;
import com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.adapter.AttenderVideoAdapter;
import com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.adapter.PersonNameBean;
import com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.audio.MeetingAudioCallback;
import com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.other.MeetingCommonCallback;
import com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.video.MeetingVideoCallback;
import com.zipow.videobox.confapp.CmmUser;
import com.zipow.videobox.confapp.ConfMgr;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;
import us.zoom.sdk.InMeetingService;
import us.zoom.sdk.MeetingService;
import us.zoom.sdk.MeetingStatus;
import us.zoom.sdk.ZoomSDK;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** A meeting joined from JavaScript through NativeMeetingBridge, and its screen. */
public class MeetingTest extends AppTestCase {
    /**
     * Tests add and remove users, make hosts and read audio, video and share state through this
     * service.
     */
    private final InMeetingService m = ZoomSDK.getInstance().getInMeetingService();
    /**
     * Drives the screen's interval timers; time passes for them only through advanceTimeBy.
     */
    private final TestScheduler clock = new TestScheduler();
    private ActivityController<MyMeetingActivity> screen;
    private MyMeetingActivity a;

    @Before
    public void timers() {
        // RxJava consults these handlers each time a scheduler is requested, so they must be set
        // before the screen starts its timers; RxJavaPlugins.reset after each test removes them.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        // Trampoline runs io work immediately on the calling thread instead of a background pool,
        // so its results are in place without waiting.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        // Server settings come from JavaScript before any meeting; no backend listens here.
        ((NativeMeetingBridge) module("NativeMeetingBridge")).sendTokenAndUrlToNative("t", "http://127.0.0.1:1");
    }

    @After
    public void leaveMeeting() {
        // The meeting is left and idled through before the screen is destroyed, then the scheduler
        // handlers are cleared.
        m.leaveCurrentMeeting(false);
        idle();
        if (screen != null) {
            screen.destroy();
        }
        RxJavaPlugins.reset();
    }

    private String bean(String meetingId, boolean voice, boolean host) {
        // The start time is 90 s before now, so the elapsed text begins at 90 s or a little more;
        // autoVoiceOpen comes last and is the only value followed by "}", which lets a test switch
        // it alone by replacing "true}".
        return "{\"meetingId\":\"" + meetingId + "\",\"meetingName\":\"Weekly\",\"userId\":\"u1\",\"userName\":\"Ann\","
                + "\"jobName\":\"Dev\",\"avatars\":\"/a.png\",\"meetingStartTime\":" + (System.currentTimeMillis() - 90_000)
                + ",\"isVoiceMeeting\":" + voice + ",\"isHost\":" + host + ",\"hostKey\":\"k\",\"autoVoiceOpen\":true}";
    }

    private PromiseImpl join(String json) {
        // The promise is returned so a test can read its resolved value or its error message.
        PromiseImpl promise = new PromiseImpl();
        ((NativeMeetingBridge) module("NativeMeetingBridge")).joinMeeting(json, promise);
        return promise;
    }

    /** Opens the screen MainActivity started on CONNECTING; the meeting is entered on the next idle. */
    private void open() {
        // Fails unless MainActivity's next started activity is MyMeetingActivity; the same intent
        // then builds the screen through create, start and resume.
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(MyMeetingActivity.class.getName(), intent.getComponent().getClassName());
        screen = Robolectric.buildActivity(MyMeetingActivity.class, intent).setup();
        a = screen.get();
        idle();
    }

    private void enter(boolean voice, boolean host) {
        join(bean("123456789", voice, host));
        open();
    }

    private <T extends View> T view(int id) {
        return a.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /** Seconds of the elapsed time text, "Duration: hh:mm:ss". */
    private long elapsed() {
        // Worked example: after the meeting_time prefix, "00:01:32" splits into 0, 1 and 32,
        // giving 0*3600 + 1*60 + 32 = 92 seconds.
        String[] t = text(R.id.time).substring(a.getString(R.string.meeting_time).length()).split(":");
        return Long.parseLong(t[0]) * 3600 + Long.parseLong(t[1]) * 60 + Long.parseLong(t[2]);
    }

    private void click(int id) {
        view(id).performClick();
        idle();
    }

    private void assertButton(int image, int drawable, int label, int string) {
        assertEquals(drawable, shadowOf(((ImageView) view(image)).getDrawable()).getCreatedFromResId());
        assertEquals(a.getString(string), text(label));
    }

    private int count(int list) {
        View v = view(list);
        // The voice grid is a GridView and the video strip a RecyclerView, and the two adapters
        // count in different ways.
        return v instanceof GridView ? ((GridView) v).getAdapter().getCount() : ((RecyclerView) v).getAdapter().getItemCount();
    }

    private String person(String name) {
        // Every person built here has userId u2; only the name differs.
        return "{\"avatars\":\"/b.png\",\"userName\":\"" + name + "\",\"jobName\":\"QA\",\"userId\":\"u2\"}";
    }

    /** Presses the leave dialog's leave (or, for the host, end) button. */
    private void confirmLeave() {
        // Checks that the latest dialog is showing, presses its positive button, then idles so the
        // leave completes.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static MeetingStatus status() {
        return ZoomSDK.getInstance().getMeetingService().getMeetingStatus();
    }

    /** Taps the item of the share menu that has this text. */
    private void shareMenu(int item) {
        click(R.id.shares);
        // Finds the item by its text in the popup the shares button opened; if no item matches,
        // the test fails instead of clicking nothing.
        ViewGroup menu = (ViewGroup) shadowOf(app).getLatestPopupWindow().getContentView();
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (((TextView) menu.getChildAt(i)).getText().toString().equals(a.getString(item))) {
                menu.getChildAt(i).performClick();
                idle();
                return;
            }
        }
        fail("no share menu item " + a.getString(item));
    }

    @Test
    public void joinMeetingOpensMeetingScreen() {
        // MainActivity made anew, as on rotation: only the new one opens the meeting screen.
        main.pause().stop().destroy();
        // The main field is replaced, so later checks read the started intents of the new
        // activity.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        join(bean("", false, false));
        // An empty meeting id keeps the SDK idle and starts no screen.
        idle();
        assertEquals(MeetingStatus.MEETING_STATUS_IDLE, status());
        assertNull(shadowOf(main.get()).getNextStartedActivity());

        String json = bean("123456789", false, false);
        PromiseImpl promise = join(json);
        // The promise resolves as soon as the join begins; the bean is saved under
        // MainApplication.PERSON, and the SDK stays connecting until the screen opens.
        assertEquals("{\"joinMeeting\":\"1\"}", promise.getValue());
        assertEquals(json, SharePrencesUtils.getInstance().getValue(MainApplication.PERSON));
        assertEquals(MeetingStatus.MEETING_STATUS_CONNECTING, status());
        open();
        assertNull(shadowOf(main.get()).getNextStartedActivity());
        assertEquals(MeetingStatus.MEETING_STATUS_INMEETING, status());
        assertEquals(123456789L, m.getCurrentMeetingNumber());
        // The screen name the SDK holds is the JSON of a PersonNameBean carrying the bean's name,
        // id and avatar.
        PersonNameBean me = new Gson().fromJson(ConfMgr.getInstance().getMyself().getScreenName(), PersonNameBean.class);
        assertEquals("Ann", me.getUserName());
        assertEquals("u1", me.getUserId());
        assertEquals("/a.png", me.getAvatars());
        assertEquals("Weekly", text(R.id.title));

        // In a meeting already: a toast and a rejected promise, nothing else.
        PromiseImpl second = join(bean("987654321", false, false));
        // The second join is refused while in a meeting: the promise is rejected with the same
        // meeting string the toast shows, and the meeting number is unchanged.
        assertEquals(app.getString(R.string.meeting), ShadowToast.getTextOfLatestToast());
        assertFalse(second.isResolved());
        assertEquals(app.getString(R.string.meeting), second.getErrorMessage());
        assertNull(shadowOf(main.get()).getNextStartedActivity());
        assertEquals(123456789L, m.getCurrentMeetingNumber());
    }

    @Test
    public void videoMeetingScreen() {
        enter(false, false);
        assertEquals(View.VISIBLE, view(R.id.vedio_layout).getVisibility());
        assertEquals(View.GONE, view(R.id.sound_layout).getVisibility());
        // From the bean: microphone on, camera off.
        assertTrue(m.getInMeetingAudioController().isAudioConnected());
        assertFalse(m.getInMeetingAudioController().isMyAudioMuted());
        assertTrue(m.getInMeetingVideoController().isMyVideoMuted());
        // A close_mute icon with the close-microphone label means the microphone is on, as
        // autoVoiceOpen asks.
        assertButton(R.id.microphone_button, R.drawable.close_mute, R.id.microphone_txt, R.string.meeting_close_microphone);

        click(R.id.microphone_layout);
        assertTrue(m.getInMeetingAudioController().isMyAudioMuted());
        assertButton(R.id.microphone_button, R.drawable.mute, R.id.microphone_txt, R.string.meeting_open_microphone);
        click(R.id.video_swbutton);
        assertFalse(m.getInMeetingVideoController().isMyVideoMuted());
        assertButton(R.id.video_swbutton, R.drawable.close_video, R.id.video_swbutton_text, R.string.meeting_close_camera);
        // The speaker's state is read first rather than assumed; after the toggle the button shows
        // the opposite icon and label, and the second click restores the starting state.
        boolean speaker = m.getInMeetingAudioController().getLoudSpeakerStatus();
        click(R.id.video_horn);
        assertEquals(!speaker, m.getInMeetingAudioController().getLoudSpeakerStatus());
        assertButton(R.id.video_horn, speaker ? R.drawable.open_speak : R.drawable.close_speak,
                R.id.video_horn_text, speaker ? R.string.meeting_open_speaker : R.string.meeting_close_speaker);
        click(R.id.video_horn);

        // Others join and leave the video strip; a tap on a tile pins that user, also while the
        // strip is being refreshed for the next one who joins.
        assertEquals(1, count(R.id.videoList));
        // The strip grows at once, but a view holder for Bob's tile exists only after idle.
        long bob = m.addUser(person("Bob"), true, true);
        assertEquals(2, count(R.id.videoList));
        idle();
        View tile = ((RecyclerView) view(R.id.videoList)).findViewHolderForAdapterPosition(1).itemView;
        // Cid joins after Bob's tile has been taken, so the tap lands while the strip is
        // refreshing, and it must still pin Bob.
        long cid = m.addUser(person("Cid"), true, false);
        assertEquals("Ann", text(R.id.current_user));
        tile.performClick();
        assertEquals("Bob", text(R.id.current_user));
        // Bob's last audio and video changes come when the SDK lists him no more.
        CmmUser gone = m.users.remove(bob);
        // Both callbacks fire while Bob is out of the users map; he is put back afterwards so
        // removeUser can remove him the regular way.
        MeetingAudioCallback.getInstance().onUserAudioStatusChanged(bob);
        MeetingVideoCallback.getInstance().onUserVideoStatusChanged(bob);
        m.users.put(bob, gone);
        m.removeUser(bob);
        m.removeUser(cid);
        idle();
        // Only the local user's tile remains.
        assertEquals(1, count(R.id.videoList));

        // Tiles take a new size; a tile that showed an invitee loading, bound again to an attendee
        // the SDK does not list, shows no progress.
        RecyclerView strip = view(R.id.videoList);
        AttenderVideoAdapter tiles = (AttenderVideoAdapter) strip.getAdapter();
        // updateSize gives each tile a width of 150, seen on the laid-out child after idle.
        tiles.updateSize(150);
        idle();
        assertEquals(150, strip.getChildAt(0).getLayoutParams().width);
        AttendBeans invitee = new AttendBeans();
        invitee.setIscancel(true);
        invitee.setLoading(true);
        invitee.setTageUserid("u9");
        invitee.setAvatars("/b.png");
        // A cancelled invitee that is loading and has no SDK user id shows the progress layout.
        tiles.setUserList(new ArrayList<>(List.of(invitee)));
        tiles.notifyDataSetChanged();
        idle();
        View progress = strip.getChildAt(0).findViewById(R.id.progress_layout);
        assertEquals(View.VISIBLE, progress.getVisibility());
        AttendBeans left = new AttendBeans();
        left.setUserid(9L);
        left.setTageUserid("u8");
        left.setAvatars("/b.png");
        tiles.setUserList(new ArrayList<>(List.of(left)));
        tiles.notifyDataSetChanged();
        idle();
        // The same progress view means the tile was rebound rather than recreated; binding an
        // attendee with user id 9 must hide the progress the previous binding had shown.
        assertSame(progress, strip.getChildAt(0).findViewById(R.id.progress_layout));
        assertEquals(View.GONE, progress.getVisibility());

        // Elapsed time from the start, then every second; the heartbeat every 30 s.
        long started = elapsed();
        // Between 90 and 95 because the bean's start lies 90 s back and a few seconds may pass
        // before the text is read.
        assertTrue(started >= 90 && started < 95);
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        idle();
        assertEquals(started + 1, elapsed());
        // After 1 s there is no heartbeat yet; at 30 s there is exactly one, carrying "1".
        assertEquals(0, emitted("socketHeartbeat").size());
        clock.advanceTimeBy(29, TimeUnit.SECONDS);
        idle();
        assertEquals(List.of("1"), emitted("socketHeartbeat"));
        // In the meeting again, as after a reconnect: the time goes on a second a second.
        MeetingCommonCallback.getInstance().onMeetingStatusChanged(MeetingStatus.MEETING_STATUS_INMEETING, 0, 0);
        // The repeated INMEETING status must not leave two timers running: one second later the
        // text is up by exactly one.
        long again = elapsed();
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        idle();
        assertEquals(again + 1, elapsed());

        // Not the host: the dialog only leaves.
        click(R.id.video_leve2);
        // The leave dialog's message for a non-host.
        assertEquals(a.getString(R.string.meeting_leve2), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        confirmLeave();
        assertEquals(MeetingStatus.MEETING_STATUS_IDLE, status());
        assertTrue(a.isFinishing());
        // A non-host leaving emits no nativeUserleaveMeeting event.
        assertEquals(0, emitted("nativeUserleaveMeeting").size());
    }

    @Test
    public void microphoneStaysOffWithoutAutoVoice() {
        // Only autoVoiceOpen ends in "true}", so this turns it off and leaves isVoiceMeeting and
        // isHost as they were.
        join(bean("123456789", false, false).replace("true}", "false}"));
        open();
        assertTrue(m.getInMeetingAudioController().isMyAudioMuted());
        assertButton(R.id.microphone_button, R.drawable.mute, R.id.microphone_txt, R.string.meeting_open_microphone);
        // The speaker button changes my audio source, which only refreshes the microphone button.
        click(R.id.video_horn);
        // Two clicks put the speaker back as it was; the microphone must stay muted and keep its
        // button through both refreshes.
        click(R.id.video_horn);
        assertTrue(m.getInMeetingAudioController().isMyAudioMuted());
        assertButton(R.id.microphone_button, R.drawable.mute, R.id.microphone_txt, R.string.meeting_open_microphone);
    }

    @Test
    public void failedJoinThenPasswordDialog() {
        // A number the SDK rejects: the fail dialog stays until its button closes the screen.
        join(bean("abc", false, false));
        open();
        // The fail dialog shows meeting_dialog_context and does not finish the screen on its own.
        assertEquals(a.getString(R.string.meeting_dialog_context), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(a.isFinishing());
        confirmLeave();
        assertTrue(a.isFinishing());
        // The closed screen is destroyed, but its host view is kept to check that a later host
        // change leaves it untouched.
        screen.destroy();
        TextView closedHost = view(R.id.metting_host);
        String closedText = closedHost.getText().toString();

        // The next join from JavaScript goes on, to a meeting that asks for its password.
        MeetingService service = ZoomSDK.getInstance().getMeetingService();
        // With this set, the SDK asks for a password; the finally block clears it so later tests
        // join without one.
        service.meetingPassword = "4711";
        try {
            assertEquals("{\"joinMeeting\":\"1\"}", join(bean("123456789", false, false)).getValue());
            open();
            Dialog ask = ShadowDialog.getLatestDialog();
            // The dialog asks only for the password, not for a name.
            assertEquals(View.VISIBLE, ask.findViewById(R.id.layout_pwd).getVisibility());
            assertEquals(View.GONE, ask.findViewById(R.id.layout_name).getVisibility());
            ((EditText) ask.findViewById(R.id.edit_pwd)).setText("4711");
            ask.findViewById(R.id.btn_ok).performClick();
            idle();
        } finally {
            service.meetingPassword = null;
        }
        assertEquals(MeetingStatus.MEETING_STATUS_INMEETING, status());
        assertEquals(123456789L, m.getCurrentMeetingNumber());
        // A new host shows on this screen, and no longer reaches the closed one.
        m.makeHost(m.addUser(person("Bob"), false, false));
        // The host text is the meeting_host prefix followed by the new host's name.
        assertEquals(a.getString(R.string.meeting_host) + "Bob", text(R.id.metting_host));
        assertEquals(closedText, closedHost.getText().toString());
    }

    @Test
    public void voiceMeetingHostEndsIt() {
        enter(true, true);
        // A voice meeting shows sound_layout instead of vedio_layout.
        assertEquals(View.VISIBLE, view(R.id.sound_layout).getVisibility());
        assertEquals(View.GONE, view(R.id.vedio_layout).getVisibility());
        assertTrue(m.isMeetingHost());
        // In a voice meeting video_button toggles the microphone.
        assertButton(R.id.video_button, R.drawable.close_mute, R.id.video_txt, R.string.meeting_close_microphone);
        click(R.id.video_button);
        assertTrue(m.getInMeetingAudioController().isMyAudioMuted());
        assertButton(R.id.video_button, R.drawable.mute, R.id.video_txt, R.string.meeting_open_microphone);

        // Speakers (microphone open) fill the voice grid.
        assertEquals(0, count(R.id.gridViewList));
        long bob = m.addUser(person("Bob"), false, false);
        // Bob joining and leaving changes the grid count by one in each direction.
        assertEquals(1, count(R.id.gridViewList));
        m.removeUser(bob);
        idle();
        assertEquals(0, count(R.id.gridViewList));

        // The host's leave button; confirming it returns the SDK to idle and emits
        // nativeUserleaveMeeting with meetingStatus "1" and the meeting id, which a non-host leave
        // does not.
        click(R.id.video_leve);
        confirmLeave();
        assertEquals(MeetingStatus.MEETING_STATUS_IDLE, status());
        WritableMap left = (WritableMap) emitted("nativeUserleaveMeeting").get(0);
        assertEquals("1", left.getString("meetingStatus"));
        assertEquals("123456789", left.getString("meetingId"));
    }

    @Test
    public void shareImageThenStop() throws Exception {
        enter(false, false);
        // A real 4×4 PNG in the cache dir serves as the picked content.
        File image = new File(app.getCacheDir(), "slide.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shareMenu(R.string.meeting_share_image);
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Robolectric delivers the picker result to the activity as if the file had been chosen.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        idle();
        // The local user becomes the active sharer: sharingView gets one child, the video view
        // hides and the drawing layer shows.
        assertEquals(ConfMgr.getInstance().getMyself().getNodeId(), m.activeShareUserID());
        assertEquals(View.VISIBLE, view(R.id.sharingView).getVisibility());
        assertEquals(1, ((ViewGroup) view(R.id.sharingView)).getChildCount());
        assertEquals(View.GONE, view(R.id.meetingVideoView).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.drawingView).getVisibility());

        shareMenu(R.string.meeting_share_stop);
        // Stopping sets the active sharer back to 0 and restores the three views.
        assertEquals(0, m.activeShareUserID());
        assertEquals(View.GONE, view(R.id.sharingView).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.meetingVideoView).getVisibility());
        assertEquals(View.GONE, view(R.id.drawingView).getVisibility());

        // Another user shares and gives me control: the control layer comes up, and goes with the share.
        long bob = m.addUser(person("Bob"), true, true);
        m.getInMeetingShareController().setActiveShareUser(bob, true);
        idle();
        assertEquals(View.VISIBLE, view(R.id.custom_share_view).getVisibility());
        m.getInMeetingShareController().setActiveShareUser(0, false);
        idle();
        // Any value other than VISIBLE passes, so either GONE or INVISIBLE is accepted.
        assertNotEquals(View.VISIBLE, view(R.id.custom_share_view).getVisibility());
    }

    @Test
    public void backButtonFloatsTheMeeting() {
        enter(false, false);
        // No overlay permission yet: asked for, then the button comes once it is given.
        ShadowSettings.setCanDrawOverlays(false);
        // Without overlay permission the back button shows a toast and opens the overlay settings
        // screen for a result.
        click(R.id.vedie_back);
        assertEquals(a.getString(R.string.meeting_authority), ShadowToast.getTextOfLatestToast());
        Intent ask = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, ask.getAction());
        ShadowSettings.setCanDrawOverlays(true);
        // Permission is granted before the result arrives, so the screen continues: MainActivity
        // comes to the front and the floating service is started.
        shadowOf(a).receiveResult(ask, Activity.RESULT_OK, null);
        idle();
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(FloatingButtonService.class.getName(), start.getComponent().getClassName());
        // Robolectric only records the start, so the service is created and started here by hand;
        // isStarted is a static flag it sets.
        ServiceController<FloatingButtonService> service = Robolectric.buildService(FloatingButtonService.class, start).create().startCommand(0, 1);
        assertTrue(FloatingButtonService.isStarted);

        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        // The floating button is the first Button added to the window manager; get fails the test
        // if there is none.
        View button = windows.getViews().stream().filter(v -> v instanceof Button).findFirst().get();
        button.performClick();
        idle();
        // Tapping the floating button has MainActivity start the meeting screen again.
        Intent back = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(MyMeetingActivity.class.getName(), back.getComponent().getClassName());

        // Leaving the meeting stops the service.
        click(R.id.video_leve2);
        confirmLeave();
        // The leave only records a stop request; destroying the controller runs the service's
        // teardown, which clears isStarted.
        assertEquals(FloatingButtonService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        service.destroy();
        assertFalse(FloatingButtonService.isStarted);
    }
}
