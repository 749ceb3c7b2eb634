/*
 * Builds a dialog around a ListView whose adapter reads beanList, so refilling that list and
 * calling notifyDataSetChanged updates the rows. initDialog must run once before DialogShow, which
 * uses the adapter and dialog it creates. Each show rebuilds the rows from the SDK's user list,
 * taps keep one row checked, and the positive button hands the host role over through makeHost and
 * reports the outcome to ChangeHost.
 */
package com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.widget.ListView;

import com.solrotra.cloud.office.busi.smartlink.R;
import com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.adapter.DialogAdapter;
import com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.adapter.DialogBeans;
import com.zipow.videobox.confapp.ConfMgr;

import java.util.ArrayList;
import java.util.List;

import us.zoom.sdk.InMeetingService;
import us.zoom.sdk.ZoomSDK;

/**
 * Host hand-over dialog: lists the meeting's other users, one checked at a time. Confirming makes
 * the checked user host and tells ChangeHost whether someone was chosen.
 */
public class ChangeDialog {
    private final Context context;
    private final Activity activity;
    private final ChangeHost changeHost;
    /**
     * Shared with DialogAdapter, so it must be cleared and refilled in place rather than replaced
     * by a new list.
     */
    private final List<DialogBeans> beanList = new ArrayList<>();
    private DialogAdapter adapter;
    private AlertDialog dialog;

    public ChangeDialog(Context context, Activity activity, ChangeHost changeHost) {
        this.context = context;
        this.activity = activity;
        this.changeHost = changeHost;
    }

    public void initDialog() {
        adapter = new DialogAdapter(context, beanList);
        ListView listView = new ListView(context);
        listView.setAdapter(adapter);
        // Checks only the tapped row: tapping position 1 of three rows leaves false, true, false,
        // so at most one row is ever checked.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            for (int i = 0; i < beanList.size(); i++) {
                beanList.get(i).setCheck(i == position);
            }
            adapter.notifyDataSetChanged();
        });
        dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.setmet_change_host)
                .setView(listView)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(R.string.invite_confirm, (d, which) -> confirm())
                .create();
    }

    /**
     * Reloads the other users, all unchecked, and shows the dialog.
     */
    public void DialogShow() {
        beanList.clear();
        InMeetingService service = ZoomSDK.getInstance().getInMeetingService();
        // Skips my own id, so the current user is never offered as the new host.
        for (Long userId : service.getInMeetingUserList()) {
            if (service.isMyself(userId)) {
                continue;
            }
            DialogBeans bean = new DialogBeans();
            bean.setCmmUser(ConfMgr.getInstance().getUserById(userId));
            bean.setCheck(false);
            beanList.add(bean);
        }
        adapter.notifyDataSetChanged();
        dialog.show();
    }

    /**
     * Returns after the first checked row, so makeHost runs at most once; with no row checked, or
     * no other users, it reports false.
     */
    private void confirm() {
        dialog.dismiss();
        for (DialogBeans bean : beanList) {
            if (bean.getCheck()) {
                ZoomSDK.getInstance().getInMeetingService().makeHost(bean.getCmmUser().getNodeId());
                changeHost.changeGo(true);
                return;
            }
        }
        changeHost.changeGo(false);
    }

    public interface ChangeHost {
        void changeGo(Boolean isHave);
    }
}
