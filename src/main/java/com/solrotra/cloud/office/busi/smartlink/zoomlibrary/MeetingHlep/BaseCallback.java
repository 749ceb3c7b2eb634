package com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Base of the meeting callback singletons: each registers itself with the SDK once and passes
 * its events on to the listeners added here. A listener may remove itself during an event.
 */
public class BaseCallback<T> extends SimpleInMeetingListener {
    protected final List<T> listeners = new CopyOnWriteArrayList<>();

    public void addListener(T listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(T listener) {
        listeners.remove(listener);
    }
}
