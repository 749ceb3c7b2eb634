/*
 * Hosts the React Native root component and wires native services around it. On creation it
 * requests a push token, creates notification channels on API 26 and above, starts Zoom SDK
 * initialization and applies the stored or system language. EventBus events for upgrades, sockets,
 * meetings and navigation are handled on the main thread and passed to the download manager, the
 * IM socket manager or the meeting screens. Zoom initialization finishes later in
 * onZoomSDKInitializeResult, which registers this activity as meeting listener. onDestroy undoes
 * the registrations made in onCreate and in that callback.
 */
package com.solrotra.cloud.office.busi.smartlink;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.solrotra.cloud.office.busi.smartlink.http.DownloadManager;
import com.solrotra.cloud.office.busi.smartlink.push.PushManager;
import com.solrotra.cloud.office.busi.smartlink.push.PushManagerFactory;
import com.solrotra.cloud.office.busi.smartlink.pusher.IMSocketManager;
import com.solrotra.cloud.office.busi.smartlink.pusher.SocketEvent;
import com.solrotra.cloud.office.busi.smartlink.upgrade.UpgradeEvent;
import com.solrotra.cloud.office.busi.smartlink.zoomlibrary.CheckPermissionsMainActivity;
import com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.FloatingButtonService;
import com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.FloatingManage;
import com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.GoEvent;
import com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.GoLeveEvent;
import com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.SharePrencesUtils;
import com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.UserLoginCallback;
import com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.ZoomEvent;
import com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.adapter.MeettingInfoBean;
import com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.adapter.PersonNameBean;
import com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.initsdk.InitAuthSDKCallback;
import com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.initsdk.InitAuthSDKHelper;
import com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.joinmeetingonly.JoinMeetingHelper;
import com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.language.MultiLanguageUtils;
import com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MyMeetingActivity;
import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.ReactRootView;
import com.google.gson.Gson;
import com.swmansion.gesturehandler.react.RNGestureHandlerEnabledRootView;

import org.devio.rn.splashscreen.SplashScreen;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;


import us.zoom.sdk.MeetingService;
import us.zoom.sdk.MeetingServiceListener;
import us.zoom.sdk.MeetingStatus;
import us.zoom.sdk.StartMeetingOptions;
import us.zoom.sdk.StartMeetingParams4APIUser;
import us.zoom.sdk.ZoomError;
import us.zoom.sdk.ZoomSDK;

public class MainActivity extends CheckPermissionsMainActivity implements InitAuthSDKCallback, MeetingServiceListener, UserLoginCallback.ZoomDemoAuthenticationListener {
    private String TAG = "MainActivity";
    /**
     * Set in InitZoomSdk during onCreate. onDestroy, onZoomIdentityExpired and
     * onZoomSDKInitializeResult read it, so they rely on onCreate having run first.
     */
    private ZoomSDK mZoomSDK;
    public static Context APP_CONTEXT;
    public static int badgeTotalCount = 0;
    /**
     * Built at the end of onCreate and used by goCompat(UpgradeEvent) to request version
     * information from the event's path.
     */
    DownloadManager downloadManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SplashScreen.show(this);
        // Enables the @Subscribe handlers below. It must stay paired with the unregister in
        // onDestroy, or EventBus keeps a reference to a destroyed activity.
        EventBus.getDefault().register(this);
        // Holds this activity, not the application, until onDestroy. MainApplication keeps its own
        // context.
        APP_CONTEXT = this;
        // The factory can return null, and then no push token is requested.
        PushManager pushManager = PushManagerFactory.getInstance();
        if (pushManager!=null) {
            pushManager.getToken(this);
        }
        // NotificationChannel and its groups exist only from API 26 (O), so older devices skip all
        // channel setup.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            //视频通话通道
            NotificationManager mNotificationService = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // The group has to exist before a channel that names it through setGroup is created,
            // so it is created first.
            mNotificationService.createNotificationChannelGroup(new NotificationChannelGroup("CallGroup","CallGroup"));
            NotificationChannel notificationChannel = new NotificationChannel("VideoCall", "VideoCall", NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.enableLights(true);
            notificationChannel.enableVibration(true);
            notificationChannel.setLightColor(Color.YELLOW);
            // The sound points at a bundled raw resource through an android.resource URI built
            // from the package name. Null audio attributes leave the platform defaults.
            notificationChannel.setSound(Uri.parse("android.resource://"+getPackageName()+"/"+R.raw.my_music),null);
            // The values alternate wait and vibrate times in milliseconds. Here that means no
            // initial wait, then ten 300 ms pulses separated by nine 200 ms gaps.
            notificationChannel.setVibrationPattern(new long[]{0, 300, 200, 300, 200, 300, 200, 300, 200, 300, 200, 300, 200, 300, 200, 300, 200, 300, 200, 300});
            notificationChannel.setGroup("CallGroup");
            // The system fixes a channel's sound, light and vibration when it is first created.
            // Later changes to these values for the same id have no effect on devices that already
            // have the channel.
            mNotificationService.createNotificationChannel(notificationChannel);

            //新增通道
            String PUSHER_CHANNEL_ID = "smartLink_pusher";
            String PUSHER_CHANNEL_NAME = "推送服务";
            // Created with platform defaults only, with no custom sound, light or vibration.
            createChannel( PUSHER_CHANNEL_ID, PUSHER_CHANNEL_NAME, NotificationManager.IMPORTANCE_MAX);//api >26 需要channel

            // 在Android8.0以上,可以设置多个通道。
            String CHANNEL_ID_MESSAGE = "smartlink_chat";
            String CHANNEL_NAME_MESSAGE = "消息通知";
            createChannel(CHANNEL_ID_MESSAGE, CHANNEL_NAME_MESSAGE, NotificationManager.IMPORTANCE_HIGH);//api >26 需要channel
        }


