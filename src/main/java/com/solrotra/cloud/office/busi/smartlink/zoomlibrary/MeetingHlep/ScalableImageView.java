package com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The avatar view of the invite list rows (invite_item).
 */
public class ScalableImageView extends ImageView {
    public ScalableImageView(Context context) {
        super(context);
    }

    public ScalableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
