/*
 * Starts and stops FloatingButtonService through the application context and keeps a static
 * started flag of its own. setStart and setStart2 differ only in the boolean "mode" extra on the
 * start intent. setStop clears the flag and stops the service, while getVisble reports the
 * service's own isStarted field rather than this class's. isServiceRunning checks the system's
 * list of running services by class name.
 */
package com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.solrotra.cloud.office.busi.smartlink.MainApplication;

import java.util.List;

public class FloatingManage {
    /**
     * Set by both start methods and cleared by setStop; it is not read anywhere in this class.
     */
    public static boolean isStarted=false;
    public static boolean isInMeetting=false;
    /**
     * 开启悬浮球
     */
    public static void setStart(){
        isStarted=true;
        MainApplication.getAppContext().startService(new Intent(MainApplication.getAppContext(),
                FloatingButtonService.class).putExtra("mode",true));
    }
    public static void setStart2(){
        isStarted=true;
        MainApplication.getAppContext().startService(new Intent(MainApplication.getAppContext(),
                FloatingButtonService.class).putExtra("mode",false));
    }
    /**
     * 是否开启
     */
    public static Boolean getVisble(){
        return FloatingButtonService.isStarted;
    }
    /**
     * 关闭悬浮球
     */
    public static void setStop(){
        isStarted=false;

        MainApplication.getAppContext().stopService( new Intent(MainApplication.getAppContext(), FloatingButtonService.class));
    }
    /**
     * Returns true at the first running service whose class name contains ServiceName as a
     * substring, so a short name can match several services. Only the first 30 entries the system
     * returns are checked, and an empty list gives false.
     */
    public static boolean isServiceRunning(Context context, String ServiceName) {
        ActivityManager myManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> runningService = myManager
                .getRunningServices(30);
        if(runningService.size()>0){
            Log.e("OnlineService：", ServiceName );
            for (int i = 0; i < runningService.size(); i++) {
                Log.e("serviceName：", runningService.get(i).service.getClassName() );
                if (runningService.get(i).service.getClassName()
                        .contains(ServiceName)) {
                    return true;
                }else {
                    continue;
                }
            }
            return false;
        }else{
            return  false;
        }


    }
}
