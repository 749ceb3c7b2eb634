/*
 * Shows the meeting's attendee list and lets the host mute, unmute or remove one attendee, mute or
 * unmute everyone, hand over the host role and open the invite screen. The rows live in `data`,
 * which the adapter shares. setNewData refills it from InvitePersonManage on create, on resume and
 * on each attendee EventBus event. A row tap stores its position in `index`, and the SettingPop
 * callbacks later read it to pick the target attendee. Both Zoom services must exist in onCreate,
 * or the activity closes before any host controls are set up.
 */
package com.solrotra.cloud.office.busi.smartlink.zoomlibrary;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.solrotra.cloud.office.busi.smartlink.R;
import com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.ActivityCollector;
import com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.AttendFinshEvent;
import com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.AttendLoadingEvent;
import com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.AttendRejectEvent;
import com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.ChangeDialog;
import com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.FinshEvent;
import com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.InvitePersonManage;
import com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.JoinLeaveEvent;
import com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.adapter.AttendBeans;
import com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.adapter.ManageAdapter;
import com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.audio.MeetingAudioHelper;
import com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.share.SettingPop;
import com.zipow.videobox.confapp.CmmAudioStatus;
import com.zipow.videobox.confapp.CmmConfStatus;
import com.zipow.videobox.confapp.CmmUser;
import com.zipow.videobox.confapp.ConfMgr;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import us.zoom.sdk.InMeetingAudioController;
import us.zoom.sdk.InMeetingService;
import us.zoom.sdk.MeetingService;
import us.zoom.sdk.ZoomSDK;

