/*
 * ListView adapter over a list of Zoom SDK InMeetingUserInfo entries, held by reference. getView
 * inflates the item layout once for each new row and keeps its image and name views in a holder
 * stored on the view's tag, so recycled rows reuse them.
 */
package com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrotra.cloud.office.busi.smartlink.R;

import java.util.List;

import us.zoom.sdk.InMeetingUserInfo;

public class MicroPhoneListAdapter extends BaseAdapter {
    Context context;
    List<InMeetingUserInfo> beanList;
    private int itemSize=200;

    public MicroPhoneListAdapter(Context context, int Width, List<InMeetingUserInfo> beanList) {
        this.context = context;
        this.beanList = beanList;

        if(Width>0){
            // Computed with integer division as (Width-10)/6, so 610 gives 100; a width of 0 or
            // less keeps the default of 200.
            itemSize = (Width-10)/6;
        }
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
        ViewHolder holder=null;
        if(convertView == null){
            holder=new ViewHolder();
            // Inflated with a null parent, so the layout attributes on the root element are
            // dropped.
            convertView= LayoutInflater.from(context).inflate(R.layout.item_attend2,null);
            holder.userImage=convertView.findViewById(R.id.item_image);
            holder.userName=convertView.findViewById(R.id.item_user);

            convertView.setTag(holder);
        }else {
            holder=(ViewHolder)convertView.getTag();
        }

        return convertView;
    }

    private class ViewHolder{
        ImageView userImage;
        TextView userName;
    }
}
