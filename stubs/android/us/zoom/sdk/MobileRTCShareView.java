/** Stand-in for the meeting SDK: the view whose content I share, a plain FrameLayout keeping what is added to it. */
package us.zoom.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MobileRTCShareView extends FrameLayout {
    public MobileRTCShareView(Context context) {
        super(context);
    }

    public MobileRTCShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
