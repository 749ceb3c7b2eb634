package com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep;

import com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.adapter.MeettingInfoBean;

/**
 * Wraps one MeettingInfoBean as the event message; each getInstance call returns a new event.
 */
public class ZoomEvent {

    private ZoomEvent(MeettingInfoBean name) {
        this.message = name;
    }

    public static ZoomEvent getInstance(MeettingInfoBean name){
        ZoomEvent event = new  ZoomEvent(name);
        return event;
    }
    public  MeettingInfoBean message;
}
