/*
 * Fills a list of conference users, each row with a check mark. The list passed in is held, not
 * copied, so changes to it show on the next notify. Each row's screen name is read as JSON holding
 * a name, a job and an avatar. If parsing fails, the raw screen name is shown with an empty job
 * and no avatar. The avatar loads through Glide with the stored token as a Cookie header and is
 * cropped to a circle.
 */
package com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.solrotra.cloud.office.busi.smartlink.MainApplication;
import com.solrotra.cloud.office.busi.smartlink.R;
import com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.SharePrencesUtils;
import com.google.gson.Gson;

import java.util.List;

public class DialogAdapter extends BaseAdapter {

    List<DialogBeans> beanList;

    Context context;

    String cookie = SharePrencesUtils.getInstance().getValue(MainApplication.TOKEN);
    public DialogAdapter(Context context, List<DialogBeans> beanList) {
        this.context = context;
        this.beanList = beanList;
    }

    @Override
    public int getCount() {
        return beanList==null?0:beanList.size();
    }

    @Override
    public Object getItem(int position) {
        return beanList==null?null:beanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Row views are reused. The holder is stored as the view's tag so that each reuse skips
        // the findViewById calls.
        if(convertView==null){
            holder = new ViewHolder();
            // The view is inflated with a null parent, so the layout params of the layout's root
            // are not applied.
            View view = LayoutInflater.from(context).inflate(R.layout.manage_item2,null);
            holder.userImage = view.findViewById(R.id.itme_image);
            holder.checkBox = view.findViewById(R.id.check);
            holder.userName = view.findViewById(R.id.itme_username);
            holder.userType = view.findViewById(R.id.itme_usertype);
            view.setTag(holder);
            convertView = view;
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        String userName = beanList.get(position).getCmmUser().getScreenName();
        String job = "";
        String avatars = "";
        try {
            // A screen name that is not JSON lands in the catch and keeps its raw text. Gson
            // returns null for null input, and the NullPointerException that follows is caught the
            // same way. Valid JSON that lacks a field sets that field to null.
            PersonNameBean bean = new Gson().fromJson(userName, PersonNameBean.class);
            userName = bean.getUserName();
            job = bean.getJobName();
            avatars = bean.getAvatars();
        }catch (Exception e){

        }
        holder.userName.setText(userName);
        holder.userType.setText(job);
        GlideUrl glideUrl = new GlideUrl(MainApplication.outPath(avatars), new LazyHeaders.Builder()
                .addHeader("Cookie",cookie)
                .build());
        Glide.with(context).load(glideUrl)
                .error(R.drawable.erro2)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(holder.userImage);
        // getCheck unboxes isCheck, which has no default, so each DialogBeans needs setCheck
        // before it is shown.
        if(beanList.get(position).getCheck()){
            holder.checkBox.setImageResource(R.drawable.checked);
        }else {
            holder.checkBox.setImageResource(R.drawable.uncheck);
        }
        return convertView;
    }

    private class ViewHolder{
        TextView userName,userType;
        ImageView userImage;
        ImageView checkBox;

    }
}
