/*
 * Runs two independent RxJava timers guarded by the instance lock. The check timer fetches the
 * broadcast on each tick and turns failures into values, so one failed request does not end the
 * poll. It compares each state with the first non-live state it saw. The charge timer posts keep
 * on an io thread every minute, and one stop when it is stopped. Each start is ignored while its
 * timer is still subscribed, so repeated calls do not stack timers.
 */
package com.nd.sdp.live.core.play.monitor;

import com.nd.sdp.live.core.base.model.SmartLiveEnvironment;
import com.nd.sdp.live.core.base.utils.AppDebugUtils;
import com.nd.sdp.live.core.play.dao.IVideoLiveBroadcastDao;
import com.nd.sdp.live.core.play.entity.VideoLiveBroadcast;
import com.nd.sdp.live.core.play.monitor.callback.ILiveStateChangeCallback;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.frame.exception.DaoException;

import org.json.JSONObject;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Polls the broadcast every CHECK_SECONDS: tells the callback when it goes live or its state
 * changes from the first one read, and that it is gone when the server no longer has it (404).
 * While playing, tells the server every CHARGE_SECONDS that the user still watches.
 */
public class LiveStatusMonitor implements ILiveStatusMonitor {

    /**
     * Poll period; the first poll comes one period after start, not at once.
     */
    static final long CHECK_SECONDS = 10;
    static final long CHARGE_SECONDS = 60;

    private final ILiveStateChangeCallback mCallback;
    private Subscription mCheck;
    private Subscription mCharge;

    public LiveStatusMonitor(ILiveStateChangeCallback callback) {
        mCallback = callback;
    }

    @Override
    public synchronized void startLiveCheck(int style, int bid) {
        // A second start while a poll runs is ignored, even for another bid or style.
        if (mCheck != null && !mCheck.isUnsubscribed()) {
            return;
        }
        final IVideoLiveBroadcastDao dao = IVideoLiveBroadcastDao.newInstance(style, String.valueOf(bid));
        // An array, so the anonymous subscriber can update it; -1 means no reference state yet.
        final int[] first = {-1};
        mCheck = Observable.interval(CHECK_SECONDS, CHECK_SECONDS, TimeUnit.SECONDS)
                .concatMap(new Func1<Long, Observable<Object>>() {
                    @Override
                    public Observable<Object> call(Long tick) {
                        // Errors are emitted as values so the interval keeps running; an error
                        // reaching the subscriber would end the poll.
                        return dao.getObservable().cast(Object.class).onErrorReturn(new Func1<Throwable, Object>() {
                            @Override
                            public Object call(Throwable throwable) {
                                return throwable;
                            }
                        });
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object result) {
                        if (result instanceof VideoLiveBroadcast) {
                            VideoLiveBroadcast broadcast = (VideoLiveBroadcast) result;
                            // Maps status to 1 for live, 2 for pause, 0 for unshow, and 3 for any
                            // other value.
                            int state = broadcast.isLiving() ? 1 : broadcast.isPause() ? 2 : broadcast.isUnShow() ? 0 : 3;
                            // The first non-live read sets the reference. A live first read leaves
                            // -1, so state 1 differs from it and the callback fires at once. Reads
                            // of 0, 0, 1 fire on the third read, with the live broadcast.
                            if (first[0] < 0 && !broadcast.isLiving()) {
                                first[0] = state;
                            } else if (state != first[0]) {
                                stopLiveCheck();
                                mCallback.onLiveStateChange(broadcast);
                            }
                        } else if (result instanceof DaoException && ((DaoException) result).getCode() == 404) {
                            stopLiveCheck();
                            mCallback.onExit();
                        }
                    }
                });
    }

    @Override
    public synchronized void stopLiveCheck() {
        if (mCheck != null) {
            mCheck.unsubscribe();
            mCheck = null;
        }
    }

    @Override
    public synchronized void maintainChargeTimer(final int bid, final int hid, final int watchType) {
        if (mCharge != null && !mCharge.isUnsubscribed()) {
            return;
        }
        // Runs on Schedulers.io because charging blocks on the network; the first keep is posted
        // one minute after start.
        mCharge = Observable.interval(CHARGE_SECONDS, CHARGE_SECONDS, TimeUnit.SECONDS, Schedulers.io())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long tick) {
                        charging(bid, hid, watchType, "keep");
                    }
                });
    }

    @Override
    public synchronized void stopChargeTimer(final int bid, final int hid, final int watchType) {
        // Without a running charge timer no stop is posted, so a stop follows only a maintain.
        if (mCharge == null) {
            return;
        }
        mCharge.unsubscribe();
        mCharge = null;
        // A one-off worker sends the stop off the caller's thread, and it is unsubscribed in
        // finally once the post is done.
        final rx.Scheduler.Worker worker = Schedulers.io().createWorker();
        worker.schedule(new rx.functions.Action0() {
            @Override
            public void call() {
                try {
                    charging(bid, hid, watchType, "stop");
                } finally {
                    worker.unsubscribe();
                }
            }
        });
    }

    private static void charging(int bid, int hid, int watchType, String action) {
        try {
            // Body is {"hid": …, "watch_type": …}. Any failure is only logged, so a missed keep is
            // not sent again.
            new ClientResource(SmartLiveEnvironment.getLiveServerHost() + "/api/broadcasts/" + bid
                    + "/charging/actions/" + action)
                    .post(new JSONObject().put("hid", hid).put("watch_type", watchType).toString());
        } catch (Exception e) {
            AppDebugUtils.loges("LiveStatusMonitor", "charging " + action, e);
        }
    }
}