        InitZoomSdk();
        // A stored language code takes priority. When none is stored, only a non-Chinese system
        // locale switches the app to en-US. Example: nothing stored and system "fr" gives en-US,
        // while system "zh" leaves the configuration unchanged.
        String language = SharePrencesUtils.getInstance().getValue("Language");
        if (TextUtils.isEmpty(language)){
            String systemLanguage = getResources().getConfiguration().locale.getLanguage();//获取本地系统语言
            if (!systemLanguage.contains("zh")){
                //默认没有 关联本地系统语言为英文，其他语言均设置成英文
                MultiLanguageUtils.changeLanguage(MainApplication.getAppContext(),"en","US");
            }
        }else {
            // Stored codes other than en, lo and zh match no branch and leave the current language
            // as it is.
            if ("en".equals(language)){
                MultiLanguageUtils.changeLanguage(MainApplication.getAppContext(),"en","US");
            }else if ("lo".equals(language)){
                MultiLanguageUtils.changeLanguage(MainApplication.getAppContext(),"lo","LA");
            }else if ("zh".equals(language)){
                MultiLanguageUtils.changeLanguage(MainApplication.getAppContext(),"zh","ZH");
            }
        }
        downloadManager = new DownloadManager(this);
        downloadManager.initPross();
    }
    @TargetApi(Build.VERSION_CODES.O)
    private void createChannel(String id, String name, int importance) {
        NotificationChannel channel = new NotificationChannel(id, name, importance);
        getNotificationManager().createNotificationChannel(channel);
    }
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void goCompat(UpgradeEvent event) {
        if (event!=null){
            if (event.path!=null){
               downloadManager.getVersionHttp(event.path);
            }
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSocketEvent(SocketEvent event) {
        if (event != null && event.connect) {
            if (!TextUtils.isEmpty(event.imUrl)) {
                IMSocketManager.getInstance(this).startPusher(event.imUrl,event.envServer);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void goLeve(GoLeveEvent event) {
    }
    private NotificationManager getNotificationManager() {
        // Throws instead of returning null, so callers can use the manager directly.
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (manager == null) {
            throw new RuntimeException("getSystemService notificationManager is null");
        }
        return manager;
    }
    @Override
    protected void onPause(){

        try
        {
            super.onPause();
            // While the floating button service flag is set, FloatingManage.setStart2 runs as the
            // activity leaves the foreground.
            if(FloatingButtonService.isStarted)
            {
                FloatingManage.setStart2();
            }
        }
        finally
        {
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the SDK init helper, the meeting and login listeners and APP_CONTEXT, and
        // unregisters from EventBus, pairing with onCreate.
        super.onDestroy();
        InitAuthSDKHelper.getInstance().reset();
        // The meeting listener is only added after a successful initialization, so removing it is
        // guarded the same way.
        if (mZoomSDK.isInitialized()) {
            mZoomSDK.getMeetingService().removeListener(this);
        }
        UserLoginCallback.getInstance().removeListener(this);
        // Clears the static only if it still points at this instance, so a newer MainActivity that
        // already replaced it keeps its reference.
        if (APP_CONTEXT == this) {
            APP_CONTEXT = null;
        }
        EventBus.getDefault().unregister(this);
        if(FloatingButtonService.isStarted)
        {
            FloatingManage.setStop();
        }
    }

    /**
     * Returns the name of the main component registered from JavaScript. This is
     * used to schedule rendering of the component.
     */
    @Override
    protected String getMainComponentName() {
        return "SmartLink";
    }

    /**
     * Returns the instance of the {@link ReactActivityDelegate}, which creates a gesture-handler
     * enabled RootView.
     */
    @Override
    protected ReactActivityDelegate createReactActivityDelegate() {
        // Overrides only root view creation, so the React tree is mounted in a gesture-handler
        // enabled view.
        return new ReactActivityDelegate(this, getMainComponentName()) {
            @Override
            protected ReactRootView createRootView() {
          return new RNGestureHandlerEnabledRootView(MainActivity.this);
            }
        };
    }

    /**
     * 收到会议事件后加入会议
     * **/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void goCompat(ZoomEvent event) {
        // Events without a message are ignored. startMeeting also returns early when the meeting
        // id is empty.
        if (event != null) {
            if (event.message!=null)
            startMeeting(event.message);
        }
    }

    public void InitZoomSdk(){
        mZoomSDK = ZoomSDK.getInstance();
        // Initialization reports back asynchronously through onZoomSDKInitializeResult with this
        // activity as callback.
        InitAuthSDKHelper.getInstance().initSDK(this, this);
        // True only if the SDK was initialized already. Otherwise 720p is enabled later in the
        // initialization callback.
        if (mZoomSDK.isInitialized()) {
            ZoomSDK.getInstance().getMeetingSettingsHelper().enable720p(true);
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void goCompat(GoEvent event) {
        if (event != null) {
            Intent intent = new Intent(this, MyMeetingActivity.class);
            // REORDER_TO_FRONT brings an existing MyMeetingActivity in the task to the front
            // instead of creating a second one.
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
        }
    }
    @Override
    public void onZoomSDKLoginResult(long result) {

    }
    @Override
    public void onZoomSDKLogoutResult(long result) {

    }
    @Override
    public void onZoomIdentityExpired() {
        // Logs out only when a login session is active.
        if (mZoomSDK.isLoggedIn()) {
            mZoomSDK.logoutZoom();
        }
    }
    @Override
    public void onZoomAuthIdentityExpired() {

    }
    @Override
    public void onZoomSDKInitializeResult(int errorCode, int internalErrorCode) {
        // Any result other than success leaves the meeting settings untouched and registers no
        // listeners.
        if(errorCode == ZoomError.ZOOM_ERROR_SUCCESS){
            ZoomSDK zoomSDK = ZoomSDK.getInstance();
            zoomSDK.getMeetingSettingsHelper().enable720p(true);
            ZoomSDK.getInstance().getMeetingSettingsHelper().enableShowMyMeetingElapseTime(true);
            ZoomSDK.getInstance().getMeetingSettingsHelper().setVideoOnWhenMyShare(true);
            zoomSDK.getMeetingService().addListener(this);
            // The login listener is added only when tryAutoLoginZoom returns 0.
            if (mZoomSDK.tryAutoLoginZoom() == 0) {
                UserLoginCallback.getInstance().addListener(this);
            }
            // onMeetingStatusChanged checks this flag before it opens the custom meeting screen.
            ZoomSDK.getInstance().getMeetingSettingsHelper().setCustomizedMeetingUIEnabled(true);
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        try
        {
            if(FloatingButtonService.isStarted)
            {

            }
            else
            {
                // Runs only while FloatingButtonService.isStarted is false. setStart is called
                // when the service is running or FloatingManage.isStarted is set.
                if(FloatingManage.isServiceRunning(this,"FloatingButtonService"))
                {
                    FloatingManage.setStart();
                }
                else if(FloatingManage.isStarted)
                {
                    FloatingManage.setStart();
                }
            }
        }
        catch (Exception e)
        {
        }
        // Clears every notification this app has posted once the user is back in the activity.
        getNotificationManager().cancelAll();
        IMSocketManager.getInstance(this).stopPusher();
    }
    public void startMeeting(MeettingInfoBean infoBean){
            // An empty or null meeting id returns without any message. An uninitialized SDK
            // returns after a toast.
            if(TextUtils.isEmpty(infoBean.getMeetingId()))return;
            ZoomSDK zoomSDK = ZoomSDK.getInstance();
            if(!zoomSDK.isInitialized()){
                Toast.makeText(this, "视频会议初始化失败", Toast.LENGTH_LONG).show();
                return;
            }
            MeetingService meetingService = zoomSDK.getMeetingService();
            StartMeetingOptions startMeetingOptions = new StartMeetingOptions();
            startMeetingOptions.no_driving_mode = true;
            startMeetingOptions.no_titlebar = true;
            startMeetingOptions.no_bottom_toolbar = true;
            startMeetingOptions.no_invite = true;
            PersonNameBean personNameBean = new PersonNameBean();
            personNameBean.setAvatars(infoBean.getAvatars());
            personNameBean.setUserName(infoBean.getUserName());
            personNameBean.setJobName(infoBean.getJobName());
            personNameBean.setUserId(infoBean.getUserId());
            // The display name is the person bean serialized to a JSON string by Gson, not a plain
            // name.
            String displayName = new Gson().toJson(personNameBean);
            StartMeetingParams4APIUser params4APIUser = new StartMeetingParams4APIUser();
            params4APIUser.userId =infoBean.getUserId();
            params4APIUser.zoomToken =infoBean.getMeetingId();
            params4APIUser.meetingNo =infoBean.getMeetingId();
            params4APIUser.displayName = displayName;
            // Same as onPause: if the floating button service is running, setStart2 is called
            // before the join starts.
            if(FloatingManage.isServiceRunning(this,"FloatingButtonService")){
                FloatingManage.setStart2();
            }
            // The join is done by JoinMeetingHelper with the original info bean.
            JoinMeetingHelper.getInstance().joinMeetingWithNumber(this,infoBean);
    }

    @Override
    public void onMeetingStatusChanged(MeetingStatus meetingStatus, int errorCode, int internalErrorCode) {
        // Status changes can still arrive while the SDK is not initialized. In that case they are
        // ignored.
        if (!ZoomSDK.getInstance().isInitialized()) {
            return;
        }
        if (ZoomSDK.getInstance().getMeetingSettingsHelper().isCustomizedMeetingUIEnabled()){
            // Only the CONNECTING status opens the meeting screen; every other status is ignored
            // here.
            if (meetingStatus == MeetingStatus.MEETING_STATUS_CONNECTING) {
                showMeetingUi();
            }
        }
    }
    private void showMeetingUi(){
        boolean isCustomizedMeetingUIEnabled = ZoomSDK.getInstance().getMeetingSettingsHelper().isCustomizedMeetingUIEnabled();
        Intent intent = null;
        if(isCustomizedMeetingUIEnabled){
            // Reads "enable_rawdata" from the private "UI_Setting" preferences, with false as
            // default. When it is true the intent stays null and no screen is started.
            boolean rawDataEnable = getSharedPreferences("UI_Setting", Activity.MODE_PRIVATE).getBoolean("enable_rawdata", false);
            if(!rawDataEnable) {
                intent = new Intent(this, MyMeetingActivity.class);
                // Extra "from" set to 3 is passed to MyMeetingActivity.
                intent.putExtra("from", 3);
            }
        }
        if(null != intent ){
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
        }
    }


    /**
     * 全局获得Context
     */
    public static Context getAppContext() {
        // Null before the first onCreate and after onDestroy of the instance it points to.
        return APP_CONTEXT;
    }
}
