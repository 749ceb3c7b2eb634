/*
 * Shows attendees as square RecyclerView tiles with a name and an avatar, using the item_attend2
 * layout. setUserList copies the given list into the adapter's own list and refreshes every row,
 * while setRejectList flags one entry and refreshes only that row. Each bind loads the avatar
 * through Glide, sending the stored token as a Cookie header. Cancelled rows show a progress
 * overlay that switches from a spinner to text once the row is rejected.
 */
package com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.solrotra.cloud.office.busi.smartlink.MainApplication;
import com.solrotra.cloud.office.busi.smartlink.R;
import com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.SharePrencesUtils;

import java.util.ArrayList;
import java.util.List;

public class AttenderSoundAdapter extends RecyclerView.Adapter<AttenderSoundAdapter.ViewHold> {

    List<AttendBeans> userList = new ArrayList<>();
    Context context;
    private int itemSize = 200;
    /**
     * This is read once, when the adapter is built, so a token saved later does not reach this
     * instance.
     */
    String cookie = SharePrencesUtils.getInstance().getValue(MainApplication.TOKEN);

    public AttenderSoundAdapter(Context context, int width) {
        this.context = context;
        // Six tiles fill the width after 40 px of margin: a width of 640 gives (640-40)/6 = 100. A
        // width of 0 or less keeps the 200 px default.
        if(width>0){
            itemSize =(width -40)/6;
        }
    }


    public void setUserList(List<AttendBeans> userList) {
        // A null list is ignored, so the current rows stay on screen. The entries are copied into
        // the adapter's list, so later changes to the caller's list do not show until this is
        // called again.
        if(userList!=null){
            this.userList.clear();
            this.userList.addAll(userList);
            notifyDataSetChanged();
        }
    }

    @Override
    public ViewHold onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_attend2,parent,false);
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        params.height = params.width = itemSize;
        view.setLayoutParams(params);
        return new ViewHold(view);
    }

    @Override
    public void onBindViewHolder(ViewHold holder, int position) {
        AttendBeans bean = userList.get(position);
        // Live rows are tagged with their Long user id. Cancelled rows get an Integer 123, which
        // differs from the Long 123L that the video adapter uses.
        if(!bean.getIscancel()){
            holder.root.setTag(bean.getUserid());
            holder.progLayout.setVisibility(View.GONE);
        }else {
            holder.root.setTag(123);
            // For a cancelled row, the overlay is shown only while it is loading. A rejected row
            // shows the text in place of the spinner.
            if(bean.getLoading()){
                holder.progLayout.setVisibility(View.VISIBLE);
                if(bean.getReject()){
                    holder.progText.setVisibility(View.VISIBLE);
                    holder.progressBar.setVisibility(View.GONE);
                }else {
                    holder.progText.setVisibility(View.GONE);
                    holder.progressBar.setVisibility(View.VISIBLE);
                }
            }else {
                holder.progLayout.setVisibility(View.GONE);
            }
        }
        holder.userImage.setTag(position);
        holder.userName.setText(bean.getName());
        GlideUrl glideUrl = new GlideUrl(MainApplication.outPath(bean.getAvatars()), new LazyHeaders.Builder()
                .addHeader("Cookie", cookie)
                .build());
        Glide.with(MainApplication.getAppContext()).load(glideUrl)
                .error(R.drawable.user_error)
                .into(holder.userImage);
    }


    @Override
    public int getItemCount() {
        return userList == null? 0 : userList.size();
    }


    class ViewHold extends RecyclerView.ViewHolder{
        View root;
        ImageView userImage,progressBar;
        TextView userName;
        TextView progText;
        RelativeLayout progLayout;

        ViewHold(View itemView) {
            super(itemView);
            this.root = itemView;
            userImage = itemView.findViewById(R.id.item_image);
            userName = itemView.findViewById(R.id.item_user);
            progressBar = itemView.findViewById(R.id.progress);
            progText = itemView.findViewById(R.id.progress_text);
            progLayout = itemView.findViewById(R.id.progress_layout);

        }

    }

    public void setRejectList(String userId) {
        int index = -1;
        for(int i = 0;i<userList.size();i++){
            // This matches on the string id, not the numeric one, and only the first match is
            // flagged.
            if(userList.get(i).getTageUserid().equals(userId)){
                index = i;
                userList.get(i).setReject(true);
                break;
            }
        }
        if(index!=-1){
            notifyItemChanged(index);
        }
    }
}
