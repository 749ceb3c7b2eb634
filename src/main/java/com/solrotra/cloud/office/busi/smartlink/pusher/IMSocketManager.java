package com.solrotra.cloud.office.busi.smartlink.pusher;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

/**
 * Binds the application to IMSocketKeepAliveService, so the binding outlives the activity that
 * asked. The bind intent carries the socket URL and server base that the service reads in onBind.
 */
public class IMSocketManager {

    private String TAG = "IMSocketManager";
    private static IMSocketManager mThis;
    private IPusherService imSocketService;
    private boolean isBindSocketService = false;
    private Context context;

    private ServiceConnection imSocketServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            imSocketService = IPusherService.Stub.asInterface(service);
            Log.i(TAG, "onServiceConnected");
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            imSocketService = null;
            Log.i(TAG, "onServiceDisconnected");
        }
    };

    /**
     * Keeps the first instance, so later calls ignore the activity passed in; only its application
     * is kept.
     */
    public static IMSocketManager getInstance(Activity activity) {
        if (mThis == null) {
            mThis = new IMSocketManager(activity);
        }
        return mThis;
    }

    public IMSocketManager(Activity activity) {
        this.context = activity.getApplicationContext();
    }

    public void startPusher(String imUrl, String envServer) {
        // The flag is set when binding is requested, before onServiceConnected, so a repeat call
        // does not bind twice.
        if (!isBindSocketService) {
            Intent intent = new Intent(context, IMSocketKeepAliveService.class);
            intent.putExtra("imUrl", imUrl);
            intent.putExtra("envServer", envServer);
            context.bindService(intent, imSocketServiceConnection, Context.BIND_AUTO_CREATE);
            isBindSocketService = true;
        }
    }

    /**
     * Unbinds only if bound, and the flag is cleared either way. The service's onUnbind then
     * closes the socket.
     */
    public void stopPusher() {
        if (isBindSocketService) {
            context.unbindService(imSocketServiceConnection);
        }
        isBindSocketService = false;
    }


}
