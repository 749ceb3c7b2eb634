/*
 * Lets the user pick people to invite into the current meeting by browsing a department tree or
 * searching by name, then posts the picks to the meeting service. onCreate builds the views and
 * calls getOrganization, whose success callback chains into getPerson(1), so sub-departments are
 * listed before the people of the current department. Rows live in data and picked people in
 * data2. ActivityCollector keeps a second copy of the picks that getPerson and onResume read back
 * to rebuild data2 and each row's check mark. Confirming calls inviteMetting, and on success every
 * activity held by ActivityCollector is finished.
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
import java.util.Map;

/**
 * 邀请人员界面
 */
public class InvitePersonActivity extends CheckPermissionsActivity implements View.OnClickListener {
    String NAME = "NAME";
    Context mContext;
    ListView listView;
    RecyclerView recyclerView;
    /**
     * Rows shown in the list: departments (type 1) and people (type 2), rebuilt by each load.
     */
    List<InviteBeans> data = new ArrayList<>();
    /**
     * People currently picked, shown in the horizontal strip; the strip (linearLayout) is visible
     * only while this list is non-empty.
     */
    List<InviteBeans> data2 = new ArrayList<>();
    InviteListAdapter adapter;
    InviteGridAdapter inviteGridAdapter;
    String ID = "id";
    /**
     * Parent department id sent to both loads; stays "~" unless the launching intent carries a
     * NAME extra, in which case it takes the ID extra.
     */
    String ids = "~";
    /**
     * Counts onResume calls so the first one, which follows onCreate, skips the resync.
     */
    int index = 0;
    ProgressBar progressBar;
    LinearLayout linearLayout;
    /**
     * People already in the meeting, copied once at creation; their rows ignore taps.
     */
    List<AttendBeans> attendBeansList = new ArrayList<>();
    /**
     * Stays null if the stored JSON fails to parse, because the exception is swallowed;
     * inviteMetting then sends nothing.
     */
    MeettingInfoBean infoBean;
    TextView title;
    String searchContext;// 搜索内容
    EditText editText;
    TextView surePerson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite);
        ActivityCollector.addActivity(this);

        String info = SharePrencesUtils.getInstance().getValue(MainApplication.PERSON);
        try {
            infoBean = new Gson().fromJson(info, MeettingInfoBean.class);
        } catch (Exception e) {

        }
        attendBeansList.clear();
        attendBeansList.addAll(InvitePersonManage.getInstance().getInMeetingPersonList());

        progressBar = findViewById(R.id.progress);
        mContext = InvitePersonActivity.this;
        listView = findViewById(R.id.invite_list);
        recyclerView = findViewById(R.id.recordview);
        linearLayout = findViewById(R.id.invite_layout);
        title = findViewById(R.id.title);
        if (getIntent().hasExtra(NAME)) {
            title.setText(getIntent().getStringExtra(NAME));
            ids = getIntent().getStringExtra(ID);
        }
        initEdit();
        adapter = new InviteListAdapter(InvitePersonActivity.this, data, attendBeansList);
        listView.setAdapter(adapter);

        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.close).setOnClickListener(this);
        surePerson = findViewById(R.id.suer);
        surePerson.setOnClickListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(InvitePersonActivity.this, LinearLayoutManager
                .HORIZONTAL, false));
        inviteGridAdapter = new InviteGridAdapter(InvitePersonActivity.this, getWindowManager().getDefaultDisplay()
                .getWidth(), itemClickListener);
        recyclerView.setAdapter(inviteGridAdapter);
        // data2 is still the empty list it was created as, so the strip always starts hidden here.
        if (data2.size() == 0) {
            linearLayout.setVisibility(View.GONE);
        } else {
            linearLayout.setVisibility(View.VISIBLE);
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A row whose id matches any attendee's getTageUserid is ignored entirely, so
                // people already in the meeting can never be picked or unpicked.
                Boolean alreadyInMeeting = false;
                for (int j = 0; j < attendBeansList.size(); j++) {
                    if (data.get(position).getId().equals(attendBeansList.get(j).getTageUserid())) {
                        alreadyInMeeting = true;
                        break;
                    }
                }
                if (alreadyInMeeting) {//如果存在该人员
                    return;
                }

                if (data.get(position).getType() == 2) {//人员
                    Boolean isCheck = data.get(position).getCheck();
                    data.get(position).setCheck(!isCheck);
                    // The check mark and data2 change together, and ActivityCollector gets the
                    // same change, so the next rebuild of data2 from ActivityCollector.getList()
                    // keeps this pick.
                    if (data.get(position).getCheck()) {//人员在已有列表中是否需要移除
                        data2.add(data.get(position));
                        ActivityCollector.addInviteBean(data.get(position));
                    } else {
                        if (data2.contains(data.get(position))) {
                            data2.remove(data.get(position));
                            ActivityCollector.removeInviteBean(data.get(position));
                        }

                    }

                    adapter.notifyDataSetChanged();
                    inviteGridAdapter.setUserList(data2);
                    if (data2.size() > 0) {
                        linearLayout.setVisibility(View.VISIBLE);
                    } else {
                        linearLayout.setVisibility(View.GONE);
                    }
                } else {//部门
                    // A department tap opens InvitePersonActivityTwo with the department name and
                    // id under the same NAME and ID keys this activity reads in onCreate.
                    Intent intent = new Intent(InvitePersonActivity.this, InvitePersonActivityTwo.class);
                    intent.putExtra(NAME, data.get(position).getName());
                    intent.putExtra(ID, data.get(position).getId());
                    startActivity(intent);
                }

            }
        });
        getOrganization();
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.close) {
            //关闭
            ActivityCollector.finishAll();
        } else if (id == R.id.back) {
            //返回
            finish();
        } else if (id == R.id.suer) {
            //邀请
            inviteMetting();
        }
    }

    /**
     * Tapping a person in the strip unpicks them: their row in data, found by matching id, loses
     * its check mark, and they are removed from data2 and from ActivityCollector.
     */
    InviteGridAdapter.ItemClickListener itemClickListener = new InviteGridAdapter.ItemClickListener() {
        @Override
        public void onItemClick(View view, int position, InviteBeans user) {
            if (data.contains(user)) {//如果选择人员列表中有该用户  那就改变勾选状态
                for (int j = 0; j < data.size(); j++) {
                    if (data.get(j).getId().equals(user.getId())) {
                        data.get(j).setCheck(false);
                    }
                }
                adapter.notifyDataSetChanged();
            }
            data2.remove(user);
            ActivityCollector.removeInviteBean(user);
            inviteGridAdapter.setUserList(data2);
            if (data2.size() > 0) {
                linearLayout.setVisibility(View.VISIBLE);
            } else {
                linearLayout.setVisibility(View.GONE);
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Returning from another screen, data2 is rebuilt from ActivityCollector and each row's
        // check mark is recomputed, so picks made there appear here. On the first call after
        // onCreate, index is 0 and getPerson does this sync instead; index then becomes 1, so
        // every later resume syncs.
        if (index != 0) {
            data2.clear();
            data2.addAll(ActivityCollector.getList());
            if (data2.size() > 0) {
                linearLayout.setVisibility(View.VISIBLE);
            } else {
                linearLayout.setVisibility(View.GONE);
            }
            if (data.size() > 0) {
                for (int i = 0; i < data.size(); i++) {
                    Boolean isSelected = false;
                    for (int j = 0; j < data2.size(); j++) {
                        // A row is checked only if some picked person has the same id, so for
                        // example with picks {7, 9}, only rows with id 7 or 9 end up checked and
                        // all others are cleared.
                        if (data2.get(j).getId().equals(data.get(i).getId())) {//为true时说明该人员已添加
                            isSelected = true;
                            break;
                        }
                    }
                    data.get(i).setCheck(isSelected);
                }
                adapter.notifyDataSetChanged();
            }
            if (inviteGridAdapter != null) {
                inviteGridAdapter.setUserList(data2);
            }
        }
        index = index + 1;

    }

    /**
     * 获取部门
     */
    public void getOrganization() {
        // The progress bar stays visible through the chained getPerson(1) call, which hides it
        // when its own request finishes.
        progressBar.setVisibility(View.VISIBLE);

        String path = SharePrencesUtils.getInstance().getValue(MainApplication.PATH);
        String token = SharePrencesUtils.getInstance().getValue(MainApplication.TOKEN);
        String url = path + "/api-user-center/busi/uc/groupMgr/listTree";
        Map<String, Object> params = new HashMap<>();
        // parentId "~" (the default when no department was passed) asks for the top level;
        // queryChild "0" and the status flags go to the server unchanged.
        params.put("parentId", ids);
        params.put("queryChild", "0");
        params.put("status", "1");
        params.put("userStatus", "1");
        new OkHttpUtils().rquestDataFromePostJson(url, params, token, new OkHttpUtils.JsonCallBack() {
            @Override
            public void Success(String msg) {
                // Clearing here, not in getPerson(1), is what lets departments and people share
                // one list: for example 3 departments and 5 people give 8 rows with the
                // departments first.
                data.clear();
                try {
                    GroupBean groupBean = new Gson().fromJson(msg, GroupBean.class);
                    for (int i = 0; i < groupBean.getData().size(); i++) {
                        InviteBeans listBean = new InviteBeans();
                        listBean.setName(groupBean.getData().get(i).getGroupName());
                        listBean.setId(groupBean.getData().get(i).getId());
                        listBean.setType(1);
                        listBean.setCheck(false);
                        data.add(listBean);
                    }
                } catch (Exception e) {
                }

                // Runs even if parsing failed, so people are still requested after a malformed
                // department reply.
                getPerson(1);
            }

            @Override
            public void Error(String error) {
                // On a failed department request no people are loaded and the list keeps its old
                // rows.
                progressBar.setVisibility(View.GONE);

            }
        });
    }

    /**
     * 获取人员
     */
    public void getPerson(int type) {
        // When getOrganization already showed the progress bar it is left alone; a search call
        // turns it on itself.
        if (progressBar.getVisibility() == View.GONE) {
            progressBar.setVisibility(View.VISIBLE);
        }

        String path = SharePrencesUtils.getInstance().getValue(MainApplication.PATH);
        String token = SharePrencesUtils.getInstance().getValue(MainApplication.TOKEN);
        String url = path + "/api-user-center/busi/uc/generalQuery/queryUserListWithJobName";

        Map<String, Object> params = new HashMap<>();
        List<String> groupIds = new ArrayList<>();
        // Type 1 loads the members of the current department; type 2 searches by the text in
        // searchContext. For type 1, a real department id is wrapped in a one-element list, while
        // the "~" default is sent as the plain string.
        if (type == 1) {
            if (!ids.equals("~")) {
                groupIds.add(ids);
                params.put("groupIds", groupIds);
            } else {
                params.put("groupIds", ids);
            }
        } else {
            params.put("searchKey", searchContext);
            params.put("groupIdPathLike", "");
        }

        params.put("pageNum", "1");
        // One page of up to 3000 users is requested, so no further pages are fetched.
        params.put("pageSize", "3000");
        params.put("userStatus", "1");
        new OkHttpUtils().rquestDataFromePostJson(url, params, token, new OkHttpUtils.JsonCallBack() {
            @Override
            public void Success(String msg) {
                progressBar.setVisibility(View.GONE);
                try {
                    // A search replaces the whole list with matching people, while a department
                    // load appends to the departments already added by getOrganization.
                    if (type == 2) {
                        data.clear();
                    }

                    PersonBean personBean = new Gson().fromJson(msg, PersonBean.class);
                    for (int i = 0; i < personBean.getData().size(); i++) {
                        InviteBeans listBean = new InviteBeans();
                        listBean.setName(personBean.getData().get(i).getUserName());
                        listBean.setId(personBean.getData().get(i).getId());
                        listBean.setPosition(personBean.getData().get(i).getPostName());
                        listBean.setImagePath(personBean.getData().get(i).getAvatars());
                        listBean.setType(2);
                        listBean.setCheck(false);
                        data.add(listBean);
                    }

                } catch (Exception e) {

                }
                // After each load the picks are taken again from ActivityCollector and the check
                // marks are recomputed. This restores picks that setCheck(false) above just
                // cleared, and it also runs when parsing failed.
                data2.clear();
                data2.addAll(ActivityCollector.getList());
                if (data2.size() > 0) {
                    linearLayout.setVisibility(View.VISIBLE);
                } else {
                    linearLayout.setVisibility(View.GONE);
                }

                if (data.size() > 0) {
                    for (int i = 0; i < data.size(); i++) {
                        Boolean isSelected = false;
                        for (int j = 0; j < data2.size(); j++) {
                            if (data2.get(j).getId().equals(data.get(i).getId())) {
                                isSelected = true;
                                break;
                            }
                        }
                        data.get(i).setCheck(isSelected);
                    }

                }
                // The null check guards against a callback that arrives before onCreate has
                // created the grid adapter.
                if (inviteGridAdapter != null) {
                    inviteGridAdapter.setUserList(data2);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void Error(String error) {
                // On error the list is refreshed with whatever data holds, which for a department
                // load is the department rows just added.
                adapter.notifyDataSetChanged();
                progressBar.setVisibility(View.GONE);

            }
        });
    }

    /**
     * 搜索框
     */
    private void initEdit() {
        editText = findViewById(R.id.edit);
        editText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key release of Enter triggers a search, so one press does not search
                // twice.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    //隐藏键盘

                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(InvitePersonActivity.this.getCurrentFocus().getWindowToken(),
                                    InputMethodManager.HIDE_NOT_ALWAYS);
                    searchContext = editText.getText().toString().trim();
                    // Blank or whitespace-only input is ignored; the keyboard is still hidden and
                    // the key is still consumed.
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
                // Emptying the box, for example deleting the last character of a search, reloads
                // the department view from getOrganization, which clears the search results.
                if (TextUtils.isEmpty(s.toString())) {
                    getOrganization();
                }
            }
        });
    }

    /**
     * 邀请人员进入会议
     */
    public void inviteMetting() {
        // The confirm button stays disabled while the request is in flight, so repeated taps
        // cannot send duplicate invitations; every exit path below enables it again.
        surePerson.setEnabled(false);
        progressBar.setVisibility(View.VISIBLE);
        String path = SharePrencesUtils.getInstance().getValue(MainApplication.PATH);
        String token = SharePrencesUtils.getInstance().getValue(MainApplication.TOKEN);

        String url = path + "/api-im-logic/busi/meeting/inviteUserToMeeting";
        Map<String, Object> params = new HashMap<>();
        List<InviteUserBean> invitedUserList = new ArrayList<>();
        // Each picked person becomes one entry holding their id, name and position.
        for (int i = 0; i < data2.size(); i++) {
            InviteUserBean userBean = new InviteUserBean();
            userBean.setUserId(data2.get(i).getId());
            userBean.setUserName(data2.get(i).getName());
            userBean.setJobName(data2.get(i).getPosition());
            invitedUserList.add(userBean);
        }
        params.put("invitedUserList", invitedUserList);
        // Without parsed meeting info there is no meeting to invite to, and no request is sent;
        // the button and progress are put back.
        if (null != infoBean) {
            if (!TextUtils.isEmpty(infoBean.getMeetingId())) {
                params.put("meetingId", infoBean.getInviteMeetingId());
            } else {
                surePerson.setEnabled(true);
                progressBar.setVisibility(View.GONE);
                return;
            }
        } else {
            surePerson.setEnabled(true);
            progressBar.setVisibility(View.GONE);
            return;
        }
        new OkHttpUtils().rquestDataFromePostJson(url, params, token, new OkHttpUtils.JsonCallBack() {
            @Override
            public void Success(String msg) {
                progressBar.setVisibility(View.GONE);

                // On success every activity held by ActivityCollector is finished, which leaves
                // the whole invite flow, not just this screen.
                ActivityCollector.finishAll();
                surePerson.setEnabled(true);
            }

            @Override
            public void Error(String error) {
                surePerson.setEnabled(true);
                progressBar.setVisibility(View.GONE);
                // The error toast uses mContext, which onCreate set to this activity.
                Toast.makeText(mContext, getString(R.string.invite_error), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
