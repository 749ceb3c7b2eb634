/*
 * Holds a single public boolean isLeve flag; instances come only from getInstance because the
 * constructor is private.
 */
package com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep;

public class LinkEven {
    public boolean isLeve;

    public static LinkEven getInstance(boolean isLeve) {
        return new LinkEven(isLeve);
    }

    private LinkEven(boolean isLeve) {
        this.isLeve = isLeve;
    }
}
