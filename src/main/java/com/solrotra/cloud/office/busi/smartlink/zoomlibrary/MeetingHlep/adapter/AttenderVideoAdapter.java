/*
 * Shows attendees as square RecyclerView tiles. A tile renders a live Zoom video unit when the
 * conference reports that the user is sending video, and an avatar otherwise. setUserList drops
 * duplicate string ids and copies the rest without notifying, so the change shows only after a
 * refresh. A tile click turns the tapped user id into a position, reports it to the
 * ItemClickListener and records it as selected. getSelectedUserId reads that selection back, so a
 * second click on the selected tile is ignored. changeItme and setRejectList refresh single rows.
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
import com.zipow.videobox.confapp.CmmUser;
import com.zipow.videobox.confapp.ConfMgr;

import java.util.ArrayList;
import java.util.List;

import us.zoom.sdk.MobileRTCVideoUnitRenderInfo;
import us.zoom.sdk.MobileRTCVideoView;

public class AttenderVideoAdapter extends RecyclerView.Adapter<AttenderVideoAdapter.ViewHold> {

    List<AttendBeans> beansList = new ArrayList<>();
    Context context;
    private ItemClickListener listener;
    private int itemSize = 200;
    String cookie = SharePrencesUtils.getInstance().getValue(MainApplication.TOKEN);
    public AttenderVideoAdapter(Context context,int width,ItemClickListener listener) {
        this.context = context;
        this.listener = listener;
        // Five tiles fill the width: a width of 500 gives 100 px. A width of 0 or less keeps the
        // 200 px default.
        if(width>0){
            itemSize =width/5;
        }

    }

    /**
     * Takes a tile size in pixels, not a container width like the constructor does. Tiles that
     * exist take it when they are bound again.
     */
    public void updateSize(int size){
        this.itemSize = size;
        notifyDataSetChanged();
    }



    @Override
    public ViewHold onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_attend,parent,false);
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        params.height = params.width = itemSize;
        view.setLayoutParams(params);
        // One shared listener serves every tile. It reads the user id from the root view's tag,
        // which onBindViewHolder always sets to a Long.
        view.setOnClickListener(onClickListener);
        return new ViewHold(view);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The cast needs a Long. A live row holds its user id and a cancelled row holds 123L.
            Long userid = (Long) v.getTag();
            // tag 123 marks a cancelled attendee
            if(userid==123){
                return;
            }
            // The Long is unboxed and compared by value with the long from getSelectedUserId, so
            // clicking the tile that is already selected does nothing.
            if(userid==getSelectedUserId()){
               return;
            }
            if(listener!=null){
                // The loop scans the whole list and keeps the last match. If nothing matches,
                // position stays 0 and the first tile is reported.
                int position = 0;
                for(int i=0;i<beansList.size();i++){
                    if(userid.equals(beansList.get(i).getUserid())){
                        position = i;
                    }
                }
                // This only catches an empty list, where position 0 is out of range.
                if(position>=beansList.size()){
                    return;
                }
                listener.onItemClick(v,position,beansList.get(position));
                // selected is set after the callback, so inside onItemClick getSelectedUserId
                // still returns the previous selection.
                selected = position;
            }
        }
    };


    public void setUserList(List<AttendBeans> userList) {
        if(userList!=null){
            // Later duplicates by string id are removed and the first of each is kept. The inner
            // loop runs backwards, so removing index j shifts only entries that were already
            // checked. For example, ids [a,b,a,a] become [a,b]. The caller's list is changed in
            // place, so it must support remove.
            for(int i = 0;i<userList.size()-1;i++){
                for(int j =  userList.size()-1;j>i;j--){
                    if(userList.get(j).getTageUserid().equals(userList.get(i).tageUserid)){
                       userList.remove(j);
                    }
                }
            }
        }
        // No notify happens here, and selected is not reset, so it may point at a different user
        // afterwards.
        this.beansList.clear();
        if(userList!=null){
           this.beansList.addAll(userList);
        }
    }

    public void setRejectList(String userId) {
        int index = -1;
        for(int i = 0;i<beansList.size();i++){
            // This matches on the string id, and only the first match is flagged and refreshed.
            if(beansList.get(i).getTageUserid().equals(userId)){
                index = i;
                beansList.get(i).setReject(true);
                break;
            }
        }
        if(index!=-1){
            notifyItemChanged(index);
        }
    }

    @Override
    public void onBindViewHolder(ViewHold holder, int position) {
        AttendBeans bean = beansList.get(position);
        holder.nameText.setText(bean.getName());
        holder.videoView.setTag(position);
        // Every bind resets the size, background, video units, tag and visibility, because recycled
        // views carry the state of their previous row. Clearing the old video units means a
        // recycled view renders only this user, or nobody.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.root.getLayoutParams();
        params.height = params.width = itemSize;
        holder.root.setLayoutParams(params);
        holder.root.setBackgroundResource(R.drawable.video_bg);
        holder.videoView.getVideoViewManager().removeAllAttendeeVideoUnit();
        if(!bean.getIscancel()){
            Long userid = bean.getUserid();
            holder.root.setTag(userid);

            // Video state is read from the conference manager at bind time. A user the manager
            // does not know gets the avatar.
            CmmUser cmmUser = ConfMgr.getInstance().getUserById(userid);
            holder.progLayout.setVisibility(View.GONE);
            if(cmmUser!=null){
                // When the user is sending video, the tile shows the video unit and hides the
                // avatar.
                if(cmmUser.getVideoStatusObj().getIsSending()){
                    holder.videoView.getVideoViewManager().addAttendeeVideoUnit(userid,holder.renderInfo);
                    holder.imageView.setVisibility(View.GONE);
                }else {
                    setItemImage(holder.imageView,bean.getAvatars());
                }
            }else {
                setItemImage(holder.imageView,bean.getAvatars());
            }
        }else {
            // The tag is a Long so that the click listener's cast succeeds and its 123 check skips
            // this tile.
            holder.root.setTag(123L);
            if(beansList.get(position).getLoading()){
                holder.progLayout.setVisibility(View.VISIBLE);
                if(beansList.get(position).getReject()){
                    holder.progText.setVisibility(View.VISIBLE);
                    holder.progressBar.setVisibility(View.GONE);
                }else {
                    holder.progText.setVisibility(View.GONE);
                    holder.progressBar.setVisibility(View.VISIBLE);
                }
                setItemImage(holder.imageView,bean.getAvatars());
            }else {
                holder.progLayout.setVisibility(View.GONE);
                // A cancelled row that is not loading shows no overlay, no avatar and no video,
                // only the name.
                holder.imageView.setVisibility(View.GONE);
            }




        }
    }

    /**
     * This makes the avatar visible before loading it, because the bind step may have hidden it
     * for a previous user.
     */
    public void setItemImage(ImageView imageView,String avatar){
        imageView.setVisibility(View.VISIBLE);
        GlideUrl glideUrl = new GlideUrl(MainApplication.outPath(avatar), new LazyHeaders.Builder()
                .addHeader("Cookie",cookie)
                .build());
        Glide.with(MainApplication.getAppContext()).load(glideUrl)
                .error(R.drawable.user_error)
                .into(imageView);
    }

    public void changeItme(Long userid){
        for(int i = 0;i<beansList.size();i++){
            if(beansList.get(i).getUserid()!=null){
                // Both ids are cut to int before the comparison, so only their low 32 bits are
                // matched. Every matching row is refreshed, not just the first. userid must be
                // non-null.
                if((int) beansList.get(i).getUserid().longValue() == (int) userid.longValue()){
                    notifyItemChanged(i);
                }
            }
        }
    }



    @Override
    public int getItemCount() {
        return beansList == null? 0 : beansList.size();
    }


    public class ViewHold extends RecyclerView.ViewHolder{
        View root;
        MobileRTCVideoView videoView;
        ImageView imageView,progressBar;
        TextView nameText;
        TextView progText;
        RelativeLayout progLayout;
        MobileRTCVideoUnitRenderInfo renderInfo;
        ViewHold(View itemView) {
            super(itemView);
             root = itemView;
            videoView = itemView.findViewById(R.id.item_videoView);
            nameText = itemView.findViewById(R.id.item_name);
            imageView = itemView.findViewById(R.id.item_imageView);
            progressBar = itemView.findViewById(R.id.progress);
            progText = itemView.findViewById(R.id.progress_text);
            progLayout = itemView.findViewById(R.id.progress_layout);
            // This places this video surface above the window's other media surfaces.
            videoView.setZOrderMediaOverlay(true);
            // The placement is given in percent, so the video covers the whole view from 0,0 to
            // 100,100.
            renderInfo= new MobileRTCVideoUnitRenderInfo(0, 0, 100, 100);
            renderInfo.aspect_mode=3;
        }

        /**
         * This runs the same path as a user tap, including the check that ignores the already
         * selected tile.
         */
        public void autoClick(){
            root.performClick();
        }

    }

    /**
     * This is the position of the last clicked tile, or -1 before any click.
     */
    int selected = -1;

    public long getSelectedUserId(){
       // A position that is out of range, including -1, gives -1.
       if(selected<0||selected>=beansList.size()){
           return -1;
       }
       // This unboxes the entry's Long userid, so that entry must have one.
       return  beansList.get(selected).userid;
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position, AttendBeans data);
    }
}
