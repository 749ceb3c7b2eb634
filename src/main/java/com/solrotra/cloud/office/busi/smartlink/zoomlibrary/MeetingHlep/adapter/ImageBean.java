/*
 * Serializable pair of an ImageView and a long user id, read and written only through plain
 * getters and setters; it holds no logic of its own.
 */
package com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep.adapter;

import android.widget.ImageView;

import java.io.Serializable;

public class ImageBean implements Serializable {
    ImageView imageView;
    long userID;

    public  long getUserID() {
        return userID;
    }

    public  void setUserID(long userID) {
        this.userID = userID;
    }

    public  ImageView getImageView() {
        return imageView;
    }

    public  void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }
}
