/*
 * ListView adapter for choosing people to invite. Each InviteBeans row is either a department
 * (type 1), shown with a department icon, its name and a next arrow, or a person, shown with a
 * round avatar, name and position. For a person row, the attendee list decides between a joined
 * label and a check image that mirrors the bean's check flag. Both lists are held by reference, so
 * a caller that changes them must call notifyDataSetChanged before the rows are bound again.
 */
package com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.solrotra.cloud.office.busi.smartlink.MainApplication;
import com.solrotra.cloud.office.busi.smartlink.R;
import com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.ScalableImageView;
import com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.SharePrencesUtils;

import java.util.List;

public class InviteListAdapter extends BaseAdapter {
    Activity context;
    /**
     * These lists are not copied; every getView reads the caller's lists directly.
     */
    List<InviteBeans> beanList;
    List<AttendBeans> attendBeansList;
    String cookie = "";

    public InviteListAdapter(Activity context, List<InviteBeans> beanList, List<AttendBeans> attendBeansList) {
        this.context = context;
        this.beanList = beanList;
        this.attendBeansList = attendBeansList;
        // The token is read once here and sent as the Cookie header of every avatar request.
        cookie = SharePrencesUtils.getInstance().getValue(MainApplication.TOKEN);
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating with a null parent drops the layout attributes set on the item's root
            // element.
            convertView = LayoutInflater.from(context).inflate(R.layout.invite_item, null);
            holder.userImage = convertView.findViewById(R.id.itme_image);
            holder.checkBox = convertView.findViewById(R.id.check);
            holder.userName = convertView.findViewById(R.id.itme_username);
            holder.userType = convertView.findViewById(R.id.itme_usertype);
            holder.goNext = convertView.findViewById(R.id.gonext);
            holder.userDepartment = convertView.findViewById(R.id.itme_department);
            holder.personLayout = convertView.findViewById(R.id.personlayout);
            holder.joinText = convertView.findViewById(R.id.join_text);

            // Recycled rows reuse the views found here instead of searching the layout again.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        InviteBeans bean = beanList.get(position);
        // Both branches set the visibility of all five switching views, because a recycled view
        // may last have shown the other kind of row.
        if (bean.type == 1) {
            holder.personLayout.setVisibility(View.GONE);
            holder.userDepartment.setVisibility(View.VISIBLE);
            holder.goNext.setVisibility(View.VISIBLE);
            holder.checkBox.setVisibility(View.GONE);

            holder.userDepartment.setText(bean.getName());
            holder.userImage.setImageResource(R.drawable.department);

            holder.joinText.setVisibility(View.GONE);
        } else {
            holder.personLayout.setVisibility(View.VISIBLE);
            holder.userDepartment.setVisibility(View.GONE);
            holder.goNext.setVisibility(View.GONE);
            holder.userName.setText(bean.getName());
            holder.userType.setText(bean.getPosition());
            String imgPath = bean.getImagePath();
            // With no image path, no request is made for this row: a load still running for the
            // recycled view is cleared and the error image is shown.
            if (imgPath != null) {
                GlideUrl url = new GlideUrl(MainApplication.outPath(imgPath), new LazyHeaders.Builder().addHeader("Cookie", cookie).build());
                Glide.with(MainApplication.getAppContext()).load(url).error(R.drawable.erro2)
                        .apply(RequestOptions.bitmapTransform(new CircleCrop())).into(holder.userImage);
            } else {
                Glide.with(MainApplication.getAppContext()).clear(holder.userImage);
                holder.userImage.setImageResource(R.drawable.erro2);
            }
            //如果点击的item已经在会议中，图标隐藏
            Boolean inMeeting = false;
            // The person counts as already in the meeting when their id equals any attendee's
            // tageUserid. The scan stops at the first match, and an empty attendee list leaves the
            // flag false. Each person row scans the whole attendee list again.
            for (int i = 0; i < attendBeansList.size(); i++) {
                AttendBeans vo = attendBeansList.get(i);
                if (bean.getId().equals(vo.getTageUserid())) {
                    inMeeting  = true;
                    break;
                } else {
                    inMeeting = false;
                }
            }
            if (inMeeting) {//已在会议中
                holder.checkBox.setVisibility(View.GONE);
                holder.joinText.setVisibility(View.VISIBLE);
            } else {
                holder.joinText.setVisibility(View.GONE);
                holder.checkBox.setVisibility(View.VISIBLE);
                // The image follows getCheck() at bind time, so a changed flag appears only after
                // the row is bound again.
                if (beanList.get(position).getCheck()) {
                    holder.checkBox.setImageResource(R.drawable.checked);
                } else {
                    holder.checkBox.setImageResource(R.drawable.uncheck);
                }
            }
        }
        return convertView;
    }

    /**
     * Person rows use personLayout, userName and userType, while department rows use
     * userDepartment and goNext.
     */
    private class ViewHolder {
        LinearLayout personLayout;
        ImageView checkBox;
        TextView joinText,userName,userType,userDepartment;
        ScalableImageView userImage;
        ImageView goNext;
    }
}
