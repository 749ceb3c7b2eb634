package com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.google.gson.Gson;
import com.solrotra.cloud.office.busi.smartlink.MainApplication;
import com.solrotra.cloud.office.busi.smartlink.R;
import com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.SharePrencesUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * Voice meeting grid of the users whose microphone is open: avatar and name from the screen-name
 * JSON. The avatars of the shown tiles pulse while the grid is up, marking them as speakers.
 * Holds the caller's list by reference.
 */
public class SoudGridAdapter extends BaseAdapter {
    Context context;
    List<InMeetingUserInfoBean> beanList;
    private int itemSize = 200;
    String cookie = SharePrencesUtils.getInstance().getValue(MainApplication.TOKEN);
    /** Avatar views of the tiles bound since the last cleanImages; the pulse runs over them. */
    List<ImageView> images = new ArrayList<>();
    Disposable timer;

    /**
     * Four tiles share the width, so a 1080 px width gives 270 px high tiles. A width of 0 or
     * less keeps 200 px.
     */
    public SoudGridAdapter(Context context, List<InMeetingUserInfoBean> beanList, int width) {
        this.context = context;
        this.beanList = beanList;
        if (width > 0) {
            itemSize = width / 4;
        }
    }

    @Override
    public int getCount() {
        return beanList == null ? 0 : beanList.size();
    }

    @Override
    public Object getItem(int position) {
        return beanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_attend2, parent, false);
            convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemSize));
            holder.userImage = convertView.findViewById(R.id.item_image);
            holder.userName = convertView.findViewById(R.id.item_user);
            convertView.findViewById(R.id.progress_layout).setVisibility(View.GONE);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A screen name that is not the JSON is shown as it is, with no avatar path.
        String name = beanList.get(position).getInMeetingUserInfo().getUserName();
        String avatars = "";
        try {
            PersonNameBean bean = new Gson().fromJson(name, PersonNameBean.class);
            name = bean.getUserName();
            avatars = bean.getAvatars();
        } catch (Exception ignored) {
        }
        holder.userName.setText(name);
        GlideUrl glideUrl = new GlideUrl(MainApplication.outPath(avatars), new LazyHeaders.Builder()
                .addHeader("Cookie", cookie)
                .build());
        Glide.with(MainApplication.getAppContext()).load(glideUrl)
                .error(R.drawable.user_error)
                .into(holder.userImage);
        if (!images.contains(holder.userImage)) {
            images.add(holder.userImage);
        }
        startTime();
        return convertView;
    }

    /**
     * Forgets the avatar views; call before notifyDataSetChanged when the users change, so only
     * the tiles bound again keep pulsing.
     */
    public void cleanImages() {
        for (ImageView image : images) {
            image.setAlpha(1f);
        }
        images.clear();
    }

    /**
     * Every half second the avatars switch between full and faded.
     */
    private void startTime() {
        if (timer == null) {
            timer = Observable.interval(500, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(tick -> {
                        for (ImageView image : images) {
                            image.setAlpha(tick % 2 == 0 ? 0.6f : 1f);
                        }
                    });
        }
    }

    public void stopTime() {
        if (timer != null) {
            timer.dispose();
            timer = null;
        }
    }

    private class ViewHolder {
        ImageView userImage;
        TextView userName;
    }
}
