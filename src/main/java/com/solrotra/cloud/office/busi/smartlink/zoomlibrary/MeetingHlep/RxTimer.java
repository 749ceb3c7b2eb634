package com.solrotra.cloud.office.busi.smartlink.zoomlibrary.MeetingHlep;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * One-shot timer: the callback runs once on the main thread after the given time, unless
 * cancelled first.
 */
public class RxTimer {
    private Disposable disposable;

    public void timer(long millis, Consumer<Long> callback) {
        disposable = Observable.timer(millis, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    public void cancel() {
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