public class MettingManageActivity extends CheckPermissionsActivity implements View.OnClickListener , ChangeDialog.ChangeHost {
    ListView listView;
    LinearLayout mBtnUnmuteAll,mChangeHostLayout;
    View Line1,Line2;
    TextView userNum,muteText;
    /**
     * The adapter holds this same list object, so it is only cleared and refilled and never
     * reassigned; otherwise the adapter would keep showing stale rows.
     */
    List<AttendBeans> data=new ArrayList<>();
    ManageAdapter adapter;
    ChangeDialog dialog;
    ImageView muteImage;
    RelativeLayout relativeLayout;
    SettingPop settingPop;
    /**
     * Position of the last row the host tapped on another attendee; mute and getOut act on data at
     * this position.
     */
    int index;
    /**
     * True when the all-mute button currently offers "unmute all". It is set by the scan in
     * onCreate and flipped by takeMute.
     */
    Boolean isAllMuted = false;
    private MeetingAudioHelper meetingAudioHelper;
    private MeetingService mMeetingService;
    private InMeetingService mInMeetingService;
    private InMeetingAudioController mInMeetingAudioController;
    /**
     * Handed to MeetingAudioHelper; updateAudioButton ignores status changes here.
     */
    MeetingAudioHelper.AudioCallBack audioCallBack=new MeetingAudioHelper.AudioCallBack() {
        @Override
        public void updateAudioButton(long audioStatus) {
        }

        @Override
        public boolean requestAudioPermission() {
            // Below API 23 the record permission counts as granted at install; from API 23 on, the
            // runtime grant is checked.
            return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered first so the @Subscribe handlers below get attendee events; onDestroy
        // unregisters, even when the activity finishes early at the service check.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_mettingmanage);
        relativeLayout=findViewById(R.id.root_view2);
        listView=findViewById(R.id.listview);
        userNum=findViewById(R.id.userNum);
        mBtnUnmuteAll = findViewById(R.id.all_mute);
        mChangeHostLayout = findViewById(R.id.change_host);
        muteImage = findViewById(R.id.all_mute_image);
        muteText= findViewById(R.id.all_mute_text);
        mBtnUnmuteAll.setOnClickListener(this);
        findViewById(R.id.change_host).setOnClickListener(this);
        findViewById(R.id.invite_person).setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        // The adapter wraps the still-empty list; setNewData fills it further down.
        adapter=new ManageAdapter(MettingManageActivity.this,data);
        mMeetingService = ZoomSDK.getInstance().getMeetingService();
        mInMeetingService = ZoomSDK.getInstance().getInMeetingService();
        Line1=findViewById(R.id.line1);
        Line2=findViewById(R.id.line2);
        // Without both services nothing below runs: the list is not bound and the dialog, audio
        // controller and host controls stay unset.
        if (mMeetingService == null || mInMeetingService == null) {
            finish();
            return;
        }
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // This activity is passed as the ChangeHost listener, so changeGo below receives the
        // dialog's outcome.
        dialog=new ChangeDialog(MettingManageActivity.this,MettingManageActivity.this,this);
        dialog.initDialog();
        mInMeetingAudioController = mInMeetingService.getInMeetingAudioController();
        meetingAudioHelper = new MeetingAudioHelper(audioCallBack);
        setNewData();
        // Host-only controls; non-hosts also lose the two separator lines.
        if (ConfMgr.getInstance().getMyself().isHost()){
            mBtnUnmuteAll.setVisibility(View.VISIBLE);
            mChangeHostLayout.setVisibility(View.VISIBLE);
            // Shows "unmute all" only while every other attendee is muted
            for (int i=0;i < data.size();i++){
                // The separator or a row without a user id ends the scan, and rows after it are not
                // checked.
                if (data.get(i).getUserid()==null || data.get(i).getLine()){
                    break;
                }
                if (data.get(i).getUserid()==ConfMgr.getInstance().getMyself().getNodeId()){
                    continue;
                }
                CmmAudioStatus audioStatusObj = ConfMgr.getInstance().getUserById(data.get(i).getUserid()).getAudioStatusObj();
                if (audioStatusObj!=null){
                    if (audioStatusObj.getIsMuted()){
                        isAllMuted=true;
                    }else {
                        isAllMuted=false;
                        break;
                    }
                }else {
                    // A null audio status ends the scan and leaves isAllMuted as last set.
                    break;
                }
            }
            // Example: rows self, B muted, C unmuted. Self is skipped, B sets true, C sets false
            // and breaks, so the button reads "mute all".
            if (isAllMuted){
                muteText.setText(getString(R.string.setmet_all_unmute));
                muteImage.setImageResource(R.drawable.speaking);
            }else {
                muteText.setText(getString(R.string.setmet_all_mute));
                muteImage.setImageResource(R.drawable.all_mute);
            }
        }else{
            Line1.setVisibility(View.GONE);
            Line2.setVisibility(View.GONE);
            mBtnUnmuteAll.setVisibility(View.GONE);
            mChangeHostLayout.setVisibility(View.GONE);
        }
        // showShareMenu places the popup at the bottom centre of the root view's parent. The other
        // two callbacks act on the row chosen in the item-click listener.
        settingPop=new SettingPop(MettingManageActivity.this, new SettingPop.SetUICallBack() {
            @Override
            public void showShareMenu(PopupWindow popupWindow) {
                popupWindow.showAtLocation(
                        (View) relativeLayout.getParent(),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }

            @Override
            public void mute(int index) {
                // The parameter shadows the field, so the target row is read through
                // MettingManageActivity.this.index; a value of 1 mutes and any other value
                // unmutes.
                if (index==1){
                    mInMeetingAudioController.muteAttendeeAudio(true,data.get(MettingManageActivity.this.index).getUserid());
                }else {
                    mInMeetingAudioController.muteAttendeeAudio(false,data.get(MettingManageActivity.this.index).getUserid());
                }
            }

            @Override
            public void getOut() {
                // The user is removed from the meeting and the row is dropped locally, so the list
                // updates before the next setNewData refresh.
                mInMeetingService.removeUser(data.get(MettingManageActivity.this.index).getUserid());
                data.remove(MettingManageActivity.this.index);
                adapter.notifyDataSetChanged();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows flagged as cancelled ignore taps.
                if (data.get(position).getIscancel()){
                    return;
                }
                // Only the host gets a menu, and not for their own row.
                if (ConfMgr.getInstance().getMyself().isHost() && data.get(position).getUserid()!=ConfMgr.getInstance().getMyself().getNodeId()){
                    MettingManageActivity.this.index=position;
                    CmmUser userById = ConfMgr.getInstance().getUserById(data.get(position).getUserid());
                    if (userById!=null){
                        // An unmuted attendee, or one with no audio status, opens menu mode 1; a
                        // muted one opens mode 2; an unknown user opens nothing.
                        if (userById.getAudioStatusObj() == null || !userById.getAudioStatusObj().getIsMuted()){
                            settingPop.onClickShare(1);
                        }else {
                            settingPop.onClickShare(2);
                        }
                    }
                }

            }
        });

    }
    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the list each time the screen returns to the foreground.
        setNewData();
    }
    /**
     * Rebuilds the rows from InvitePersonManage's manage list. The null checks let it run from any
     * caller. The count shown comes from the separate in-meeting list, not from the number of
     * rows.
     */
    public void setNewData(){
        if (data!=null){
            data.clear();
            data.addAll(InvitePersonManage.getInstance().getSetManageList());
        }
        if (adapter!=null){
            adapter.notifyDataSetChanged();
        }
        if (userNum!=null){
            userNum.setText(getString(R.string.setmet_joinnum)+ InvitePersonManage.getInstance().getInMeetingPersonList().size());
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.all_mute) {
            takeMute();
        } else if (id == R.id.change_host) {
            dialog.DialogShow();
        } else if (id == R.id.invite_person) {
            onClickBtnInvite();
        } else if (id == R.id.back) {
            finish();
        }


    }
    /**
     * The button's look and isAllMuted flip right away, without waiting for the SDK call's result.
     */
    public void takeMute(){
        if (isAllMuted){
            muteImage.setImageResource(R.drawable.all_mute);
            muteText.setText(getString(R.string.setmet_all_mute));
            mInMeetingAudioController.unmuteAllAttendeeAudio();
            isAllMuted=false;
        }else {
            muteImage.setImageResource(R.drawable.speaking);
            muteText.setText(getString(R.string.setmet_all_unmute));
            mInMeetingAudioController.muteAllAttendeeAudio(true);
            isAllMuted=true;
        }
    }
    /**
     * The invite screen opens only when a conference context exists and the meeting is not locked;
     * otherwise the click is ignored.
     */
    private void onClickBtnInvite() {
        if (ConfMgr.getInstance().getConfContext() == null) {
            return;
        }
        CmmConfStatus status = ConfMgr.getInstance().getConfStatusObj();
        if (status != null && status.isConfLocked()) {
            return;
        }

        Intent intent = new Intent(this, InvitePersonActivity.class);
        // Request code 125 is matched in onActivityResult.
        startActivityForResult(intent, 125);

    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 125:
                // Any result for this request, whatever its resultCode, closes all activities held
                // by ActivityCollector.
                ActivityCollector.finishAll();
                break;
            default:
                break;
        }
    }

    @Override
    public void changeGo(Boolean isHave) {
        if (isHave){
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getLoadingList(AttendLoadingEvent event) {
        setNewData();
    }

    /**
     * 同意加入会议
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finshLoadingList(AttendFinshEvent event) {
        setNewData();
    }

    /**
     * 用户离开
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void UserLeave(JoinLeaveEvent event) {
        setNewData();
    }

    /**
     * 用户拒绝加入会议
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void rejectList(AttendRejectEvent event) {
        // Only a non-empty id goes to the adapter's reject list; the rows are not reloaded.
        if (event!=null&&!TextUtils.isEmpty(event.userID)){
            adapter.setRejectList(event.userID);
        }
    }

    /**
     * 主持人离开
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void goFinsh(FinshEvent event) {
        // Closes the collected activities and then this one.
        if (event!=null){
            ActivityCollector.finishAll();
            finish();
        }
    }
}
