/*
 * Runs one joined meeting on screen. It parses the meeting description stored as JSON in
 * preferences, picks a voice layout (form 1) or a video layout (form 2), and wires SDK callback
 * singletons, an in-meeting listener and EventBus to itself. initController must run before
 * initView, because initView reads the infoBean, SDK services and helpers that initController sets
 * up. Status, share and user callbacks all lead into checkShowVideoLayout, which swaps views only
 * when the computed layout type changes. CheckUserID (the user in the big view),
 * currentLayoutType, sTime and isNormalFinsh are shared across these paths, and isNormalFinsh
 * decides whether onDestroy still leaves the meeting.
 */
package com.solrotra.cloud.office.busi.smartlink.zoomlibrary;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.solrotra.cloud.office.busi.smartlink.MainActivity;
import com.solrotra.cloud.office.busi.smartlink.MainApplication;
import com.solrotra.cloud.office.busi.smartlink.R;
import com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.AttendFinshEvent;
import com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.AttendLoadingEvent;
import com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.AttendRejectEvent;
import com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.ExitDialog;
import com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.FileUtil;
import com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.FileUtils;
import com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.FinshEvent;
import com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.FloatingManage;
import com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.InvitePersonManage;
import com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.JoinLeaveEvent;
import com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.LeveEven;
import com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.LinkEven;
import com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.MeetingWindowHelper;
import com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.MyMeetingHlep;
import com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.NotechScreenUtil;
import com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.RealNameAuthDialog;
import com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.SharePrencesUtils;
import com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.SimpleInMeetingListener;
import com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.adapter.AttendBeans;
import com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.adapter.AttenderSoundAdapter;
import com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.adapter.AttenderVideoAdapter;
import com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.adapter.InMeetingUserInfoBean;
import com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.adapter.MeettingInfoBean;
import com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.adapter.PersonNameBean;
import com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.adapter.SoudGridAdapter;
import com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.audio.MeetingAudioCallback;
import com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.audio.MeetingAudioHelper;
import com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.other.MeetingCommonCallback;
import com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.remotecontrol.MeetingRemoteControlHelper;
import com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.share.AnnotateToolbar;
import com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.share.CustomShareView;
import com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.share.MeetingShareCallback;
import com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.share.MeetingShareHelper;
import com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.user.MeetingUserCallback;
import com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.video.MeetingVideoCallback;
import com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.video.MeetingVideoHelper;
import com.google.gson.Gson;
import com.zipow.videobox.confapp.CmmAudioStatus;
import com.zipow.videobox.confapp.CmmUser;
import com.zipow.videobox.confapp.CmmUserList;
import com.zipow.videobox.confapp.ConfMgr;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import us.zoom.sdk.IZoomRetrieveSMSVerificationCodeHandler;
import us.zoom.sdk.IZoomVerifySMSVerificationCodeHandler;
import us.zoom.sdk.InMeetingAudioController;
import us.zoom.sdk.InMeetingEventHandler;
import us.zoom.sdk.InMeetingService;
import us.zoom.sdk.InMeetingShareController;
import us.zoom.sdk.InMeetingUserInfo;
import us.zoom.sdk.MeetingService;
import us.zoom.sdk.MeetingStatus;
import us.zoom.sdk.MobileRTCRenderInfo;
import us.zoom.sdk.MobileRTCSMSVerificationError;
import us.zoom.sdk.MobileRTCShareView;
import us.zoom.sdk.MobileRTCVideoUnitRenderInfo;
import us.zoom.sdk.MobileRTCVideoView;
import us.zoom.sdk.MobileRTCVideoViewManager;
import us.zoom.sdk.SmsListener;
import us.zoom.sdk.ZoomSDK;
import us.zoom.sdk.ZoomSDKCountryCode;

/**
 * Receives meeting callbacks through the interfaces it implements once registerListener adds it to
 * each callback singleton, and receives exit-dialog choices through ExitDialog.DialogListener.
 */
@RequiresApi(api = Build.VERSION_CODES.M)

