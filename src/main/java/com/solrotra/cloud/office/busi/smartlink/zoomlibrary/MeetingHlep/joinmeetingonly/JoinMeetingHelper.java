package com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.joinmeetingonly;

import android.content.Context;

import com.google.gson.Gson;
import com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.adapter.MeettingInfoBean;
import com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.adapter.PersonNameBean;

import us.zoom.sdk.JoinMeetingParams;
import us.zoom.sdk.ZoomSDK;

/**
 * Joins a meeting by number. The display name is the JSON form of the user's avatar, name, job
 * name and user id, which the meeting screens read back from every participant's screen name.
 */
public class JoinMeetingHelper {
    private static JoinMeetingHelper instance;

    public static synchronized JoinMeetingHelper getInstance() {
        if (instance == null) {
            instance = new JoinMeetingHelper();
        }
        return instance;
    }

    /**
     * Returns the SDK's join result, 0 when the join started.
     */
    public int joinMeetingWithNumber(Context context, MeettingInfoBean bean) {
        PersonNameBean personNameBean = new PersonNameBean();
        personNameBean.setAvatars(bean.getAvatars());
        personNameBean.setUserName(bean.getUserName());
        personNameBean.setJobName(bean.getJobName());
        personNameBean.setUserId(bean.getUserId());
        JoinMeetingParams params = new JoinMeetingParams();
        params.meetingNo = bean.getMeetingId();
        params.password = bean.getMeetingPassword();
        params.displayName = new Gson().toJson(personNameBean);
        return ZoomSDK.getInstance().getMeetingService().joinMeetingWithParams(context, params);
    }
}
