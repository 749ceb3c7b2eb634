package com.solrotra.cloud.office.busi.smartlink.zoomlibrary;

import android.app.Activity;

import com.facebook.react.bridge.PromiseImpl;
import com.solrotra.cloud.office.busi.smartlink.AppTestCase;
import com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.ActivityCollector;
import com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.InvitePersonManage;
import com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.adapter.AttendBeans;
import com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.http.OkHttpUtils;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import stubs.backend.OfficeBackend;
import us.zoom.sdk.InMeetingService;
import us.zoom.sdk.MeetingStatus;
import us.zoom.sdk.ZoomSDK;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app with the office backend replacement on 127.0.0.1, its address and token given as
 * JavaScript gives them, RxJava's clock under the test's hand, and a meeting joined through the
 * bridge on request. Everything static is put back afterwards.
 */
public abstract class MeetingTestCase extends AppTestCase {
    protected static final String TOKEN = "token-5";
    protected final TestScheduler clock = new TestScheduler();
    protected final InMeetingService sdk = ZoomSDK.getInstance().getInMeetingService();
    protected OfficeBackend backend;
    protected String path;
    protected ActivityController<MyMeetingActivity> meeting;
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void startBackend() throws Exception {
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        backend = new OfficeBackend(TOKEN, OfficeBackend.DEFAULT_DATA);
        path = "http://127.0.0.1:" + backend.start(0);
        bridge().sendTokenAndUrlToNative(TOKEN, path);
    }

    @After
    public void stopBackend() {
        ActivityCollector.finishAll();
        if (ZoomSDK.getInstance().getMeetingService().getMeetingStatus() != MeetingStatus.MEETING_STATUS_IDLE) {
            sdk.leaveCurrentMeeting(false);
            idle();
        }
        for (int i = screens.size() - 1; i >= 0; i--) {
            screens.get(i).pause().stop().destroy();
        }
        InvitePersonManage.getInstance();
        InvitePersonManage.removeTimer();
        InvitePersonManage.cleanList();
        backend.stop();
        RxJavaPlugins.setComputationSchedulerHandler(null);
    }

    protected NativeMeetingBridge bridge() {
        return module("NativeMeetingBridge");
    }

    /** Joins meeting 5001 (invitations under inviteMeetingId) as Alice, u1001, the way JavaScript asks. */
    protected void join(String inviteMeetingId, boolean host) {
        bridge().joinMeeting("{\"meetingId\":\"5001\",\"inviteMeetingId\":\"" + inviteMeetingId
                + "\",\"meetingName\":\"Weekly\",\"meetingStartTime\":" + System.currentTimeMillis()
                + ",\"isHost\":" + host + ",\"hostKey\":\"1234\",\"autoVoiceOpen\":true," + person("u1001", "Alice Chen").substring(1),
                new PromiseImpl());
        meeting = start(MyMeetingActivity.class, main.get());
        idle();
        assertTrue(sdk.isMeetingConnected());
    }

    /** Taps the button and starts the screen it asks for, as Android would. */
    protected <T extends Activity> T open(Activity from, int button, Class<T> screen) {
        from.findViewById(button).performClick();
        return start(screen, from).get();
    }

    /** Starts the screen that the other one asked Android for; it is closed after the test. */
    protected <T extends Activity> ActivityController<T> start(Class<T> screen, Activity from) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, shadowOf(from).getNextStartedActivity()).setup();
        screens.add(controller);
        return controller;
    }

    /** A screen name as the app gives it to the SDK. */
    protected static String person(String userId, String name) {
        return "{\"avatars\":\"/avatar/person.svg\",\"userName\":\"" + name + "\",\"jobName\":\"Staff\",\"userId\":\"" + userId + "\"}";
    }

    protected void advance(long seconds) {
        clock.advanceTimeBy(seconds, TimeUnit.SECONDS);
        idle();
    }

    protected static void await(BooleanSupplier done) {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            LockSupport.parkNanos(10_000_000);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** The members the backend keeps for the meeting, asked for over the app's own HTTP call. */
    protected String members(String meetingId) {
        String[] answer = new String[1];
        new OkHttpUtils().rquestDataFromePostJson(path + "/api-im-logic/busi/meeting/listMeetingMember",
                Map.of("meetingId", meetingId), TOKEN, new OkHttpUtils.JsonCallBack() {
                    @Override
                    public void Success(String str) {
                        answer[0] = str;
                    }

                    @Override
                    public void Error(String str) {
                        answer[0] = str;
                    }
                });
        await(() -> answer[0] != null);
        return answer[0];
    }

    /** "id" per row, "id*" while it is being invited. */
    protected static String ids(List<AttendBeans> rows) {
        return rows.stream().map(b -> b.getTageUserid() + (b.getLoading() ? "*" : "")).collect(Collectors.joining(","));
    }
}