public class MyMeetingActivity extends CheckPermissionsActivity implements View.OnClickListener,
                    MeetingUserCallback.UserEvent,
                    MeetingCommonCallback.CommonEvent,
                    MeetingAudioCallback.AudioEvent,
                    MeetingVideoCallback.VideoEvent ,
                    MeetingShareCallback.ShareEvent, SmsListener, ExitDialog.DialogListener {
    private static final String TAG = "MyMeetingActivity";
    /**
     * 1001 and 1002 come back through onActivityResult, for screen share and for the overlay
     * settings screen. The camera and audio codes go out with permission requests, but
     * onRequestPermissionsResult matches on the permission name, not on these codes.
     */
    public static final int REQUEST_SHARE_SCREEN_PERMISSION = 1001;
    protected static final int REQUEST_SYSTEM_ALERT_WINDOW = 1002;
    public static final int REQUEST_CAMERA_CODE = 1010;
    public static final int REQUEST_AUDIO_CODE = 1011;


    /**
     * Obtained from the SDK in initController. If either is null the activity finishes before
     * initView, so later code uses them without null checks.
     */
    private MeetingService mMeetingService;
    private InMeetingService mInMeetingService;
    private InMeetingAudioController mInMeetingAudioController;

    /**
     * Horizontal attendee strip of the video layout. It receives the in-meeting users plus any
     * loading entries, and a tap on a tile reaches pinVideoListener.
     */
    private AttenderVideoAdapter mAdapter;


    /**
     * Frame that holds mNormalSenceView. The waiting layouts and my own content share hide it, and
     * removeOldLayout shows it again.
     */
    private FrameLayout mMeetingVideoView;
    private RelativeLayout mCall_layout;
    private CustomShareView customShareView;
    private MobileRTCVideoView mDefaultVideoView;
    /**
     * Fetched again from mDefaultVideoView on every checkShowVideoLayout call. The layout methods
     * and selectVideo use it to add and remove video units in the big view.
     */
    private MobileRTCVideoViewManager mDefaultVideoViewMgr;

    /**
     * Second video view, inside the voice layout, used only to show someone else's share
     * (showViewShareLayout2). Its manager is fetched there.
     */
    private MobileRTCVideoView mDefaultVideoView2;
    private MobileRTCVideoViewManager mDefaultVideoViewMgr2;

    /**
     * Name and job of the user in the big view, set by the first active-video change and by
     * selectVideo.
     */
    private TextView nowUser,nowJob;
    private RelativeLayout videoNameLayout;
    private ImageView itemSpeak;
    /**
     * Avatar drawn over the big view when the pinned user isn't sending video; see hideImage.
     */
    ImageView videoImage;
    private MobileRTCShareView mShareView;
    private View mNormalSenceView;
    private AnnotateToolbar mDrawingView;
    private MeetingRemoteControlHelper remoteControlHelper;

    private LinearLayout videoListLayout;
    /**
     * Static, so shared by every instance of this activity. -1 means no share seen yet, and
     * updateAnnotationBar treats only values above 0 as an active sharer. onShareActiveUser hands
     * the old value to the share helper before overwriting it.
     */
    public static long mCurShareUserId = -1;
    private MeetingAudioHelper meetingAudioHelper;
    private MeetingVideoHelper meetingVideoHelper;
    private MeetingShareHelper meetingShareHelper;
    private InMeetingShareController mInMeetingShareController;
    /**
     * The password/display-name dialog. showPsswordDialog dismisses the previous one before
     * building a new one, so only one is open at a time.
     */
    Dialog builder;
    RelativeLayout loadingView;
    RelativeLayout relativeLayout;
    ExitDialog exitDialog;
    private View mWaitJoinView;
    private View mWaitRoomView;
    TextView Title,Time,host_title;

    /**
     * Elapsed meeting time in whole seconds. The millisecond difference between now and the start
     * time is divided by 1000, so a start 125,400 ms ago gives 125. The one-second timer then adds
     * 1 per tick.
     */
    long sTime;
    ProgressBar progressBar;

    /**
     * Layout type last applied by addNewLayout. -1 means none, which makes the next
     * checkShowVideoLayout rebuild the layout whatever type it computes. back and onKeyDown reset
     * it to -1 after removing a share unit.
     */
    private int currentLayoutType = -1;

    /**
     * Values that getNewVideoMeetingLayout picks from and that removeOldLayout and addNewLayout
     * switch on.
     */
    private final int LAYOUT_TYPE_PREVIEW = 0;
    private final int LAYOUT_TYPE_WAITHOST = 1;
    private final int LAYOUT_TYPE_IN_WAIT_ROOM = 2;
    private final int LAYOUT_TYPE_ONLY_MYSELF = 3;
    private final int LAYOUT_TYPE_ONETOONE = 4;
    private final int LAYOUT_TYPE_LIST_VIDEO = 5;
    private final int LAYOUT_TYPE_VIEW_SHARE = 6;
    private final int LAYOUT_TYPE_SHARING_VIEW = 7;


    private ImageView video_back,shares;
    private ImageView setting;
    //声音
    RelativeLayout mSoundLayout,microphoneLayout;
    private ImageView sound_button,speaker,sound_leve,microphoneImage,video_horn,video_swleve;
    TextView speaker_text,sound_txt,microphone_text;
    private TextView video_horn_text;

    //视频
    RelativeLayout mVideoLayout,big_sound_layout;
    LinearLayout big_video_layout;
    private ImageView video_swbutton;
    private TextView video_swtext;


    private RecyclerView mVideoListView;
    SoudGridAdapter adapter;
    GridView gridView;
    AttenderSoundAdapter attenderSoundAdapter;
    RecyclerView recyclerView;


    /**
     * Meeting description parsed from preferences in initController. It is non-null past that
     * point, because a null value finishes the activity first.
     */
    MeettingInfoBean infoBean;

    // 1 = voice meeting, 2 = video meeting
    private int form = 2;

    /**
     * data holds every user with a name. setSoudList splits it into oneData (unmuted, or audio
     * state unknown) for the grid and twoData (muted) for the horizontal strip. oneData is the
     * list handed to SoudGridAdapter, and it is refilled in place rather than replaced.
     */
    List<InMeetingUserInfoBean> data = new ArrayList<>();
    List<InMeetingUserInfoBean> oneData = new ArrayList<>();
    List<InMeetingUserInfoBean> twoData = new ArrayList<>();


    /**
     * timer ticks the elapsed time each second, and socketHeartbeat posts a LinkEven every 30
     * seconds. Both are created in startTime and disposed together in stopTime.
     */
    Disposable timer,socketHeartbeat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_meeting_layout);
        // Full screen plus keep-screen-on, so the display stays lit for the whole meeting.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        initController();
        // initController may already have called finish, on bad meeting info or missing SDK
        // services. Stopping here keeps initView from dereferencing the null infoBean or services.
        if (isFinishing()) {
            return;
        }
        initView();
        addMeetingService();
        // Marks the meeting as running for the floating window. leave(true) and
        // onMeetingLeaveComplete set it back to false.
        FloatingManage.isInMeetting = true;
    }

    public void initController() {
        // Token saved in preferences, later sent as the Cookie header when hideImage loads
        // avatars.
        cookie = SharePrencesUtils.getInstance().getValue(MainApplication.TOKEN);
        String mettingInfo = SharePrencesUtils.getInstance().getValue(MainApplication.PERSON);
        // A parse exception is swallowed and leaves infoBean null, which the next check turns into
        // a toast and finish.
        try {
            infoBean = new Gson().fromJson(mettingInfo, MeettingInfoBean.class);
        } catch (Exception e){

        }
        if(infoBean == null){
            Toast.makeText(this,getString(R.string.meeting_error),Toast.LENGTH_SHORT).show();

            // Set before finish so onDestroy does not call leaveCurrentMeeting for a meeting this
            // screen never managed.
            isNormalFinsh = true;
            finish();
            return;
        }
        if(infoBean.isVoiceMeeting()){
            //语音会议
            form = 1;
        } else {
            form = 2;
        }

        // Registers the @Subscribe methods near the end of this class; they run on the main
        // thread.
        EventBus.getDefault().register(this);

        // Same derivation as in refreshToolbar: seconds since the stored start time.
        sTime =  (System.currentTimeMillis()- infoBean.getMeetingStartTime())/1000;

        mMeetingService = ZoomSDK.getInstance().getMeetingService();
        mInMeetingService = ZoomSDK.getInstance().getInMeetingService();

        if ((null == mMeetingService) || (null == mInMeetingService)) {
            isNormalFinsh = true;
            finish();
            return;
        }
        // The helpers are built before registerListener, so callbacks that forward to them already
        // find them set.
        meetingAudioHelper = new MeetingAudioHelper(audioCallBack);
        meetingVideoHelper = new MeetingVideoHelper(this, videoCallBack);
        meetingShareHelper = new MeetingShareHelper(this, shareCallBack);


        registerListener();
    }

    public void initView(){


        //视频布局
        relativeLayout = findViewById(R.id.root_view2);
        // On notched screens the root video layout is pushed down by a fixed top margin;
        // setMargins takes pixels.
        NotechScreenUtil util = new NotechScreenUtil(this);
        //凹形屏幕
        if(util.hasNotchScreen()){
            RelativeLayout.LayoutParams params =(RelativeLayout.LayoutParams) relativeLayout.getLayoutParams();
            params.setMargins(0,68,0,0);
            relativeLayout.setLayoutParams(params);
        }

        mWaitJoinView = findViewById(R.id.waitJoinView);
        mWaitRoomView = findViewById(R.id.waitingRoom);

        loadingView = findViewById(R.id.loading_layout);
        progressBar = findViewById(R.id.progress);
        video_back = findViewById(R.id.vedie_back);
        shares = findViewById(R.id.shares);
        setting = findViewById(R.id.setting);
        host_title = findViewById(R.id.metting_host);
        Title = findViewById(R.id.title);
        Time = findViewById(R.id.time);
        Title.setText(infoBean.getMeetingName());
        video_back.setOnClickListener(this);
        shares.setOnClickListener(this);
        setting.setOnClickListener(this);


        //视频会议布局
        mVideoLayout = findViewById(R.id.vedio_layout);
        mMeetingVideoView = findViewById(R.id.meetingVideoView);
        // Inflated without a parent, so its child views must be looked up on mNormalSenceView
        // rather than through the activity's findViewById.
        mNormalSenceView = getLayoutInflater().inflate(R.layout.layout_meeting_content_normal, null);
        mDefaultVideoView = mNormalSenceView.findViewById(R.id.videoView);

        videoNameLayout = mNormalSenceView.findViewById(R.id.video_name_layout);
        videoImage = mNormalSenceView.findViewById(R.id.videoview_image);
        nowUser = mNormalSenceView.findViewById(R.id.current_user);
        nowJob = mNormalSenceView.findViewById(R.id.current_job);
        itemSpeak = mNormalSenceView.findViewById(R.id.item_speak);



        customShareView = mNormalSenceView.findViewById(R.id.custom_share_view);
        // Remote-control state is kept for customShareView and refreshed whenever a share layout
        // binds a video view to it.
        remoteControlHelper = new MeetingRemoteControlHelper(customShareView);
        // The normal scene fills the video frame.
        mMeetingVideoView.addView(mNormalSenceView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        mVideoListView = findViewById(R.id.videoList);
        mVideoListView.bringToFront();
        videoListLayout = findViewById(R.id.videoListLayout);

        // 设置LinearLayoutManager
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // 设置为横向滚动，如果不设置，默认为竖向
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mVideoListView.setLayoutManager(layoutManager);
        // pinVideoListener is a field initializer, so it already exists here; Java runs those
        // during construction, before onCreate.
        mAdapter = new AttenderVideoAdapter(this,getWindowManager().getDefaultDisplay().getWidth(),pinVideoListener);
        mVideoListView.setAdapter(mAdapter);

        //声音会议布局
        mSoundLayout = findViewById(R.id.sound_layout);
        mDefaultVideoView2 = findViewById(R.id.videoView2);

        gridView = findViewById(R.id.gridViewList);
        // The grid reads oneData, which setSoudList rewrites and then notifies.
        adapter = new SoudGridAdapter(this,oneData,getWindowManager().getDefaultDisplay().getWidth());

        gridView.setAdapter(adapter);

        recyclerView = findViewById(R.id.recordView);
        // 设置LinearLayoutManager
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(this);
        // 设置为横向滚动，如果不设置，默认为竖向
        layoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager2);
        attenderSoundAdapter = new AttenderSoundAdapter(this,getWindowManager().getDefaultDisplay().getWidth());
        recyclerView.setAdapter(attenderSoundAdapter);

        // Only one of the two layouts is visible. form is assigned only in initController, so this
        // choice holds for the whole meeting.
        if(form == 1){
            mSoundLayout.setVisibility(View.VISIBLE);
            mVideoLayout.setVisibility(View.GONE);
        } else {
            mSoundLayout.setVisibility(View.GONE);
            mVideoLayout.setVisibility(View.VISIBLE);
        }

        mShareView = findViewById(R.id.sharingView);
        mDrawingView = findViewById(R.id.drawingView);
        // 更新步骤工具栏
        refreshToolbar();



        mCall_layout = findViewById(R.id.call_layout);

        big_sound_layout = findViewById(R.id.big_sound_layout) ;
        big_video_layout = findViewById(R.id.big_video_layout);

        if(form == 1){
            big_sound_layout.setVisibility(View.VISIBLE);
            big_video_layout.setVisibility(View.GONE);
        } else {
            big_sound_layout.setVisibility(View.GONE);
            big_video_layout.setVisibility(View.VISIBLE);
        }


        //开启摄像头按钮
        video_swbutton = findViewById(R.id.video_swbutton);
        video_swtext = findViewById(R.id.video_swbutton_text);
        video_swbutton.setOnClickListener(this);

        microphoneLayout = findViewById(R.id.microphone_layout);
        microphoneImage = findViewById(R.id.microphone_button);
        microphone_text = findViewById(R.id.microphone_txt);


        // In video mode the microphone layout toggles audio. R.id.video_button (sound_button) does
        // the same for the voice layout, where setSoundButton draws it.
        if(form == 2){
            microphoneLayout.setVisibility(View.VISIBLE);
            microphoneLayout.setOnClickListener(this);
        }

        video_horn = findViewById(R.id.video_horn);
        video_horn_text = findViewById(R.id.video_horn_text);
        video_horn.setOnClickListener(this);

        video_swleve = findViewById(R.id.video_leve2);
        video_swleve.setOnClickListener(this);

        speaker =findViewById(R.id.speaker);
        sound_button = findViewById(R.id.video_button);
        sound_leve = findViewById(R.id.video_leve);
        sound_txt = findViewById(R.id.video_txt);
        speaker_text = findViewById(R.id.speaker_text);


        sound_leve.setOnClickListener(this);
        speaker.setOnClickListener(this);
        sound_button.setOnClickListener(this);

        // Fetched here so the button-state methods called next can read mute and speaker state.
        mInMeetingAudioController = mInMeetingService.getInMeetingAudioController();
        mInMeetingShareController = mInMeetingService.getInMeetingShareController();
        if(form == 1){
            setSoundButton();
        } else {
            setVideoButton();
            setMicrophoneButton();
        }
        // setVideoHornButton runs in both modes, unlike the mode-specific buttons set just above.
        setVideoHornButton();
        // The activity is the dialog's listener: SureListener receives the confirmed choice, and
        // Setting opens meeting management.
        exitDialog = new ExitDialog(this,this);
        exitDialog.initDialog();
    }

    /**
     * The SDK listeners this screen adds itself; unRegisterListener removes them.
     */
    private SimpleInMeetingListener meetingListener, hostListener;

    public void addMeetingService(){
        // Stored in meetingListener so unRegisterListener can remove this exact instance.
        mInMeetingService.addListener(meetingListener = new SimpleInMeetingListener() {
            @Override
            public void onMeetingHostChanged(long fromHostUserId) {
                super.onMeetingHostChanged(fromHostUserId);
                // Screen names are JSON, and getHost extracts the name. Any null along the way
                // leaves the host label unchanged.
                CmmUserList users = ConfMgr.getInstance().getUserList();
                if(users== null)
                    return;
                if(users.getHostUser()== null)
                    return;
                if(users.getHostUser().getScreenName() ==null)
                    return;
                host_title.setText(getString(R.string.meeting_host)+getHost(users.getHostUser().getScreenName()));
            }

            @Override
            public void onHostAskUnMute(long userId) {
                super.onHostAskUnMute(userId);
                // Counts ask-to-unmute requests, and only odd counts toggle audio. The first
                // request (count 1) toggles, the second (count 2) does nothing, and the third
                // toggles again.
                indexTime ++;
                if(indexTime %2  == 1){
                    meetingAudioHelper.switchAudio();
                }
            }

            @Override
            public void onActiveVideoUserChanged(long userId ) {
                super.onActiveVideoUserChanged(userId);
                // Runs only on the first active-video change. isFirst becomes 2, so later changes
                // leave the big-view labels alone, and onMeetingUserJoin no longer fetches the
                // person list.
                if(isFirst == 1){
                    isFirst += 1;
                    CmmUser user = ConfMgr.getInstance().getUserById(userId);
                    List<Long> onData = new ArrayList<>();
                    onData.add(userId);
                    List<AttendBeans> userBeans = getUserVideoList(onData);
                    if(userBeans == null || userBeans.size() == 0){
                        return;
                    }
                    nowUser.setText(userBeans.get(0).getName());
                    // getUserVideoList just rebuilt jobList in the same order as its result, so
                    // index 0 is the job of userBeans.get(0).
                    nowJob.setText(jobList.get(0));
                    CheckUserID = onData.get(0);

                    // A user missing from ConfMgr, or without an audio status, gets the
                    // not-speaking icon.
                    if(user == null || user.getAudioStatusObj() == null){
                        itemSpeak.setImageResource(R.drawable.no_speaking);
                    } else {
                        if (user.getAudioStatusObj().getIsMuted()) {
                            itemSpeak.setImageResource(R.drawable.no_speaking);
                        } else {
                            itemSpeak.setImageResource(R.drawable.speaking);
                        }
                    }
                }
            }
        });
    }

    /**
     * User pinned in the big view. 0 means none, and showVideoListLayout then shows the active
     * speaker instead.
     */
    long CheckUserID = 0;

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.vedie_back:
                // The back arrow minimizes to the floating window rather than leaving; leaving
                // goes through the exit dialog.
                startFloatingButtonService();
                break;
            case R.id.shares:
                meetingShareHelper.onClickShare();
                break;
            case R.id.setting:
                startActivity(new Intent(this,MettingManageActivity.class));
                break;

            case R.id.video_button:
                // Audio toggles do not redraw their buttons here; updateAudioButton in
                // audioCallBack does that.
                meetingAudioHelper.switchAudio();

                break;
            case R.id.speaker:
                // Speaker toggles are redrawn right after switching, with one method per layout.
                meetingAudioHelper.switchLoudSpeaker();
                setSpeakerButton();
                break;
            case R.id.video_leve:
            case R.id.video_leve2:
                showLeaveMeetingDialog();
                break;
            case R.id.microphone_layout:
                meetingAudioHelper.switchAudio();
                break;
            case R.id.video_swbutton:
                meetingVideoHelper.switchVideo();
                setVideoButton();
                break;
            case R.id.video_horn:
                meetingAudioHelper.switchLoudSpeaker();
                setVideoHornButton();
                break;
        }
    }

    /**
     * The icon shows the current state, and the text names the action a tap would take: while
     * muted it offers to open the microphone.
     */
    public void setSoundButton(){
        /**静音**/
        if(mInMeetingAudioController.isMyAudioMuted()){
            sound_button.setImageResource(R.drawable.mute);
            sound_txt.setText(getString(R.string.meeting_open_microphone));
        } else {
            sound_button.setImageResource(R.drawable.close_mute);
            sound_txt.setText(getString(R.string.meeting_close_microphone));
        }
    }
    public void setVideoButton(){
        if (meetingVideoHelper.isMyVideoMuted()) {
            video_swbutton.setImageResource(R.drawable.opne_video);
            video_swtext.setText(getString(R.string.meeting_open_camera));
        } else {
            video_swbutton.setImageResource(R.drawable.close_video);
            video_swtext.setText(getString(R.string.meeting_close_camera));
        }
    }
    public void setMicrophoneButton(){
        /**静音**/
        if(mInMeetingAudioController.isMyAudioMuted()){
            microphoneImage.setImageResource(R.drawable.mute);
            microphone_text.setText(getString(R.string.meeting_open_microphone));
        } else {
            microphoneImage.setImageResource(R.drawable.close_mute);
            microphone_text.setText(getString(R.string.meeting_close_microphone));
        }
    }
    /**
     * Same pattern for the loudspeaker button of the voice layout; setVideoHornButton does it for
     * video_horn.
     */
    public void setSpeakerButton(){
        if(mInMeetingAudioController.getLoudSpeakerStatus()){
            speaker.setImageResource(R.drawable.close_speak);
            speaker_text.setText(getString(R.string.meeting_close_speaker));
        } else {
            speaker.setImageResource(R.drawable.open_speak);
            speaker_text.setText(getString(R.string.meeting_open_speaker));

        }
    }
    public void setVideoHornButton(){
        if(mInMeetingAudioController.getLoudSpeakerStatus()){
            video_horn.setImageResource(R.drawable.close_speak);
            video_horn_text.setText(getString(R.string.meeting_close_speaker));
        } else {
            video_horn.setImageResource(R.drawable.open_speak);
            video_horn_text.setText(getString(R.string.meeting_open_speaker));
        }
    }
    /**
     * A null status counts as muted.
     */
    public void setItemSpeak(CmmAudioStatus cmmAudioStatus){
        if(cmmAudioStatus == null || cmmAudioStatus.getIsMuted()){
            itemSpeak.setImageResource(R.drawable.no_speaking);
        } else {
            itemSpeak.setImageResource(R.drawable.speaking);
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Called from initView and on each status change. In a meeting it hides the loader, resets
     * sTime from the start time and restarts the timer. It then brings camera and microphone to
     * the infoBean auto-open flags, toggling only when the current state differs. The voice layout
     * always turns the camera off.
     */
    private void refreshToolbar() {
        if (mMeetingService.getMeetingStatus() == MeetingStatus.MEETING_STATUS_INMEETING) {
            loadingView.setVisibility(View.GONE);
            // Recomputed rather than kept, so a restart after a status change still shows time
            // since the real start.
            sTime = (System.currentTimeMillis()- infoBean.getMeetingStartTime())/1000;
            Time.setText(getString(R.string.meeting_time)+ MyMeetingHlep.getHour(""+sTime));
            startTime();
            if(form != 1){
                if(infoBean !=null){
                    if(infoBean.isAutoCameraOpen()){
                        if (meetingVideoHelper.isMyVideoMuted()) {
                            meetingVideoHelper.switchVideo();
                        }
                    } else {
                        if (!meetingVideoHelper.isMyVideoMuted()) {
                            meetingVideoHelper.switchVideo();
                        }
                    }
                }

                if(mInMeetingAudioController !=null){
                    setSpeakerButton();
                    setVideoHornButton();
                }
            } else {
                if (!meetingVideoHelper.isMyVideoMuted()) {
                    meetingVideoHelper.switchVideo();
                }
            }

            // A host claims the role with the stored host key. The old hostListener is removed
            // before a new one is added, so repeated status changes don't stack listeners.
            if (infoBean.isHost()) {
                mInMeetingService.claimHostWithHostKey(infoBean.getHostKey());

                mInMeetingService.removeListener(hostListener);
                mInMeetingService.addListener(hostListener = new SimpleInMeetingListener() {
                    @Override
                    public void onMeetingHostChanged(long fromHostUserId) {
                        super.onMeetingHostChanged(fromHostUserId);
                    }
                });
                host_title.setText(getString(R.string.meeting_host)+infoBean.getUserName());
            }
            //自动开启麦克风

            if(infoBean != null){
                if(infoBean.isAutoVoiceOpen()){
                    if(mInMeetingAudioController.isMyAudioMuted()){
                        meetingAudioHelper.switchAudio();
                    }
                } else {
                    if(!mInMeetingAudioController.isMyAudioMuted()){
                        meetingAudioHelper.switchAudio();
                    }
                }
            }

        } else if (mMeetingService.getMeetingStatus() == MeetingStatus.MEETING_STATUS_CONNECTING) {

            // While connecting, only the loading overlay shows.
            loadingView.setVisibility(View.VISIBLE);
        } else {

            loadingView.setVisibility(View.GONE);
        }

        // Non-hosts read the host's name from the user list; any null returns early and skips the
        // label.
        if(!infoBean.isHost()){
            CmmUserList users = ConfMgr.getInstance().getUserList();
            if(users== null)
                return;
            if(users.getHostUser()== null)
                return;
            if(users.getHostUser().getScreenName() ==null)
                return;
            host_title.setText(getString(R.string.meeting_host)+getHost(users.getHostUser().getScreenName()));
        }
    }

    private void updateAnnotationBar() {
        if (mCurShareUserId > 0 && !isMySelfWebinarAttendee()) {
            if (meetingShareHelper.isSenderSupportAnnotation(mCurShareUserId)) {
                if ((mInMeetingService.isMyself(mCurShareUserId)) && !meetingShareHelper.isSharingScreen()) {
                    mDrawingView.setVisibility(View.VISIBLE);
                } else if (currentLayoutType == LAYOUT_TYPE_VIEW_SHARE) {
                    if(mInMeetingService.isMyself(mCurShareUserId)){
                        mDrawingView.setVisibility(View.VISIBLE);
                    }
                } else {
                    mDrawingView.setVisibility(View.GONE);
                }
            } else {
                mDrawingView.setVisibility(View.GONE);
            }
        } else {
            mDrawingView.setVisibility(View.GONE);
        }
    }

    /**
     * type reaches addNewLayout as its status: 0 from onResume and status changes, 2 from share
     * changes. Views change only when the computed type differs from currentLayoutType. For
     * example, when a share ends and the result is LIST_VIDEO, showVideoListLayout(2) adds the big
     * unit but updateAttendeeVideos returns without touching the strip. The host label is
     * refreshed afterwards when the host is known.
     */
    private void checkShowVideoLayout(int type) {
        mDefaultVideoViewMgr = mDefaultVideoView.getVideoViewManager();
        if (mDefaultVideoViewMgr != null) {
            int newType = getNewVideoMeetingLayout();

            if (currentLayoutType != newType) {
                removeOldLayout(currentLayoutType);
                currentLayoutType = newType;
                addNewLayout(currentLayoutType,type);


            }
        }

        // 更新标注状态
        updateAnnotationBar();
        CmmUserList users = ConfMgr.getInstance().getUserList();
        if(users== null)
            return;
        if(users.getHostUser()== null)
            return;
        if(users.getHostUser().getScreenName() ==null)
            return;
        host_title.setText(getString(R.string.meeting_host)+getHost(users.getHostUser().getScreenName()));
    }

    /**
     * Checks in priority order: waiting for host, waiting room, someone else sharing, me sharing
     * non-screen content, then the user count. In a webinar, attendee-role users are subtracted: 3
     * users of whom 2 are attendees gives 1, so ONLY_MYSELF. Outside a webinar, 2 users give
     * LIST_VIDEO, and a null or empty list gives 0, so PREVIEW.
     */
    private int getNewVideoMeetingLayout() {
        if (mMeetingService.getMeetingStatus() == MeetingStatus.MEETING_STATUS_WAITINGFORHOST) {
            return LAYOUT_TYPE_WAITHOST;
        }
        else if (mMeetingService.getMeetingStatus() == MeetingStatus.MEETING_STATUS_IN_WAITING_ROOM) {
            return LAYOUT_TYPE_IN_WAIT_ROOM;
        } else if (meetingShareHelper.isOtherSharing()) {
            return LAYOUT_TYPE_VIEW_SHARE;
        } else if (meetingShareHelper.isSharingOut() && !(meetingShareHelper.isSharingScreen())) {
            return LAYOUT_TYPE_SHARING_VIEW;
        } else {
            int count = 0;
            List<Long> list = mInMeetingService.getInMeetingUserList();
            if (list != null) {
                count = list.size();
            }

            // With a single user the loop is skipped, so a lone webinar attendee still counts as
            // 1.
            if (count > 1) {
                int hideSelfFlag = 0;
                for (int i = 0; i < count; i++) {
                    long userId = list.get(i);
                    InMeetingUserInfo info = mInMeetingService.getUserInfoById(userId);
                    if (mInMeetingService.isWebinarMeeting()) {
                        if (info != null && info.getInMeetingUserRole() == InMeetingUserInfo.InMeetingUserRole.USERROLE_ATTENDEE) {
                            hideSelfFlag++;
                        }
                    }
                }
                count = count - hideSelfFlag;
            }
            if (count == 0) {
                return LAYOUT_TYPE_PREVIEW;
            } else if (count == 1) {
                return LAYOUT_TYPE_ONLY_MYSELF;
            } else {
                return LAYOUT_TYPE_LIST_VIDEO;
            }
        }
    }

    /**
     * Undoes what addNewLayout showed for type. The voice layout only hides the share view. The
     * video layout clears video units, restores the frame hidden by the waiting and sharing
     * layouts, and hides customShareView for every type except SHARING_VIEW, -1 included.
     */
    private void removeOldLayout(int type) {
        if(form == 1){
            if(type == LAYOUT_TYPE_SHARING_VIEW){
                mShareView.setVisibility(View.GONE);
            }
        } else {
            if (type == LAYOUT_TYPE_WAITHOST) {
                mWaitJoinView.setVisibility(View.GONE);
                mMeetingVideoView.setVisibility(View.VISIBLE);

            } else if (type == LAYOUT_TYPE_IN_WAIT_ROOM) {
                mWaitRoomView.setVisibility(View.GONE);
                mMeetingVideoView.setVisibility(View.VISIBLE);
            } else if ((type == LAYOUT_TYPE_PREVIEW) || (type == LAYOUT_TYPE_ONLY_MYSELF) || (type == LAYOUT_TYPE_ONETOONE)) {
                mDefaultVideoViewMgr.removeAllVideoUnits();
                mDefaultVideoView.setGestureDetectorEnabled(false);
            } else if (type == LAYOUT_TYPE_LIST_VIDEO || type == LAYOUT_TYPE_VIEW_SHARE) {

                mDefaultVideoViewMgr.removeAllVideoUnits();
                mDefaultVideoView.setGestureDetectorEnabled(false);
            } else if (type == LAYOUT_TYPE_SHARING_VIEW) {
                // Brings back the strip, labels and frame that showSharingViewOutLayout hid.
                mShareView.setVisibility(View.GONE);
                videoListLayout.setVisibility(View.VISIBLE);
                videoNameLayout.setVisibility(View.VISIBLE);
                mMeetingVideoView.setVisibility(View.VISIBLE);
            }

            if (type != LAYOUT_TYPE_SHARING_VIEW && customShareView != null) {
                customShareView.setVisibility(View.INVISIBLE);
            }
        }

    }

    /**
     * status only matters for ONLY_MYSELF and LIST_VIDEO, which pass it to updateAttendeeVideos.
     */
    private void addNewLayout(int type,int status) {

        // The voice layout handles only four types; the rest change nothing there. In the video
        // layout, ONLY_MYSELF runs showVideoListLayout and then showOnlyMeLayout, so both add
        // units to the same manager.
        if(form == 1){
            if(type == LAYOUT_TYPE_IN_WAIT_ROOM){
                mDrawingView.setVisibility(View.GONE);
            } else if(type == LAYOUT_TYPE_SHARING_VIEW){
                //共享屏幕
                mShareView.setVisibility(View.VISIBLE);
            } else if(type == LAYOUT_TYPE_VIEW_SHARE){
                showViewShareLayout2();
            } else if(type == LAYOUT_TYPE_LIST_VIDEO){
                mDefaultVideoView2.setVisibility(View.GONE);
            }
        } else {
            if (type == LAYOUT_TYPE_WAITHOST) {
                mWaitJoinView.setVisibility(View.VISIBLE);
                mMeetingVideoView.setVisibility(View.GONE);
            } else if (type == LAYOUT_TYPE_IN_WAIT_ROOM) {
                mWaitRoomView.setVisibility(View.VISIBLE);
                mMeetingVideoView.setVisibility(View.GONE);
                mDrawingView.setVisibility(View.GONE);
            } else if (type == LAYOUT_TYPE_PREVIEW) {
                showPreviewLayout();
            } else if (type == LAYOUT_TYPE_ONLY_MYSELF) {
                showVideoListLayout(status);
                showOnlyMeLayout();
            } else if (type == LAYOUT_TYPE_ONETOONE) {
                showOne2OneLayout();
            } else if (type == LAYOUT_TYPE_LIST_VIDEO) {
                showVideoListLayout(status);
            } else if (type == LAYOUT_TYPE_VIEW_SHARE) {
                showViewShareLayout();
            } else if (type == LAYOUT_TYPE_SHARING_VIEW) {
                showSharingViewOutLayout();
            }
        }

    }

    /**
     * Shows my own camera preview across the whole view; used when no user is counted yet.
     */
    private void showPreviewLayout() {
        if(form != 1){
            MobileRTCVideoUnitRenderInfo info = new MobileRTCVideoUnitRenderInfo(0, 0, 100, 100);
            info.aspect_mode = 3;
            mDefaultVideoView.setVisibility(View.VISIBLE);

            mDefaultVideoViewMgr.addPreviewVideoUnit(info);
        }
    }

    /**
     * A webinar attendee gets the active video unit instead of their own. When getMyUserInfo
     * returns null, nothing is added.
     */
    private void showOnlyMeLayout() {
        if(form != 1){
            mDefaultVideoView.setVisibility(View.VISIBLE);
            videoListLayout.setVisibility(View.VISIBLE);
            videoNameLayout.setVisibility(View.VISIBLE);

            MobileRTCVideoUnitRenderInfo info = new MobileRTCVideoUnitRenderInfo(0, 0, 100, 100);
            InMeetingUserInfo myInfo = mInMeetingService.getMyUserInfo();
            if (null != myInfo) {
                // webianr 模式 主持人视频自己视频窗口不需要展示
                if (isMySelfWebinarAttendee()) {
                    info.aspect_mode = 3;
                    mDefaultVideoViewMgr.addActiveVideoUnit(info);
                } else {
                    info.aspect_mode = 3;
                    mDefaultVideoViewMgr.addAttendeeVideoUnit(myInfo.getUserId(), info);
                }
            }
        }
    }

    private void showOne2OneLayout() {
        if(form != 1){
            mDefaultVideoView.setVisibility(View.VISIBLE);

            MobileRTCVideoUnitRenderInfo info = new MobileRTCVideoUnitRenderInfo(0, 0, 100, 100);
            info.aspect_mode = 3;
            mDefaultVideoViewMgr.addActiveVideoUnit(info);

            // The strip is replaced only when every user id resolved to user info, that is, when
            // the two sizes match. getUserVideoList runs again to build the list it stores.
            if (getUserVideoList(mInMeetingService.getInMeetingUserList()).size() == mInMeetingService.getInMeetingUserList().size()) {
                mAdapter.setUserList(getUserVideoList(mInMeetingService.getInMeetingUserList()));
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    private void showVideoListLayout(int status) {
        if(form != 1){
            videoListLayout.setVisibility(View.VISIBLE);
            videoNameLayout.setVisibility(View.VISIBLE);
            //设置宽高和位置
            MobileRTCVideoUnitRenderInfo info = new MobileRTCVideoUnitRenderInfo(0, 0, 100, 100);
            info.aspect_mode = 3;
            // With no pinned user the big view follows the active speaker. Otherwise it shows the
            // pinned user, and hideImage refreshes the avatar.
            if (CheckUserID == 0) {
                mDefaultVideoViewMgr.addActiveVideoUnit(info);
            } else {
                mDefaultVideoViewMgr.addAttendeeVideoUnit(CheckUserID, info);
                hideImage(CheckUserID);
            }

            updateAttendeeVideos(mInMeetingService.getInMeetingUserList(), status);
        }
    }

    /**
     * My own shared content takes the screen: strip, labels and frame are hidden and mShareView is
     * shown.
     */
    private void showSharingViewOutLayout() {
        if(form != 1){
            videoListLayout.setVisibility(View.GONE);
            videoNameLayout.setVisibility(View.GONE);
            mMeetingVideoView.setVisibility(View.GONE);
            mShareView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * User ids last pushed to the strip. The comparison checks containment both ways, so order and
     * repeats don't matter: oldData [1,2] and a new list [2,1,1] count as equal.
     */
    List<Long> oldData = new ArrayList<>();

    /**
     * Skips unless status is 0 and the id set changed. The strip is replaced only when every id
     * resolved to user info, and notifyDataSetChanged runs even when it was not replaced.
     */
    private void updateAttendeeVideos(List<Long> userlist, int status) {
        if(form != 1 ){
            if (status == 0) {
                if (oldData.containsAll(userlist) && userlist.containsAll(oldData)) {
                    return;
                }
            } else {
                return;
            }
            List<AttendBeans> attendBeans = getUserVideoList(userlist);
            if(attendBeans.size() == userlist.size()){
                mAdapter.setUserList(attendBeans);
                oldData.addAll(userlist);
            }

            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Voice-layout counterpart of showViewShareLayout: shows the active sharer's content in
     * mDefaultVideoView2. Only a non-attendee also binds customShareView to that view and
     * refreshes remote control.
     */
    private void showViewShareLayout2(){

        mDefaultVideoViewMgr2 = mDefaultVideoView2.getVideoViewManager();
        if (!isMySelfWebinarAttendee()) {
            mDefaultVideoView2.setVisibility(View.VISIBLE);
            mDefaultVideoView2.setOnClickListener(null);
            mDefaultVideoView2.setGestureDetectorEnabled(true);
            long activeUserId = mInMeetingService.activeShareUserID();
            MobileRTCRenderInfo renderInfo = new MobileRTCRenderInfo(0, 0, 100, 100);
            mDefaultVideoViewMgr2.addShareVideoUnit(activeUserId, renderInfo);
            customShareView.setMobileRTCVideoView(mDefaultVideoView2);
            remoteControlHelper.refreshRemoteControlStatus();
        } else {
            mDefaultVideoView2.setVisibility(View.VISIBLE);
            mDefaultVideoView2.setOnClickListener(null);
            mDefaultVideoView2.setGestureDetectorEnabled(true);
            long activeUserId = mInMeetingService.activeShareUserID();
            MobileRTCRenderInfo renderInfo = new MobileRTCRenderInfo(0, 0, 100, 100);
            mDefaultVideoViewMgr2.addShareVideoUnit(activeUserId, renderInfo);
        }
    }


    /**
     * Shows the active sharer's content in the big view with gestures enabled. A non-attendee also
     * hides the strip and labels, refreshes the strip with status 0, and binds customShareView for
     * remote control. The avatar overlay is then hidden, since the share covers the view.
     */
    private void showViewShareLayout() {
        if(form != 1){
            if (!isMySelfWebinarAttendee()) {
                mDefaultVideoView.setVisibility(View.VISIBLE);
                videoListLayout.setVisibility(View.GONE);
                videoNameLayout.setVisibility(View.GONE);
                mDefaultVideoView.setOnClickListener(null);
                mDefaultVideoView.setGestureDetectorEnabled(true);
                long activeUserId = mInMeetingService.activeShareUserID();
                MobileRTCRenderInfo renderInfo = new MobileRTCRenderInfo(0, 0, 100, 100);
                mDefaultVideoViewMgr.addShareVideoUnit(activeUserId, renderInfo);

                updateAttendeeVideos(mInMeetingService.getInMeetingUserList(), 0);
                customShareView.setMobileRTCVideoView(mDefaultVideoView);
                remoteControlHelper.refreshRemoteControlStatus();
            } else {
                mDefaultVideoView.setVisibility(View.VISIBLE);
                mDefaultVideoView.setOnClickListener(null);
                mDefaultVideoView.setGestureDetectorEnabled(true);
                long activeUserId = mInMeetingService.activeShareUserID();
                MobileRTCRenderInfo renderInfo = new MobileRTCRenderInfo(0, 0, 100, 100);
                mDefaultVideoViewMgr.addShareVideoUnit(activeUserId, renderInfo);
            }

            if (videoImage.getVisibility() == View.VISIBLE) {
                videoImage.setVisibility(View.GONE);
            }
        }
    }

    /**
     * True only in a webinar when my role is attendee; null user info counts as false.
     */
    private boolean isMySelfWebinarAttendee() {
        InMeetingUserInfo myInfo = mInMeetingService.getMyUserInfo();
        return myInfo != null && mInMeetingService.isWebinarMeeting() && myInfo.getInMeetingUserRole() == InMeetingUserInfo.InMeetingUserRole.USERROLE_ATTENDEE;
    }



    @Override
    public void onConfigurationChanged(Configuration newConfig ) {
        super.onConfigurationChanged(newConfig);
        // Re-checks video rotation after the device turns.
        meetingVideoHelper.checkVideoRotation(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back to the full screen hides the floating meeting window.
        MeetingWindowHelper.getInstance().hiddenMeetingWindow(false);
        // Re-evaluates the layout with status 0 each time the screen returns.
        checkShowVideoLayout(0);
        meetingVideoHelper.checkVideoRotation(this);
        // mDefaultVideoView is resumed and paused only in the video layout; onPause mirrors this.
        if(form != 1){
            mDefaultVideoView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(form != 1){
            mDefaultVideoView.onPause();
        }
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Notifies subscribers that this screen is going away before listeners and timers are torn
        // down.
        EventBus.getDefault().post(FinshEvent.getInstance("1"));
        if (remoteControlHelper != null) {
            remoteControlHelper.onDestroy();
        }

        unRegisterListener();
        stopTime();
        if(adapter !=null){
            adapter.stopTime();
        }
        // Leaves the meeting only when none of this screen's own exit paths set isNormalFinsh, for
        // example when the system destroys the activity.
        if(!isNormalFinsh){
            mInMeetingService.leaveCurrentMeeting(true);
        }
        InvitePersonManage.getInstance();
        // Clears the lists kept by InvitePersonManage.
        InvitePersonManage.cleanList();
        EventBus.getDefault().unregister(this);
    }

    /**
     * In a meeting, hands the screen back to MainActivity without finishing. The share unit is
     * dropped and currentLayoutType reset so onResume rebuilds the layout. isNormalFinsh is set so
     * a later destroy doesn't leave the meeting. Outside a meeting, the leave dialog opens
     * instead.
     */
    public void back(){
        if (mMeetingService.getMeetingStatus() == MeetingStatus.MEETING_STATUS_INMEETING) {
            // 在指定的Activity 中添加flag
            if (currentLayoutType == LAYOUT_TYPE_VIEW_SHARE) {
                mDefaultVideoViewMgr.removeShareVideoUnit();
                currentLayoutType = -1;
            }

            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
            isNormalFinsh = true;
        } else {
            showLeaveMeetingDialog();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key never reaches super, so it only opens the leave dialog. When viewing a
        // share, the unit is removed first and currentLayoutType reset, so the next
        // checkShowVideoLayout re-adds the layout.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mMeetingService.getMeetingStatus() == MeetingStatus.MEETING_STATUS_INMEETING) {
                if (currentLayoutType == LAYOUT_TYPE_VIEW_SHARE) {
                    mDefaultVideoViewMgr.removeShareVideoUnit();
                    currentLayoutType = -1;
                }
                showLeaveMeetingDialog();
            } else {
                showLeaveMeetingDialog();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Fields that aren't needed are hidden, but their empty texts still reach the handler.
     */
    private void showPsswordDialog(final boolean needPassword, final boolean needDisplayName, final InMeetingEventHandler handler) {
        if (null != builder) {
            builder.dismiss();
        }
        builder = new Dialog(this,R.style.ZMDialog);

        builder.setTitle("Need password or displayName");
        builder.setContentView(R.layout.layout_input_password_name);
        final EditText pwdEdit = builder.findViewById(R.id.edit_pwd);
        final EditText nameEdit = builder.findViewById(R.id.edit_name);
        builder.findViewById(R.id.layout_pwd).setVisibility(needPassword ? View.VISIBLE : View.GONE);
        builder.findViewById(R.id.layout_name).setVisibility(needDisplayName ? View.VISIBLE : View.GONE);
        builder.findViewById(R.id.btn_leave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
                // Leaves with true, the same flag leave(true) passes.
                mInMeetingService.leaveCurrentMeeting(true);
            }
        });

        builder.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pwd = pwdEdit.getText().toString();

                String name = nameEdit.getText().toString();

                // A required field left empty re-raises the request through
                // onMeetingNeedPasswordOrDisplayName, which builds a fresh dialog. Otherwise both
                // values go to the handler.
                if((needPassword && TextUtils.isEmpty(pwd)) || (needDisplayName && TextUtils.isEmpty(name))) {
                    builder.dismiss();
                    onMeetingNeedPasswordOrDisplayName(needPassword, needDisplayName, handler);
                } else {
                    builder.dismiss();
                    handler.setMeetingNamePassword(pwd, name);
                }
            }
        });
        builder.show();
        pwdEdit.requestFocus();

    }


    /**
     * Returns false after asking for the camera permission; onRequestPermissionsResult then
     * switches video on grant. showCameraList does nothing.
     */
    MeetingVideoHelper.VideoCallBack videoCallBack = new MeetingVideoHelper.VideoCallBack() {
        @Override
        public boolean requestVideoPermission() {
            if((Build.VERSION.SDK_INT>= Build.VERSION_CODES.M) && (checkSelfPermission(Manifest.permission.CAMERA) !=  PackageManager.PERMISSION_GRANTED)){
                ActivityCompat.requestPermissions(MyMeetingActivity.this, new String[]{Manifest.permission.CAMERA},REQUEST_CAMERA_CODE);
                return  false;
            }
            return  true;
        }

        @Override
        public void showCameraList(PopupWindow mPopupWindow) {

        }
    };

    /**
     * Same permission pattern for the microphone, using REQUEST_AUDIO_CODE.
     */
    MeetingAudioHelper.AudioCallBack audioCallBack = new MeetingAudioHelper.AudioCallBack() {

        @Override
        public boolean requestAudioPermission() {
            if((Build.VERSION.SDK_INT>= Build.VERSION_CODES.M) && (checkSelfPermission(Manifest.permission.RECORD_AUDIO) !=  PackageManager.PERMISSION_GRANTED)){
                ActivityCompat.requestPermissions(MyMeetingActivity.this, new String[]{Manifest.permission.RECORD_AUDIO},REQUEST_AUDIO_CODE);

                return  false;
            }
            return true;
        }

        @Override
        public void updateAudioButton(long userId) {
            // If audio is not connected, switchAudio is called instead of refreshing the button.
            // The speaking icon is updated only when userId is the pinned user and still in the
            // meeting.
            if(form == 1){
                if(mInMeetingAudioController.isAudioConnected()){
                    setSoundButton();
                } else {
                    meetingAudioHelper.switchAudio();
                }
            } else {
                if(mInMeetingAudioController.isAudioConnected()){
                    setMicrophoneButton();
                } else {
                    meetingAudioHelper.switchAudio();
                }
            }
            if(CheckUserID == userId){
                CmmUser user = ConfMgr.getInstance().getUserById(userId);
                if(user == null)
                    return;
                setItemSpeak(user.getAudioStatusObj());
            }
        }
    };


    MeetingShareHelper.MeetingShareUICallBack shareCallBack = new MeetingShareHelper.MeetingShareUICallBack() {

        @Override
        public void showShareMenu(PopupWindow popupWindow) {
            // Shows the share menu at the bottom centre of the parent of the call buttons.
            popupWindow.showAtLocation((View)mCall_layout.getParent(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }

        @Override
        public MobileRTCShareView getShareView() {
            // Gives the share helper the view for my own shared content, the one
            // showSharingViewOutLayout reveals.
            return mShareView;
        }
    };

    AttenderVideoAdapter.ItemClickListener pinVideoListener = new AttenderVideoAdapter.ItemClickListener() {
        @Override
        public void onItemClick(View view, int position, AttendBeans attendBeans) {


            // Tiles with loading or iscancel set can't be pinned. Pinning is also off while a
            // share layout owns the big view, because selectVideo clears every unit in it.
            if(attendBeans.getLoading() || attendBeans.getIscancel()){
                return;
            } else {
                if(currentLayoutType == LAYOUT_TYPE_VIEW_SHARE || currentLayoutType == LAYOUT_TYPE_SHARING_VIEW){
                    return;
                }

                selectVideo(attendBeans.getUserid());
            }
        }
    };
    /**
     * Splits the named users by audio state: unmuted or unknown go to oneData for the grid, muted
     * go to twoData for the strip. The grid is notified only when MyMeetingHlep.equalsList reports
     * a change. The strip is rebuilt on every call from twoData plus the loading list.
     */
    public void setSoudList(){
        List<InMeetingUserInfoBean> one = new ArrayList<>();
        List<InMeetingUserInfoBean> two = new ArrayList<>();
        data.clear();
        data.addAll(getUserName2());

        for(int i = 0;i<data.size();i++){
            CmmUser user = ConfMgr.getInstance().getUserById(data.get(i).getInMeetingUserInfo().getUserId());
            if(user == null || user.getAudioStatusObj() == null) {
                one.add(data.get(i));
                continue;
            }
            CmmAudioStatus audioStatus = user.getAudioStatusObj();
            if(audioStatus == null){
                continue;
            }
            if(audioStatus.getIsMuted()){
                two.add(data.get(i));
            } else {
                one.add(data.get(i));
            }
        }
        if(!MyMeetingHlep.equalsList(oneData,one)){
            oneData.clear();
            oneData.addAll(one);
            adapter.cleanImages();
            adapter.notifyDataSetChanged();
        }


            twoData.clear();
            twoData.addAll(two);
            List<AttendBeans>datas = new ArrayList<>();
            for(int i = 0; i<twoData.size();i++){
                AttendBeans attendBeans = new AttendBeans();
                try {
                    InMeetingUserInfo info = twoData.get(i).getInMeetingUserInfo();
                    String userName = info.getUserName();
                    // The user name is JSON. If parsing throws, the bean is still added with
                    // whatever was set before the failure.
                    PersonNameBean nameBean = new Gson().fromJson(userName,PersonNameBean.class);
                    attendBeans.setIscancel(false);
                    attendBeans.setLoading(false);
                    attendBeans.setName(nameBean.getUserName());
                    attendBeans.setAvatars(nameBean.getAvatars());
                    attendBeans.setJobName(nameBean.getJobName());
                    attendBeans.setUserid(info.getUserId());

                } catch (Exception ignored){

                }
                datas.add(attendBeans);
            }
            InvitePersonManage.getInstance();
            datas.addAll(InvitePersonManage.getLoadingList());

            attenderSoundAdapter.setUserList(datas);

    }



    /**
     * Collects users that have info and a non-empty name, tagged with type 1. An unnamed user
     * appears in neither list of setSoudList.
     */
    public List<InMeetingUserInfoBean> getUserName2(){
        List<InMeetingUserInfoBean> arrLists = new ArrayList<>();
        if(mInMeetingService !=null){
            List<Long> list = mInMeetingService.getInMeetingUserList();
            for(int i =0;i<list.size();i++){
                if(mInMeetingService.getUserInfoById(list.get(i)) != null && !TextUtils.isEmpty(mInMeetingService.getUserInfoById(list.get(i)).getUserName())){
                    InMeetingUserInfoBean inMeetingUserInfoBean = new InMeetingUserInfoBean();
                    inMeetingUserInfoBean.setInMeetingUserInfo(mInMeetingService.getUserInfoById(list.get(i)));
                    inMeetingUserInfoBean.setType(1);
                    arrLists.add(inMeetingUserInfoBean);
                }
            }
        }
        return arrLists;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Screen capture starts only when the user accepted.
        if (requestCode == REQUEST_SHARE_SCREEN_PERMISSION) {
            if (resultCode == Activity.RESULT_OK)
                startShareScreen(data);
        } else if (requestCode == REQUEST_SYSTEM_ALERT_WINDOW) {
            // Runs once the overlay settings screen returns, whatever its result, with the capture
            // data kept in mScreenInfoData.
            meetingShareHelper.startShareScreenSession(mScreenInfoData);
        }else if(requestCode == 123){    //选择本地pdf文档
            if (data == null || data.getData() == null) {
                return;
            }
            // A file URI is used as its own path; other URIs are resolved through FileUtil, with
            // the method chosen by SDK level.
            Uri uri = data.getData();
            String scheme = uri.getScheme();
            String path = "";
            if (ContentResolver.SCHEME_FILE.equalsIgnoreCase(scheme)) {
                path = uri.getPath();  //file:///-->uri-->path
            } else if(Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT){
                path = FileUtil.getPath(this, uri);
            }else{
                path = FileUtil.getRealPathFromURI(this,uri);
            }
            // "-1" is treated as a path that could not be resolved.
            if(path.equals("-1")){
                Toast.makeText(this, getString(R.string.meeting_pdf), Toast.LENGTH_SHORT).show();
            }else{
                // Accepts any path containing "pdf" or "PDF": "/docs/Plan.pdf" passes,
                // "/docs/Plan.Pdf" is rejected. pathBack gets 1 for a document.
                if(path.indexOf("PDF") ==-1 && path.indexOf("pdf") ==-1){
                    Toast.makeText(this, getString(R.string.meeting_pdf), Toast.LENGTH_SHORT).show();
                }else{
                    meetingShareHelper.pathBack(path,1);
                }
            }
        } else if(requestCode == 124){     //选择本地pdf图片
            if (data == null || data.getData() == null) {
                return;
            }
            Uri uri = data.getData();
            // Picked images go to pathBack with 2, without a type check.
            String path = FileUtils.getPath(this,uri);
            meetingShareHelper.pathBack(path,2);

        } else if (requestCode == 125) {
            // Returning from overlay settings retries the floating window, which checks the
            // permission again.
            startFloatingButtonService();
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * The dialog type comes back in SureListener. Hosts get type 2, which ends the meeting.
     * Others, and anyone when the meeting is not connected, get type 1, which only leaves.
     */
    private void showLeaveMeetingDialog(){
        if(mInMeetingService.isMeetingConnected()){
            if(mInMeetingService.isMeetingHost()){
                exitDialog.dialogShow(2,getString(R.string.meeting_leve));
            } else {
                exitDialog.dialogShow(1,getString(R.string.meeting_leve2));
            }
        } else {
            exitDialog.dialogShow(1,getString(R.string.meeting_leve2));
        }
    }

    /**
     * Stops my own share first, then marks the finish as normal so onDestroy does not leave a
     * second time. It then leaves with end passed through; ending also clears the floating-window
     * state.
     */
    private void leave(boolean end) {
        if (meetingShareHelper.isSharingOut()) {
            meetingShareHelper.stopShare();
        }
        isNormalFinsh = true;
        finish();
        mInMeetingService.leaveCurrentMeeting(end);
        if(end){
            FloatingManage.isInMeetting = false;
            if(FloatingManage.isStarted){
                Log.e(">>>>>","清除");
                FloatingManage.setStop();
            }
        }
    }

    /**
     * Not cancellable, so the only way out is the confirm button, which finishes normally.
     */
    private void showJoinFailDialog(int errorCode) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setTitle(getString(R.string.meeting_dialog));
        builder.setMessage(getString(R.string.meeting_dialog_context));
        builder.setPositiveButton(getString(R.string.invite_confirm), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                isNormalFinsh = true;
                finish();
            }
        });
        builder.create().show();
    }

    /**
     * Not cancellable; confirming leaves the meeting with true.
     */
    private void showWebinarNeedRegisterDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setTitle(getString(R.string.meeting_dialog2_title));
        builder.setPositiveButton(getString(R.string.invite_confirm), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                mInMeetingService.leaveCurrentMeeting(true);
            }
        });
        builder.create().show();
    }

    /**
     * The end button stops the other meeting through the handler; the neutral button finishes this
     * screen and leaves.
     */
    private void showEndOtherMeetingDialog(final InMeetingEventHandler handler) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setTitle(getString(R.string.meeting_end_dialog_title));
        builder.setMessage(getString(R.string.meeting_end_dialog_context));
        builder.setPositiveButton(getString(R.string.meeting_end_dialog_end), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                handler.endOtherMeeting();
            }
        });

        builder.setNeutralButton(getString(R.string.meeting_end_dialog_leve), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                isNormalFinsh = true;
                finish();
                mInMeetingService.leaveCurrentMeeting(true);
            }
        });
        builder.create().show();
    }

    /**
     * Screen-capture data held while the user visits the overlay settings, then read by the
     * REQUEST_SYSTEM_ALERT_WINDOW branch.
     */
    private Intent mScreenInfoData;


    @SuppressLint("NewApi")
    protected void startShareScreen(Intent data){

        if (data == null) {
            return;
        }
        // From Android N, sharing the screen also needs the overlay permission. Without it, the
        // capture data is saved and the settings screen opened.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (!Settings.canDrawOverlays(this)) {
                Intent it = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                mScreenInfoData = data;
                startActivityForResult(it, REQUEST_SYSTEM_ALERT_WINDOW);

                return;
            }
        }

        meetingShareHelper.startShareScreenSession(data);
    }

    /**
     * Null or empty permission names, and any exception, map to PERMISSION_DENIED.
     */
    @Override
    public int checkSelfPermission(String permission) {

        if (permission == null) {
            return PackageManager.PERMISSION_DENIED;
        } else if (permission.length() == 0) {
            return PackageManager.PERMISSION_DENIED;
        } else {
            try {
                // Checks against this process's own pid and uid.
                return this.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid());
            } catch (Throwable e) {
                return PackageManager.PERMISSION_DENIED;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Matches each result by permission name. A grant repeats the toggle that triggered the
        // request; granting RECORD_AUDIO, for example, calls switchAudio once.
        if(permissions == null || grantResults == null){
            return;
        }
        for(int i=0;i<permissions.length;i++){
            if(Manifest.permission.RECORD_AUDIO.equals(permissions[i])){
                if(grantResults[i] == PackageManager.PERMISSION_GRANTED){
                    meetingAudioHelper.switchAudio();
                }
            } else if(Manifest.permission.CAMERA.equals(permissions[i])){
                if(grantResults[i] == PackageManager.PERMISSION_GRANTED){
                    meetingVideoHelper.switchVideo();
                }
            }
        }
    }

    @Override
    public void onMeetingUserJoin(List<Long> lstUserID) {
       // Refreshes the in-meeting list of InvitePersonManage, then the voice grid or the video
       // strip (in-meeting users plus loading entries). It then notifies subscribers through
       // JoinLeaveEvent.
       InvitePersonManage.getInstance();
       InvitePersonManage.setInMettingPerson(getUserVideoList(mInMeetingService.getInMeetingUserList()));
        if(form == 1){
            setSoudList();
        } else {
            InvitePersonManage.getInstance();
            notifyData(InvitePersonManage.getLoadingList(),null);
        }
        EventBus.getDefault().post(JoinLeaveEvent.getInstance(lstUserID));
        InvitePersonManage.getInstance();
        // getAllPersonHttp runs only while the full list is empty and no active-video change has
        // been seen yet (isFirst still 1).
        if(InvitePersonManage.getAllList().size() == 0 &&  isFirst == 1){
            InvitePersonManage.getInstance();
            InvitePersonManage.getAllPersonHttp();
        }

    }

    @Override
    public void onMeetingUserLeave(List<Long> lstUserID) {
       InvitePersonManage.getInstance();
        InvitePersonManage.setInMettingPerson(getUserVideoList(mInMeetingService.getInMeetingUserList()));
        if(form == 1){
            setSoudList();
        } else {
            InvitePersonManage.getInstance();
            // Passes the ids that left, so notifyData can re-pin when the pinned user is among
            // them.
            notifyData(InvitePersonManage.getLoadingList(),lstUserID);
        }
        EventBus.getDefault().post(JoinLeaveEvent.getInstance(lstUserID));
    }

    @Override
    public void onUserAudioStatusChanged(long userId) {
        // The audio helper handles the change; the voice layout also re-sorts users between grid
        // and strip.
        meetingAudioHelper.onUserAudioStatusChanged(userId);
        if(form == 1){
            setSoudList();
        }
    }

    @Override
    public void onUserAudioTypeChanged(long userId) {
        meetingAudioHelper.onUserAudioTypeChanged(userId);
    }

    @Override
    public void onMyAudioSourceTypeChanged(int type) {
        meetingAudioHelper.onMyAudioSourceTypeChanged(type);
    }

    @Override
    public void onUserVideoStatusChanged(long userId) {
        // Any user's change refreshes my camera button and that user's tile and avatar.
        updateVideoButton(userId);
    }

    @Override
    public void onShareUserReceivingStatus(long userId) {}

    @Override
    public void onShareActiveUser(long userId) {
        // The helper receives the previous and the new sharer, so the field is updated only after
        // this call.
        meetingShareHelper.onShareActiveUser(mCurShareUserId,userId);

        mCurShareUserId = userId;
        updateShareButton();
        // Status 2 keeps updateAttendeeVideos from touching the strip if a list layout gets added.
        checkShowVideoLayout(2);
    }
    @Override
    public void onSilentModeChanged(boolean inSilentMode) {
        // Silent mode stops my own share.
        if (inSilentMode) meetingShareHelper.stopShare();
    }

    @Override
    public void onMeetingFail(int errorCode, int internalErrorCode) {
        // Keeps onMeetingLeaveComplete from finishing, so the failure dialog stays open until
        // confirmed.
        mMeetingFailed = true;
        mMeetingVideoView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);

        showJoinFailDialog(errorCode);
    }

    @Override
    public void onMeetingLeaveComplete(long ret) {
        meetingShareHelper.stopShare();
        // After a failure, the activity waits for the failure dialog instead of finishing here.
        // Floating state is cleared in both cases.
        if (!mMeetingFailed) {
            isNormalFinsh = true;
            finish();
        }
        FloatingManage.isInMeetting = false;
        if(FloatingManage.isStarted){
            FloatingManage.setStop();
        }
    }

    @Override
    public void onMeetingStatusChanged(MeetingStatus meetingStatus, int errorCode, int internalErrorCode) {
        // Layout first, then toolbar state, timer and camera/microphone defaults.
        checkShowVideoLayout(0);
        refreshToolbar();

    }

    @Override
    public void onMeetingNeedPasswordOrDisplayName(boolean needPassword, boolean needDisplayName, InMeetingEventHandler inMeetingEventHandler) {
        showPsswordDialog(needPassword, needDisplayName, inMeetingEventHandler);
    }

    @Override
    public void onMeetingNeedColseOtherMeeting(InMeetingEventHandler inMeetingEventHandler) {
        showEndOtherMeetingDialog(inMeetingEventHandler);
    }

    @Override
    public void onWebinarNeedRegister() {
        showWebinarNeedRegisterDialog();
    }

    @Override
    public void onJoinWebinarNeedUserNameAndEmail(InMeetingEventHandler inMeetingEventHandler) {
        // Answers with the name "test" and an address built from the current time in milliseconds,
        // so each join sends a different address.
        inMeetingEventHandler.setRegisterWebinarInfo("test", System.currentTimeMillis() + "@example.com", false);
    }

    @Override
    public void onFreeMeetingReminder(boolean isOriginalHost, boolean canUpgrade, boolean isFirstGift) {
        Log.d(TAG, "onFreeMeetingReminder:" + isOriginalHost + " " + canUpgrade + " " + isFirstGift);
    }

    @Override
    public void onNeedRealNameAuthMeetingNotification(List<ZoomSDKCountryCode> list, String privacyUrl, IZoomRetrieveSMSVerificationCodeHandler iRetrieveSMSVerificationCodeHandler) {
        Log.d(TAG, "onNeedRealNameAuthMeetingNotification:" + privacyUrl);
        Log.d(TAG, "onNeedRealNameAuthMeetingNotification getRealNameAuthPrivacyURL:" + ZoomSDK.getInstance().getSmsService().getRealNameAuthPrivacyURL());
        // Shows the dialog that retrieves the SMS code through the given handler.
        RealNameAuthDialog.show(this, iRetrieveSMSVerificationCodeHandler);
    }

    @Override
    public void onRetrieveSMSVerificationCodeResultNotification(MobileRTCSMSVerificationError mobileRTCSMSVerificationError, IZoomVerifySMSVerificationCodeHandler iZoomVerifySMSVerificationCodeHandler) {
        Log.d(TAG, "onRetrieveSMSVerificationCodeResultNotification:" + mobileRTCSMSVerificationError);

    }

    @Override
    public void onVerifySMSVerificationCodeResultNotification(MobileRTCSMSVerificationError mobileRTCSMSVerificationError) {
        Log.d(TAG, "onVerifySMSVerificationCodeResultNotification:" + mobileRTCSMSVerificationError);
    }

    /**
     * Set by onMeetingFail and read by onMeetingLeaveComplete.
     */
    private boolean mMeetingFailed = false;

    private void unRegisterListener() {
        // Removes every listener added in registerListener and addMeetingService. Any exception is
        // swallowed so onDestroy carries on.
        try {
            MeetingAudioCallback.getInstance().removeListener(this);
            MeetingVideoCallback.getInstance().removeListener(this);
            MeetingShareCallback.getInstance().removeListener(this);
            MeetingUserCallback.getInstance().removeListener(this);
            MeetingCommonCallback.getInstance().removeListener(this);
            ZoomSDK.getInstance().getSmsService().removeListener(this);
            ZoomSDK.getInstance().getInMeetingService().removeListener(meetingListener);
            ZoomSDK.getInstance().getInMeetingService().removeListener(hostListener);
        }catch (Exception e){

        }

    }

    /**
     * Each listener here is removed in unRegisterListener, as are meetingListener and hostListener.
     */
    private void registerListener() {
        ZoomSDK.getInstance().getSmsService().addListener(this);
        MeetingAudioCallback.getInstance().addListener(this);
        MeetingVideoCallback.getInstance().addListener(this);
        MeetingShareCallback.getInstance().addListener(this);
        MeetingUserCallback.getInstance().addListener(this);
        MeetingCommonCallback.getInstance().addListener(this);
    }

    /**
     * True once the activity leaves through one of its own paths: leave, back, a dialog, or a
     * failed setup. onDestroy leaves the meeting only while it is false.
     */
    boolean isNormalFinsh = false;

    /**
     * Ask-to-unmute counter read in onHostAskUnMute.
     */
    int indexTime = 0;



    /**
     * 1 until the first active-video change, then 2.
     */
    int isFirst = 1;

    /**
     * Builds strip beans from user ids, skipping ids without user info, so the result can be
     * shorter than the input; callers compare sizes to see whether every id resolved. The user
     * name is JSON; on any parse failure the raw name stays, and job, avatar and tage id remain
     * empty. jobList is cleared and refilled in the same order as the result.
     */
    public  List<AttendBeans> getUserVideoList(List<Long> inMeetingUserList){
        List<AttendBeans> attendBeansList = new ArrayList<>();
        jobList.clear();
        for(int i = 0;i<inMeetingUserList.size();i++){
            if(mInMeetingService.getUserInfoById(inMeetingUserList.get(i)) !=null){
                String name = mInMeetingService.getUserInfoById(inMeetingUserList.get(i)).getUserName();
                String jobName = "";
                String avatars = "";
                String userId = "";
                try {
                    PersonNameBean personNameBean = new Gson().fromJson(name,PersonNameBean.class);
                    name = personNameBean.getUserName();
                    jobName = personNameBean.getJobName();
                    userId = personNameBean.getUserId();
                    avatars = personNameBean.getAvatars();
                } catch (Exception e){

                }

                AttendBeans attendBeans = new AttendBeans();
                attendBeans.setUserid(inMeetingUserList.get(i));
                attendBeans.setIscancel(false);
                attendBeans.setLoading(false);
                attendBeans.setTageUserid(userId);
                attendBeans.setJobName(jobName);
                attendBeans.setAvatars(avatars);
                attendBeans.setName(name);
                attendBeansList.add(attendBeans);
                jobList.add(jobName);
            }
        }
        return attendBeansList;
    }


    /**
     * Parallel to the last getUserVideoList result: index i holds the job of bean i.
     */
    List<String> jobList = new ArrayList<>();
    /**
     * 关闭开启视频
     * @param userId 视频状态变化的用户
     */
    public void updateVideoButton(long userId){
        if(form != 1){
            setVideoButton();
            hideImage(userId);
        }
    }

    public void updateShareButton(){
        // Webinar attendees get no share button. Everyone else sees the pause icon while sharing
        // and the share icon otherwise.
        if (isMySelfWebinarAttendee()) {
            shares.setVisibility(View.GONE);
        } else {
            shares.setVisibility(View.VISIBLE);
            if (mInMeetingShareController.isSharingOut()) {
                shares.setImageResource(R.drawable.icon_share_pause);
            } else {
                shares.setImageResource(R.drawable.share);
            }
        }
    }


    /**
     * sTime advances by one each second on the main thread; a timer from an earlier call is
     * disposed first. The 30-second heartbeat posts LinkEven and is created only when none exists.
     */
    public void startTime(){
        if(timer != null){
            timer.dispose();
        }
        // Observed on the main thread so each tick can update the Time view.
        timer = Observable.interval(1, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        sTime ++;
                        Time.setText(getString(R.string.meeting_time)+ MyMeetingHlep.getHour(""+sTime));
                    }
                });
        // Created once; a second startTime leaves the running heartbeat as it is.
        if(socketHeartbeat == null){
            socketHeartbeat = Observable.interval(30, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            EventBus.getDefault().post(LinkEven.getInstance(true));
                        }
                    });
        }
    }
    public void stopTime(){
        // Both disposables come from startTime, which always sets timer and creates the heartbeat
        // the first time, so a non-null timer means both exist. Also stops InvitePersonManage's
        // timer.
        if(timer != null){
            timer.dispose();
            socketHeartbeat.dispose();
            timer = null;
            socketHeartbeat = null;
            InvitePersonManage.removeTimer();
        }
    }
    /**
     * Needs the overlay permission. Without it, a toast shows and the settings screen opens with
     * code 125, whose result calls this method again. With it, back() hands the screen to
     * MainActivity and the floating window starts.
     */
    public void startFloatingButtonService() {
        //6.0以上需要动态申请权限
        if (!Settings.canDrawOverlays(this)) {
            Toast.makeText(this, getString(R.string.meeting_authority), Toast.LENGTH_SHORT).show();
            startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())), 125);
        } else {
            back();
            FloatingManage.setStart();
        }
    }

    /**
     * 主持人名字
     * @param host 主持人的 screen name（JSON）
     * @return 解析出的名字，失败时为空字符串
     */
    public String getHost(String host){
        String name = "";
        try{
            name = new Gson().fromJson(host,PersonNameBean.class).getUserName();
        } catch (Exception e){

        }
        return name;
    }

    @Override
    public void SureListener(int type) {
        // 1 leaves. 2 ends the meeting and posts LeveEven with the meeting number, read after
        // leave(true).
        if(type == 1){
            leave(false);
        } else if(type == 2){
            leave(true);
            EventBus.getDefault().post(LeveEven.getInstance(true, mInMeetingService.getCurrentMeetingNumber()+""));
        }
        exitDialog.dismiss();
    }

    @Override
    public void Setting(int type) {
        // Opens meeting management and closes the exit dialog.
        startActivity(new Intent(this,MettingManageActivity.class));
        exitDialog.dismiss();
    }

    //头像图片
    public void hideImage(long userId){
        // The strip tile is refreshed for every user; the big-view avatar only when userId is the
        // pinned user.
        mAdapter.changeItme(userId);

        if(userId == CheckUserID){
            CmmUser user = ConfMgr.getInstance().getUserById(userId);
            if(user == null)
                return;
            // Sending video hides the avatar. Otherwise the avatar URL comes from the JSON screen
            // name and is loaded with the saved token as the Cookie header, falling back to
            // user_error. Any parse or URL failure hides the avatar.
            if(user.getVideoStatusObj().getIsSending()){
                videoImage.setVisibility(View.GONE);
            } else {
                try {
                    videoImage.setVisibility(View.VISIBLE);
                    PersonNameBean personBean = new Gson().fromJson(user.getScreenName(), PersonNameBean.class);
                    GlideUrl glideUrl = new GlideUrl(MainApplication.outPath(personBean.getAvatars()),new LazyHeaders.Builder()
                            .addHeader("Cookie", cookie).build());
                    // Loads through the application context, so the request isn't tied to this
                    // activity's lifecycle.
                    Glide.with(MainApplication.getAppContext())
                            .load(glideUrl)
                            .error(R.drawable.user_error)
                            .into(videoImage);
                } catch (Exception e){
                    videoImage.setVisibility(View.GONE);
                }
            }
        }

    }


    /**
     * Token read in initController, sent as the Cookie header for avatar loads.
     */
    String cookie;


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getLoadingList(AttendLoadingEvent attendLoadingEvent){
        // An empty loading list is ignored here, while finshLoadingList accepts an empty list and
        // still refreshes.
        if(attendLoadingEvent == null || attendLoadingEvent.attendBeansList == null ||  attendLoadingEvent.attendBeansList.size() == 0){
            return;
        }
        notifyData(attendLoadingEvent.attendBeansList,null);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finshLoadingList(AttendFinshEvent attendFinshEvent){
        if(attendFinshEvent == null || attendFinshEvent.attendBeansList == null){
            return;
        }
        notifyData(attendFinshEvent.attendBeansList,null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void rejectList(AttendRejectEvent rejectEvent){
        if(rejectEvent  == null || TextUtils.isEmpty(rejectEvent.userID)){
            return;
        }
        // The rejected user id goes to whichever strip adapter the current layout uses.
        if(form != 1){
            mAdapter.setRejectList(rejectEvent.userID);
        } else {
            attenderSoundAdapter.setRejectList(rejectEvent.userID);
        }

    }



    /**
     * In the video layout, the strip becomes the in-meeting users followed by notifyList. If all
     * contains the pinned user, the first entry of the in-meeting person list is pinned instead;
     * nothing is pinned when that list is empty. The voice layout ignores both arguments and
     * rebuilds through setSoudList.
     */
    public void notifyData(List<AttendBeans> notifyList,List<Long> all){
        if(form != 1){
           List<AttendBeans> attendBeans = getUserVideoList(mInMeetingService.getInMeetingUserList());
           attendBeans.addAll(notifyList);
           mAdapter.setUserList(attendBeans);
           mAdapter.notifyDataSetChanged();

            if(all !=null){
                Boolean isUserRemove = false;
                for(int i=0;i<all.size();i++){
                    if(CheckUserID == all.get(i)){
                        isUserRemove = true;
                        break;
                    }
                }
                if(isUserRemove){
                    InvitePersonManage.getInstance();
                    if( InvitePersonManage.getInMeetingPersonList().size()>0){
                        InvitePersonManage.getInstance();
                        selectVideo(InvitePersonManage.getInMeetingPersonList().get(0).getUserid());
                    }
                }
            }
        } else {
            setSoudList();
        }
    }


    /**
     * 分屏ui
     * @param userId 要显示在大窗口中的用户
     */
    public void selectVideo(Long userId){

        // Clears every unit so only the chosen attendee fills the big view.
        mDefaultVideoViewMgr.removeAllVideoUnits();
        MobileRTCVideoUnitRenderInfo info = new MobileRTCVideoUnitRenderInfo(0, 0, 100, 100);
        info.aspect_mode = 3;

        mDefaultVideoViewMgr.addAttendeeVideoUnit(userId,info);
        // The JSON user name gives name and job; on failure, the raw name and an empty job are
        // shown.
        String name = mInMeetingService.getUserInfoById(userId).getUserName();
        String jobName = "";
        try {
            PersonNameBean personNameBean = new Gson().fromJson(name,PersonNameBean.class);
            name = personNameBean.getUserName();
            jobName = personNameBean.getJobName();
        } catch (Exception e){

        }
        // Set before hideImage, whose pinned-user check depends on it.
        CheckUserID = userId;
        this.nowUser.setText(name);
        this.nowJob.setText(jobName);
        CmmUser user = ConfMgr.getInstance().getUserById(CheckUserID);
        setItemSpeak(user.getAudioStatusObj());
        hideImage(CheckUserID);
    }

}
