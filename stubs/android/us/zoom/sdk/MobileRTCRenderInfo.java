/** Stand-in for the meeting SDK: where a unit sits in its view, in percent of the view. */
package us.zoom.sdk;

public class MobileRTCRenderInfo {
    public final int xPercent;
    public final int yPercent;
    public final int widthPercent;
    public final int heightPercent;

    public MobileRTCRenderInfo(int xPercent, int yPercent, int widthPercent, int heightPercent) {
        this.xPercent = xPercent;
        this.yPercent = yPercent;
        this.widthPercent = widthPercent;
        this.heightPercent = heightPercent;
    }
}
