/*
 * Builds a three-row popup menu in code, with no layout file, and gives it to the callback, which
 * decides where it appears. Each row dismisses the popup and then runs its action, if it has one.
 */
package com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.share;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solrotra.cloud.office.busi.smartlink.R;

/**
 * Host menu for one participant: mute (type 1) or unmute (type 2), remove, cancel. The built
 * popup is handed to SetUICallBack.showShareMenu to be placed.
 */
public class SettingPop {
    private final Context context;
    private final SetUICallBack callBack;

    public SettingPop(Context context, SetUICallBack callBack) {
        this.context = context;
        this.callBack = callBack;
    }

    /**
     * Any type other than 1 shows the unmute label. The type is passed on to mute unchanged, so
     * the callback tells the two cases apart.
     */
    public void onClickShare(int type) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        // The popup is full width and as tall as its rows; the last argument makes it focusable.
        PopupWindow popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        addItem(layout, popupWindow, type == 1 ? R.string.setmet_mute : R.string.setmet_unmute, () -> callBack.mute(type));
        addItem(layout, popupWindow, R.string.setmet_remove, callBack::getOut);
        // A null action makes this row only close the menu.
        addItem(layout, popupWindow, android.R.string.cancel, null);
        callBack.showShareMenu(popupWindow);
    }

    private void addItem(LinearLayout layout, PopupWindow popupWindow, int text, Runnable action) {
        TextView item = new TextView(context);
        item.setText(text);
        item.setTextSize(16);
        item.setGravity(Gravity.CENTER);
        // This is 14 dp in pixels, truncated: at density 2.0 it is 28, and at 1.5 it is 21.
        int padding = (int) (14 * context.getResources().getDisplayMetrics().density);
        item.setPadding(0, padding, 0, padding);
        item.setOnClickListener(v -> {
            // The popup is dismissed first, so the menu is already gone when the action runs.
            popupWindow.dismiss();
            if (action != null) {
                action.run();
            }
        });
        layout.addView(item);
    }

    public interface SetUICallBack {
        void showShareMenu(PopupWindow popupWindow);

        void mute(int index);

        void getOut();
    }
}
