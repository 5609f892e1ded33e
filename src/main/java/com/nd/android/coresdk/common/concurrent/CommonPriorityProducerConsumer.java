package com.nd.android.coresdk.common.concurrent;

import java.util.concurrent.PriorityBlockingQueue;

import rx.subjects.BehaviorSubject;

/**
 * A queue whose items one thread hands to the consumer, the first in priority first; before each
 * item the thread may be held (holdThread). Once the queue is empty and all consumed, the subject
 * (where the subclass made one) says so to its subscribers.
 */
public abstract class CommonPriorityProducerConsumer<T extends Comparable<T>> {

    protected final PriorityBlockingQueue<T> mQueue = new PriorityBlockingQueue<>();
    protected BehaviorSubject<Boolean> mAllConsumedSubject;
    private Thread mThread;

    protected void start(final IConsumer<T> consumer) {
        mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (!Thread.currentThread().isInterrupted()) {
                        holdThread();
                        consumer.consume(mQueue.take());
                    }
                } catch (InterruptedException e) {
                    // destroyed
                }
            }
        }, getClass().getSimpleName());
        mThread.setDaemon(true);
        mThread.start();
    }

    /** Called before each item is taken; may block while the consumer is busy. */
    protected abstract void holdThread();

    public void add(T item) {
        mQueue.offer(item);
    }

    public boolean isEmpty() {
        return mQueue.isEmpty();
    }

    protected void notifyIfAllConsumed() {
        if (mAllConsumedSubject != null && isEmpty()) {
            mAllConsumedSubject.onNext(true);
        }
    }

    public void destroy() {
        mQueue.clear();
        if (mThread != null) {
            mThread.interrupt();
        }
    }
}
