/*
 * Lets the user pick people from an organization tree and invite them into a meeting. onCreate
 * reads the stored meeting info and the people already in the meeting, then getOrganization loads
 * the child groups of the group in `ids` and chains into getPerson(1), which appends that group's
 * users to `data`, the list behind the ListView. Tapping a group row opens InvitePersonActivity
 * for that group. Tapping a user row toggles it in `data2`, the selection shown in the horizontal
 * RecyclerView, and mirrors the change into ActivityCollector's shared list. onResume and the
 * person-load callback rebuild `data2` from that shared list and re-mark each row's check flag by
 * id. The confirm button posts `data2` to the invite endpoint.
 */
package com.solrotra.cloud.office.busi.smartlink.zoomlibrary;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrotra.cloud.office.busi.smartlink.MainApplication;
import com.solrotra.cloud.office.busi.smartlink.R;
import com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.ActivityCollector;
import com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.InvitePersonManage;
import com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.SharePrencesUtils;
import com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.adapter.AttendBeans;
import com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.adapter.GroupBean;
import com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.adapter.InviteBeans;
import com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.adapter.InviteGridAdapter;
import com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.adapter.InviteListAdapter;
import com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.adapter.InviteUserBean;
import com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.adapter.MeettingInfoBean;
import com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.adapter.PersonBean;
import com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.http.OkHttpUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class InvitePersonActivityTwo extends CheckPermissionsActivity implements View.OnClickListener {
    ProgressBar progressBar;
    Context mContext;
    ListView listView;
    RecyclerView recyclerView;
    LinearLayout linearLayout;
    TextView title;
    /**
     * NAME and ID are intent extra keys: a NAME extra sets the title, and the ID extra under the
     * same condition sets the parent group id.
     */
    String NAME = "NAME";
    EditText editText;
    TextView surePerson;
    /**
     * Rows of the ListView: groups with type 1 from getOrganization, followed by users with type 2
     * from getPerson, or only users after a search.
     */
    List<InviteBeans> data = new ArrayList<>();
    /**
     * Users currently selected for invitation, shown in the horizontal grid; every change here is
     * matched by an add or remove on ActivityCollector's shared list.
     */
    List<InviteBeans> data2 = new ArrayList<>();
    String ID = "id";
    /**
     * Parent group id sent to both endpoints; it stays "~" when no NAME extra arrives, and
     * getPerson then sends it as a plain string instead of a one-element list.
     */
    String ids = "~";
    InviteGridAdapter inviteGridAdapter;
    String searchContext;
    /**
     * Counts onResume calls so the first resume after onCreate skips the resync, since the initial
     * load already does it.
     */
    int index = 0;
    /**
     * Stays null if the stored JSON fails to parse, and then inviteMetting sends no request.
     */
    MeettingInfoBean infoBean;

    InviteListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite);
        ActivityCollector.addActivity(this);
        String person= SharePrencesUtils.getInstance().getValue(MainApplication.PERSON);
        try{
            // Parse errors are swallowed, leaving infoBean null.
            infoBean = new Gson().fromJson(person, MeettingInfoBean.class);
        }catch (Exception e){

        }
        // People already in the meeting; the list adapter receives them, and the row click handler
        // uses them to refuse selection.
        attendBeansList.clear();
        attendBeansList.addAll(InvitePersonManage.getInstance().getInMeetingPersonList());
        progressBar=findViewById(R.id.progress);
        mContext=this;
        listView=findViewById(R.id.invite_list);
        recyclerView=findViewById(R.id.recordview);
        linearLayout=findViewById(R.id.invite_layout);
        title=findViewById(R.id.title);
        // ids is replaced only when the NAME extra is present; otherwise the default "~" is used
        // for the first load.
        if (getIntent().hasExtra(NAME)){
            title.setText(getIntent().getStringExtra(NAME));
            ids=getIntent().getStringExtra(ID);
        }
        initEdit();
        adapter=new InviteListAdapter(InvitePersonActivityTwo.this,data,attendBeansList);
        listView.setAdapter(adapter);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.close).setOnClickListener(this);
        surePerson=findViewById(R.id.suer);
        surePerson.setOnClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The grid adapter is given the full display width along with the chip click listener that
        // handles deselection.
        inviteGridAdapter = new InviteGridAdapter(this,getWindowManager().getDefaultDisplay().getWidth(), itemClickListener);
        recyclerView.setAdapter(inviteGridAdapter);
        // data2 is still empty in a fresh instance, so the selection bar starts hidden until a
        // load or click fills it.
        if (data2.size()==0){
            linearLayout.setVisibility(View.GONE);
        }else {
            linearLayout.setVisibility(View.VISIBLE);
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Any row whose id equals a tageUserid in attendBeansList is ignored, so people
                // already in the meeting can be neither selected nor opened.
                Boolean ishave=false;
                for (int i = 0; i <attendBeansList.size() ; i++) {
                    if (data.get(position).getId().equals(attendBeansList.get(i).getTageUserid())){
                        ishave=true;
                        break;
                    }
                }
                if (ishave){
                    return;
                }
                // Type 2 is a user row and toggles; anything else is a group row. Example: tapping
                // an unchecked user sets check true and appends the bean to data2 and the shared
                // list; tapping it again sets check false and removes it from both only if data2
                // contains it.
                if (data.get(position).getType()==2){
                    Boolean isCheck=data.get(position).getCheck();
                    data.get(position).setCheck(!isCheck);
                    if (data.get(position).getCheck()){
                        data2.add(data.get(position));
                        ActivityCollector.addInviteBean(data.get(position));
                    }else {
                        if (data2.contains(data.get(position))){
                            data2.remove(data.get(position));
                            ActivityCollector.removeInviteBean(data.get(position));
                        }
                    }
                    adapter.notifyDataSetChanged();
                    inviteGridAdapter.setUserList(data2);
                    if (data2.size()>0){
                        linearLayout.setVisibility(View.VISIBLE);
                    }else {
                        linearLayout.setVisibility(View.GONE);
                    }
                }else {
                    // Group rows open InvitePersonActivity for that group instead of loading in
                    // place; this screen picks up any changed selection from ActivityCollector in
                    // onResume.
                    Intent intent=new Intent(InvitePersonActivityTwo.this,InvitePersonActivity.class);
                    intent.putExtra(NAME,data.get(position).getName());
                    intent.putExtra(ID,data.get(position).getId());
                    startActivity(intent);
                }
            }
        });
        // Starts the group load, which in turn triggers the person load for the same parent id.
        getOrganization();
    }

    @Override
    public void onClick(View v) {
        // Close finishes every activity registered with ActivityCollector; back finishes only this
        // one.
        if (R.id.close==v.getId()){
            ActivityCollector.finishAll();
        }else if (R.id.back==v.getId()){
            finish();
        }else if (R.id.suer==v.getId()){
            inviteMetting();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On later resumes, such as returning from a group screen, data2 is rebuilt from the
        // shared list and each row's check flag is recomputed by comparing ids, not object
        // identity, since the shared list may hold beans created by another screen.
        if (index!=0){
            data2.clear();
            data2.addAll(ActivityCollector.getList());
            if (data2.size()>0){
                linearLayout.setVisibility(View.VISIBLE);
            }else {
                linearLayout.setVisibility(View.GONE);
            }
            if (data.size()>0){
                for (int i = 0; i <data.size() ; i++) {
                    Boolean ishave=false;
                    for (int j = 0; j <data2.size() ; j++) {
                        if (data2.get(j).getId().equals(data.get(i).getId())){
                            ishave=true;
                            break;
                        }
                    }
                    data.get(i).setCheck(ishave);
                }
                adapter.notifyDataSetChanged();
            }
            if (inviteGridAdapter!=null)
            inviteGridAdapter.setUserList(data2);
        }
        index++;
    }
    /**
     * 获取组织单位
     */
        public void getOrganization( ) {
        // Posts parentId=ids, queryChild "0", status "1" and userStatus "1" to the group tree
        // endpoint.
        progressBar.setVisibility(View.VISIBLE);
        String path= SharePrencesUtils.getInstance().getValue(MainApplication.PATH);
        String token= SharePrencesUtils.getInstance().getValue(MainApplication.TOKEN);
        String url=path+"/api-user-center/busi/uc/groupMgr/listTree";
        HashMap<String, Object> params = new HashMap<>();
        params.put("parentId", ids);
        params.put("queryChild", "0");
        params.put("status", "1");
        params.put("userStatus", "1");
        new OkHttpUtils().rquestDataFromePostJson(url, params,token, new OkHttpUtils.JsonCallBack() {
            @Override
            public void Success(String result) {
                // On success the list is cleared and refilled with unchecked type 1 group rows;
                // getPerson(1) then runs even if parsing failed, leaving the progress bar visible
                // for it.
                data.clear();
                try {
                    GroupBean groupBean = new Gson().fromJson(result, GroupBean.class);
                    for (int i = 0; i < groupBean.getData().size(); i++) {
                        InviteBeans beans=new InviteBeans();
                        beans.setName(groupBean.getData().get(i).getGroupName());
                        beans.setId(groupBean.getData().get(i).getId());
                        beans.setType(1);
                        beans.setCheck(false);
                        data.add(beans);
                    }
                }catch (Exception e){

                }
                getPerson(1);
            }
            @Override
            public void Error(String msg) {
                // On error getPerson is not called, so data keeps its previous rows and no person
                // load happens.
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Handles tapping a chip in the selection grid, which always deselects that user.
     */
    InviteGridAdapter.ItemClickListener itemClickListener=new InviteGridAdapter.ItemClickListener() {
        @Override
        public void onItemClick(View view, int position, InviteBeans inviteBeans) {
            // Rows are unchecked only when data contains this bean by equals; the matching row is
            // then found by id.
            if (data.contains(inviteBeans)){
                for (int i = 0; i <data.size() ; i++) {
                    if (data.get(i).getId().equals(inviteBeans.getId())){
                        data.get(i).setCheck(false);
                    }
                }
                adapter.notifyDataSetChanged();
            }
            // The bean leaves both data2 and the shared list so later resyncs do not restore it.
            data2.remove(inviteBeans);
            ActivityCollector.removeInviteBean(inviteBeans);
            inviteGridAdapter.setUserList(data2);
            if (data2.size()>0){
                linearLayout.setVisibility(View.VISIBLE);
            }else {
                linearLayout.setVisibility(View.GONE);
            }
        }
    };
    /**
     * 获取人员
     */
    public void getPerson(int type ) {
        // type 1 loads the users of group ids and appends them after the groups; type 2 searches
        // by searchContext and replaces the whole list.
        if (progressBar.getVisibility()==View.GONE)
            progressBar.setVisibility(View.VISIBLE);
        String path= SharePrencesUtils.getInstance().getValue(MainApplication.PATH);
        String token= SharePrencesUtils.getInstance().getValue(MainApplication.TOKEN);
        String url=path+"/api-user-center/busi/uc/generalQuery/queryUserListWithJobName";
        HashMap<String, Object> params = new HashMap<>();
        List<String> list=new ArrayList<>();
        if (type==1){//点击组织人员
            // A real group id is wrapped in a one-element list, but "~" is sent as a raw string
            // under the same groupIds key.
            if (!ids.equals("~")){
                list.add(ids);
                params.put("groupIds", list);
            }else {
                params.put("groupIds", ids);
            }
        }else {//搜索人员
            params.put("searchKey", searchContext);
            params.put("groupIdPathLike", "");
        }
        // A single page of up to 3000 users is requested; no further pages are fetched.
        params.put("pageNum","1");
        params.put("pageSize","3000");
        params.put("userStatus", "1");
        new OkHttpUtils().rquestDataFromePostJson(url, params,token, new OkHttpUtils.JsonCallBack() {
            @Override
            public void Success(String result) {
                progressBar.setVisibility(View.GONE);
                try {
                    // Only a search clears data here; a group load keeps the group rows
                    // getOrganization just added.
                    if (type==2){
                        data.clear();
                    }
                    PersonBean bean = new Gson().fromJson(result, PersonBean.class);
                    for (int i = 0; i < bean.getData().size(); i++) {
                        InviteBeans beans=new InviteBeans();
                        beans.setName(bean.getData().get(i).getUserName());
                        beans.setId(bean.getData().get(i).getId());
                        beans.setPosition(bean.getData().get(i).getPostName());
                        beans.setImagePath(bean.getData().get(i).getAvatars());
                        beans.setType(2);
                        beans.setCheck(false);
                        data.add(beans);
                    }
                }catch (Exception e){

                }
                // After every successful load the selection is rebuilt from the shared list and
                // rows are re-marked by id, so new beans for already chosen users appear checked.
                data2.clear();
                data2.addAll(ActivityCollector.getList());
                if (data2.size()>0){
                    linearLayout.setVisibility(View.VISIBLE);
                }else {
                    linearLayout.setVisibility(View.GONE);
                }
                if (data.size()>0){
                    for (int i = 0; i <data.size() ; i++) {
                        Boolean ishave=false;
                        for (int j = 0; j <data2.size() ; j++) {
                            if (data2.get(j).getId().equals(data.get(i).getId())){
                                ishave=true;
                                break;
                            }
                        }
                        data.get(i).setCheck(ishave);
                    }
                }
                if (inviteGridAdapter!=null)
                inviteGridAdapter.setUserList(data2);
                adapter.notifyDataSetChanged();
            }
            @Override
            public void Error(String msg) {
                // On error the list is only redrawn with whatever data already holds.
                adapter.notifyDataSetChanged();
                progressBar.setVisibility(View.GONE);
            }
        });

    }
    private void initEdit(){
        editText=findViewById(R.id.edit);
        // Enter on key-up hides the keyboard and searches the trimmed text; the key is consumed
        // even when the text is empty, and then no search runs.
        editText.setOnKeyListener(new View.OnKeyListener() {//搜索人员
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                if ((keyCode == KeyEvent.KEYCODE_ENTER) && (keyEvent.getAction() == KeyEvent.ACTION_UP)) {
                    InputMethodManager inputMethodManager = (InputMethodManager)
                            getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(
                            getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    searchContext = editText.getText().toString().trim();
                    if (!TextUtils.isEmpty(searchContext)) {
                        getPerson(2);
                    }
                    return true;
                }
                return false;
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the field reloads the groups and users of ids, which replaces any
                // search results.
                if (TextUtils.isEmpty(s.toString())) {
                    getOrganization();
                }
            }
        });
    }
    /**
     * 邀请人加入
     */
    public void inviteMetting( ) {
        // The confirm button is disabled while the invite request runs, so repeated taps cannot
        // send duplicate invites. Both callbacks enable it again, as does a missing meeting id.
        surePerson.setEnabled(false);
        progressBar.setVisibility(View.VISIBLE);
        String path= SharePrencesUtils.getInstance().getValue(MainApplication.PATH);
        String token= SharePrencesUtils.getInstance().getValue(MainApplication.TOKEN);
        String url=path+"/api-im-logic/busi/meeting/inviteUserToMeeting";
        HashMap<String, Object> params = new HashMap<>();
        List<InviteUserBean> list=new ArrayList<>();
        // Each selected bean becomes an InviteUserBean carrying its id, name and position; an
        // empty selection still sends an empty list.
        for (int i = 0; i <data2.size() ; i++) {
            InviteUserBean beans=new InviteUserBean();
            beans.setUserId(data2.get(i).getId());
            beans.setUserName(data2.get(i).getName());
            beans.setJobName(data2.get(i).getPosition());
            list.add(beans);
        }
        params.put("invitedUserList", list);
        // The request goes out only when meeting info was parsed and its meeting id is non-empty;
        // the value sent as meetingId comes from getInviteMeetingId.
        if (infoBean!=null&&!TextUtils.isEmpty(infoBean.getMeetingId())) {
            params.put("meetingId", infoBean.getInviteMeetingId());
            new OkHttpUtils().rquestDataFromePostJson(url, params,token, new OkHttpUtils.JsonCallBack() {
                @Override
                public void Success(String result) {
                    progressBar.setVisibility(View.GONE);
                    // A successful invite closes every activity in ActivityCollector, not only
                    // this screen.
                    ActivityCollector.finishAll();
                    surePerson.setEnabled(true);
                }
                @Override
                public void Error(String msg) {
                    surePerson.setEnabled(true);
                    progressBar.setVisibility(View.GONE);
                    // A failed invite keeps the screen and its selection so the user can try
                    // again.
                    Toast.makeText(mContext,getString(R.string.invite_error),Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            surePerson.setEnabled(true);
            progressBar.setVisibility(View.GONE);
        }
    }
    /**
     * Declared last, but field initializers run at construction, so the list exists before
     * onCreate fills it.
     */
    List<AttendBeans> attendBeansList=new ArrayList<>();
}
