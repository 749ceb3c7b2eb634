/*
 * React Native module linking the JS side to the native meeting code. JS calls set the language,
 * store the token and path, start a join, and update invite or reject lists. Native EventBus
 * events go back to JS as device events. EventBus registration and capture of the static context
 * both happen in getConstants, so the subscriber methods get nothing until React Native asks for
 * constants. joinMeeting only posts a ZoomEvent for other code to act on, then resolves the
 * promise at once.
 */
package com.solrotra.cloud.office.busi.smartlink.zoomlibrary;

import android.widget.Toast;

import androidx.annotation.Nullable;

import com.solrotra.cloud.office.busi.smartlink.MainApplication;
import com.solrotra.cloud.office.busi.smartlink.R;
import com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.FloatingManage;
import com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.InvitePersonManage;
import com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.LeveEven;
import com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.LinkEven;
import com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.SharePrencesUtils;
import com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.ZoomEvent;
import com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.adapter.InviteAllBean;
import com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.adapter.JoinBackBean;
import com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.adapter.MeettingInfoBean;
import com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.adapter.RejectBean;
import com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.language.MultiLanguageUtils;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.google.gson.Gson;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NativeMeetingBridge extends ReactContextBaseJavaModule {
    private static final String LOG_TAG = "NativeMeetingBridge";
    /**
     * Static, so getReactContext can hand it out without a module instance; it stays null until
     * getConstants runs.
     */
    private static ReactContext mReactContxt;
    public static final String LANGUAGE="Language";
    public NativeMeetingBridge(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Nullable
    @Override
    public Map<String, Object> getConstants() {
        EventBus.getDefault().register(this);
        mReactContxt=getReactApplicationContext();

        return super.getConstants();
    }

    /**
     * 语言监听
     * @param language
     */
    @ReactMethod
    public void Changelanguage(final String language) {
        // The raw code is saved before mapping, so an unknown code such as "fr" is stored as "fr"
        // while the locale falls back to en-US.
        SharePrencesUtils.getInstance().setValue(LANGUAGE,language);
        if ("en".equals(language)) {
            MultiLanguageUtils.changeLanguage(MainApplication.getAppContext(), language, "US");
        } else if ("lo".equals(language)) {
            MultiLanguageUtils.changeLanguage(MainApplication.getAppContext(), language, "LA");
        } else if ("zh".equals(language)) {
            MultiLanguageUtils.changeLanguage(MainApplication.getAppContext(), language, "ZH");
        }else {
            MultiLanguageUtils.changeLanguage(MainApplication.getAppContext(), "en", "US");
        }

    }
    @ReactMethod
    public void sendTokenAndUrlToNative(String token,String path) {
        SharePrencesUtils.getInstance().setValue(MainApplication.TOKEN,token);
        SharePrencesUtils.getInstance().setValue(MainApplication.PATH,path);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void goLeve(LeveEven event) {
        if (event!=null){
            WritableMap params = Arguments.createMap();
            // This handler always sends meetingStatus "1", along with the leaving meeting's id, as
            // the nativeUserleaveMeeting event.
            params.putString("meetingStatus","1");
            params.putString("meetingId",event.meetingId);
            getReactApplicationContext()
                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("nativeUserleaveMeeting", params);
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void goLink(LinkEven event){
        if (event!=null){
            // Emits the plain string "1" as the socketHeartbeat event, with no map.
            getReactApplicationContext()
                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("socketHeartbeat", "1");
        }
    }
    /**
     * 加入会议监听
     * @param Person
     * @param promise
     */
    @ReactMethod
    public void joinMeeting(String Person,Promise promise) {
        // A join while already in a meeting shows a toast and rejects the promise with its text.
        if (FloatingManage.isInMeetting){
           Toast.makeText(MainApplication.getAppContext(),MainApplication.getAppContext().getString(R.string.meeting),Toast.LENGTH_SHORT).show();
            promise.reject("joinMeeting", MainApplication.getAppContext().getString(R.string.meeting));
            return;
        }
        // The raw JSON is saved before it is parsed.
        SharePrencesUtils.getInstance().setValue(MainApplication.PERSON,Person);
        MeettingInfoBean meettingInfoBean = new Gson().fromJson(Person, MeettingInfoBean.class);
        // Subscribers receive the parsed bean inside ZoomEvent. The promise then resolves with a
        // serialized JoinBackBean whose joinMeeting is "1", without waiting for the join itself.
        EventBus.getDefault().post(ZoomEvent.getInstance(meettingInfoBean));
        JoinBackBean backBean=new JoinBackBean();
        backBean.setJoinMeeting("1");
        promise.resolve(new Gson().toJson(backBean));
    }

    /**
     * 参会人员监听
     * @param InviteAll
     */
    @ReactMethod
    public void memberBeingInvited(String InviteAll) {
        // Any exception from parsing or from the update is caught and dropped, so JS gets no sign
        // of it. This includes a null bean, which Gson returns for empty input.
        try {
            InviteAllBean inviteAllBean = new Gson().fromJson(InviteAll, InviteAllBean.class);
            InvitePersonManage.getInstance().setMemberBeingInvited(inviteAllBean.getAllMeetingMember(),inviteAllBean.getInviteList());
        }catch (Exception e){

        }

    }

    /**
     * 参会人员拒绝加入监听
     * @param Reject
     */
    @ReactMethod
    public void memberReject(String Reject) {
        // Errors here are swallowed in the same way, so a bad payload leaves no reject record and
        // JS is not told.
        try {
            RejectBean rejectBean = new Gson().fromJson(Reject, RejectBean.class);
            InvitePersonManage.getInstance().memberReject(rejectBean.getUserId());
        }catch (Exception e){

        }

    }
    public static ReactContext getReactContext(){
        return mReactContxt;
    }
    @Override
    public String getName() {
        // React Native exposes the module to JS under this name.
        return LOG_TAG;
    }

}
