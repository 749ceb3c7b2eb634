/*
 * RecyclerView adapter that shows invited people as square avatar cells in a grid. setUserList
 * copies the given beans into the adapter's own list and refreshes it. onCreateViewHolder sizes
 * each cell from the width given to the constructor, and onBindViewHolder tags the cell with its
 * bean and loads the avatar through Glide. One click listener is shared by all cells: it reads the
 * bean back from that tag and passes it, with its current index, to the ItemClickListener.
 */
package com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.solrotra.cloud.office.busi.smartlink.MainApplication;
import com.solrotra.cloud.office.busi.smartlink.R;
import com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.SharePrencesUtils;

import java.util.ArrayList;
import java.util.List;

public class InviteGridAdapter extends RecyclerView.Adapter<InviteGridAdapter.ViewHold> {
    Context context;
    /**
     * This list belongs to the adapter and changes only through setUserList, so edits to a
     * caller's list show nowhere until that list is passed in again.
     */
    List<InviteBeans> userList = new ArrayList<>();
    private int itemSize = 50;
    /**
     * Read once when the adapter is built, so a token stored later is not seen by this instance.
     */
    String cookie = SharePrencesUtils.getInstance().getValue(MainApplication.TOKEN);
    String head =SharePrencesUtils.getInstance().getValue(MainApplication.PATH);
    private ItemClickListener listener;

    public InviteGridAdapter(Context context,  int Width, ItemClickListener listener) {
        this.context = context;
        this.listener = listener;
        if(Width>0){
            // Cell side in pixels is 8 cells across after a 40 px allowance, using integer
            // division: width 1080 gives (1080-40)/8 = 130. A width of 0 or less keeps the default
            // of 50.
            itemSize=(Width-40)/8;
        }
    }


    /**
     * A null list is ignored and the old rows stay, while an empty list clears the grid.
     */
    public void setUserList(List<InviteBeans> users){
        if(users!=null){
            userList.clear();
            userList.addAll(users);
            notifyDataSetChanged();
        }
    }
    @Override
    public ViewHold onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_attend2, parent, false);
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        // Width and height both take itemSize, so every cell is square.
        params.width = params.height = itemSize;
        view.setLayoutParams(params);
        view.setOnClickListener(onClickListener);
        return new ViewHold(view);
    }

    @Override
    public void onBindViewHolder(ViewHold holder, int position) {
        // The tag is set before the early return below, so cells without an avatar still answer
        // clicks.
        holder.root.setTag(userList.get(position));
        holder.userImage.setTag(position);

        // The avatar request sends the stored token as a Cookie header. Failed loads, and people
        // without an avatar, show the error drawable.
        if (userList.get(position).getImagePath() == null) {
            // Clearing first stops a load started earlier for this recycled view from replacing
            // the error drawable later.
            Glide.with(MainApplication.getAppContext()).clear(holder.userImage);
            holder.userImage.setImageResource(R.drawable.user_error);
            return;
        }
        GlideUrl url=new GlideUrl(MainApplication.outPath(userList.get(position).getImagePath()), new LazyHeaders.Builder().addHeader("Cookie",cookie).build());
        Glide.with(MainApplication.getAppContext()).load(url).error(R.drawable.user_error) .into(holder.userImage);

    }

    @Override
    public int getItemCount() {
        return userList == null ? 0 : userList.size();
    }

    class ViewHold extends RecyclerView.ViewHolder {
        View root;
        ImageView userImage;

        ViewHold(View view) {
            super(view);
            root = view;
            userImage = view.findViewById(R.id.item_image);
        }
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            InviteBeans bean = (InviteBeans) v.getTag();
            if (bean == null) {
                return;
            }
            if (listener != null) {
                // The position is looked up at click time through the bean's equals, so it
                // reflects the list as it is now; a bean no longer in the list is ignored.
                int pos = userList.indexOf(bean);
                if (pos < 0 || pos >= userList.size()) {
                    return;
                }
                listener.onItemClick(v, pos, bean);
            }
        }
    };

    public interface ItemClickListener {
        void onItemClick(View v, int pos, InviteBeans bean);
    }
}
