/*
 * ListView adapter for managing meeting attendees. Each AttendBeans row is either a person or,
 * when getLine() is true, a divider that counts the people who have not joined yet. A row not
 * marked cancelled shows the name, with a host suffix when the conference user with the same id is
 * the host, plus a more icon. A cancelled row offers a re-invite button, which inviteMetting turns
 * into a POST carrying that person and the stored meeting info. While a bean's loading flag is
 * set, its button stays disabled with an inviting label until setRejectList clears the flag for
 * that user and refreshes.
 */
package com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.solrotra.cloud.office.busi.smartlink.MainApplication;
import com.solrotra.cloud.office.busi.smartlink.R;
import com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.InvitePersonManage;
import com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.SharePrencesUtils;
import com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.http.OkHttpUtils;
import com.google.gson.Gson;
import com.zipow.videobox.confapp.CmmUser;
import com.zipow.videobox.confapp.ConfMgr;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ManageAdapter extends BaseAdapter {
    Context context;
    List<AttendBeans> beanList;
    /**
     * Stays null when no JSON is stored or parsing fails, and inviteMetting then sends nothing.
     */
    MeettingInfoBean infoBean;
    String cookie = SharePrencesUtils.getInstance().getValue(MainApplication.TOKEN);
    String head;

    public ManageAdapter(Context context, List<AttendBeans> beanList) {
        this.context = context;
        this.beanList = beanList;
        head = SharePrencesUtils.getInstance().getValue(MainApplication.PATH);
        // Any exception from reading or parsing is swallowed, which leaves infoBean null.
        try {
            String str = SharePrencesUtils.getInstance().getValue(MainApplication.PERSON);
            infoBean = new Gson().fromJson(str, MeettingInfoBean.class);
        }catch (Exception e){}
    }

    @Override
    public int getCount() {
        return beanList == null ? 0 : beanList.size();
    }

    @Override
    public Object getItem(int position) {
        return beanList == null ? null : beanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position,  View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // With a null parent, the layout attributes on the root element are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.manage_item, null);
            holder.userImage = convertView.findViewById(R.id.itme_image);
            holder.more = convertView.findViewById(R.id.itme_more);
            holder.line = convertView.findViewById(R.id.line);
            holder.userName = convertView.findViewById(R.id.itme_username);
            holder.userType  = convertView.findViewById(R.id.itme_usertype);
            holder.inviteText = convertView.findViewById(R.id.invite_again);
            holder.bigeLayout = convertView.findViewById(R.id.invite_layout);
            holder.lineview = convertView.findViewById(R.id.line_view);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        AttendBeans bean = beanList.get(position);
        String name = bean.getName();
        String jobName = bean.getJobName();
        String imgPath = bean.getAvatars();

        // Both branches set all three views, because recycled views move between divider rows and
        // person rows.
        if (bean.getLine()) {
            holder.bigeLayout.setVisibility(View.GONE);
            holder.line.setVisibility(View.VISIBLE);
            int notJoined = 0;
            int size = beanList.size();
            // The count leaves out the people in the meeting and the divider row itself: with 10
            // rows and 6 people in the meeting list, 10 - 6 - 1 = 3.
            notJoined = size - InvitePersonManage.getInstance().getInMeetingPersonList().size() -1;

            holder.line.setText(context.getString(R.string.no_join)+""+notJoined);
            holder.lineview.setVisibility(View.GONE);
        } else {
            holder.bigeLayout.setVisibility(View.VISIBLE);
            holder.line.setVisibility(View.GONE);
            holder.lineview.setVisibility(View.VISIBLE);
        }

        if (!bean.getIscancel()) {//未取消
            // Looked up by getUserid() in the running conference; a null result or a user who is
            // not the host gives the plain name.
            CmmUser user = ConfMgr.getInstance().getUserById(bean.getUserid());
            if (user != null && user.isHost()) {
                holder.userName.setText(name+context.getString(R.string.meeting_host2));
            }else {
                holder.userName.setText(name);
            }
            holder.more.setVisibility(View.VISIBLE);
            holder.inviteText.setVisibility(View.GONE);
        } else {
            holder.more.setVisibility(View.GONE);
            holder.inviteText.setVisibility(View.VISIBLE);

            if (bean.getLoading()) {
                holder.inviteText.setText(context.getString(R.string.inviting));
                holder.inviteText.setEnabled(false);
                // The no-op listener replaces any re-invite listener left on this recycled view,
                // so a tap during inviting does nothing.
                holder.inviteText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            } else {
                holder.inviteText.setEnabled(true);
                holder.inviteText.setText(context.getString(R.string.invite_again));
                // holder is assigned twice, so it is not effectively final and the anonymous
                // listener cannot capture it; this copy can be captured instead.
                ViewHolder viewHolder = holder;
                holder.inviteText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses the bean captured at this bind; if the row is rebound to another
                        // bean, a new listener replaces this one.
                        inviteMetting(bean,viewHolder.inviteText);
                    }
                });
            }
            holder.userName.setText(name);
        }
        holder.userType.setText(jobName);
        // The avatar loads for every row, the divider included, and Glide.with(context) ties the
        // request to the adapter's context.
        GlideUrl url=new GlideUrl(MainApplication.outPath(imgPath), new LazyHeaders.Builder().addHeader("Cookie",cookie).build());
        Glide.with(context).load(url).error(R.drawable.erro2).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(holder.userImage);
        return convertView;
    }

    /**
     * Clears the loading flag of the first attendee whose tageUserid equals userId, then refreshes
     * the list so that row's button is enabled again; when no attendee matches, nothing is
     * redrawn.
     */
    public void setRejectList(String userId) {
        int pos = -1;
        for (int i = 0; i < beanList.size(); i++) {
            AttendBeans bean = beanList.get(i);
            if (bean.getTageUserid().equals(userId)) {
                bean.setLoading(false);
                pos = i;
                break;
            }
        }
        if (pos != -1) {
            notifyDataSetChanged();
        }
    }

    private class ViewHolder {
        TextView userName,userType,inviteText,line;
        ImageView userImage,more;
        RelativeLayout bigeLayout;
        View lineview;
    }

    //再次邀请与会人员
    public void inviteMetting(AttendBeans bean, final View view) {
        view.setEnabled(false);
        String path = SharePrencesUtils.getInstance().getValue(MainApplication.PATH);
        String token = SharePrencesUtils.getInstance().getValue(MainApplication.TOKEN);
        // The endpoint is the stored PATH prefix followed by a fixed API path.
        String url=path+"/api-im-logic/busi/meeting/inviteUserToMeeting";
        HashMap<String,Object>map=new HashMap<>();

        List<InviteUserBean> inviteUserBeans =new ArrayList<>();
        InviteUserBean item=new InviteUserBean();
        item.setUserId(bean.getTageUserid());
        item.setUserName(bean.getName());
        item.setJobName(bean.getJobName());
        inviteUserBeans.add(item);
        map.put("invitedUserList",inviteUserBeans);
        // Without stored meeting info or a meeting id, no request is sent and the view is enabled
        // again.
        if (infoBean == null || TextUtils.isEmpty(infoBean.getMeetingId())) {
            view.setEnabled(true);
            return;
        }
        map.put("meetingId", infoBean.getInviteMeetingId());

        // The stored token is passed to OkHttpUtils together with the JSON body built from the
        // map.
        new OkHttpUtils().rquestDataFromePostJson(url, map, token, new OkHttpUtils.JsonCallBack() {

            @Override
            public void Success(String res) {
                // The response body is not read; enabling the view in both callbacks lets the user
                // try again after either result.
                view.setEnabled(true);
            }

            @Override
            public void Error(String error) {
                view.setEnabled(true);
            }
        });
    }
}
