/*
 * Wraps one MeettingInfoBean in an event object; the constructor is private, so getInstance is the
 * only way to build one, and each call makes a new instance.
 */
package com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep;

import com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.adapter.MeettingInfoBean;

public class ZoomEvent {

    private ZoomEvent(MeettingInfoBean message) {
        this.message = message;
    }

    public static ZoomEvent getInstance(MeettingInfoBean message){
        return new  ZoomEvent(message);
    }
    public  MeettingInfoBean message;
}
