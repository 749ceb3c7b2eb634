/*
 * Pairs a Zoom conference user with a check flag for DialogAdapter rows. isCheck starts as null,
 * so it must be set before the adapter reads it.
 */
package com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.adapter;

import com.zipow.videobox.confapp.CmmUser;

import java.io.Serializable;

public class DialogBeans implements Serializable {

    CmmUser cmmUser;
    Boolean isCheck;

    public CmmUser getCmmUser() {
        return cmmUser;
    }

    public void setCmmUser(CmmUser cmmUser) {
        this.cmmUser = cmmUser;
    }

    public Boolean getCheck() {
        return isCheck;
    }

    public void setCheck(Boolean check) {
        isCheck = check;
    }

}
