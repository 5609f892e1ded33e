/*
 * Records the last value an Observable emits and whether it completed. The latch lets await block
 * until onCompleted or onError, for at most ten seconds.
 */
package com.nd.sdp.android.unclemock.mock;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import rx.Subscriber;

/**
 * 订阅被测方法返回的Observable，记下最后发出的数据以及是否完成。
 */
public class UncleSubscriber extends Subscriber<Object> {
    private static final long TIMEOUT_SECONDS = 10;
    private final CountDownLatch mDone = new CountDownLatch(1);
    private Object mData;
    private boolean mCompleted;

    @Override
    public void onCompleted() {
        mCompleted = true;
        mDone.countDown();
    }

    @Override
    public void onError(Throwable e) {
        // An error releases the waiter but leaves mCompleted false, which is how callers tell an
        // error apart from completion.
        mDone.countDown();
    }

    @Override
    public void onNext(Object o) {
        mData = o;
    }

    void await() throws InterruptedException {
        mDone.await(TIMEOUT_SECONDS, TimeUnit.SECONDS);
    }

    public boolean isCompleted() {
        return mCompleted;
    }

    public Object getData() {
        return mData;
    }
}
