package com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Button;

import com.solrotra.cloud.office.busi.smartlink.R;

import org.greenrobot.eventbus.EventBus;

/**
 * Floating button over the app while a meeting runs in the background. A start with the "mode"
 * extra true shows the button, false takes it away (FloatingManage.setStart / setStart2);
 * isStarted says whether it is shown. A tap posts GoEvent, on which MainActivity brings the
 * meeting screen back.
 */
public class FloatingButtonService extends Service {
    public static boolean isStarted = false;
    private WindowManager windowManager;
    private Button button;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent.getBooleanExtra("mode", false)) {
            showButton();
        } else {
            removeButton();
        }
        return START_NOT_STICKY;
    }

    private void showButton() {
        isStarted = true;
        if (button != null) {
            return;
        }
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        button = new Button(this);
        button.setBackgroundResource(R.mipmap.ic_launcher);
        button.setText(R.string.meeting_floating);
        button.setOnClickListener(v -> EventBus.getDefault().post(GoEvent.getInstance("1")));
        windowManager.addView(button, params);
    }

    private void removeButton() {
        isStarted = false;
        if (button != null) {
            windowManager.removeView(button);
            button = null;
        }
    }

    @Override
    public void onDestroy() {
        removeButton();
        super.onDestroy();
    }
}
