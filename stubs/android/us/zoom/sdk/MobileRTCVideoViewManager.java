/** Stand-in for the meeting SDK: the video units of one video view, kept as a list (no renderer). */
package us.zoom.sdk;

import java.util.ArrayList;
import java.util.List;

public class MobileRTCVideoViewManager {
    /** One unit: kind "preview", "active", "attendee" or "share", and its user (0 for preview and active). */
    public static class VideoUnit {
        public final String kind;
        public final long userId;
        public final MobileRTCRenderInfo renderInfo;

        VideoUnit(String kind, long userId, MobileRTCRenderInfo renderInfo) {
            this.kind = kind;
            this.userId = userId;
            this.renderInfo = renderInfo;
        }
    }

    /** Stand-in state: the units in the order added. */
    public final List<VideoUnit> units = new ArrayList<>();

    public void addPreviewVideoUnit(MobileRTCVideoUnitRenderInfo renderInfo) {
        units.add(new VideoUnit("preview", 0, renderInfo));
    }

    public void addActiveVideoUnit(MobileRTCVideoUnitRenderInfo renderInfo) {
        units.add(new VideoUnit("active", 0, renderInfo));
    }

    public void addAttendeeVideoUnit(long userId, MobileRTCVideoUnitRenderInfo renderInfo) {
        units.add(new VideoUnit("attendee", userId, renderInfo));
    }

    public void addShareVideoUnit(long userId, MobileRTCRenderInfo renderInfo) {
        units.add(new VideoUnit("share", userId, renderInfo));
    }

    public void removeAllVideoUnits() {
        units.clear();
    }

    public void removeAllAttendeeVideoUnit() {
        units.removeIf(unit -> unit.kind.equals("attendee"));
    }

    public void removeShareVideoUnit() {
        units.removeIf(unit -> unit.kind.equals("share"));
    }
}
