/*
 * Runs complete requests from a priority queue on the consumer the base class starts, with at most
 * three requests in flight at once. The consumer skips any request whose start id is not above
 * minInboxId; otherwise it raises requestingCount and executes the request. The overridden
 * holdThread blocks on lock while three are running. Each finished request must call
 * reduceRequest, which lowers the count, wakes the blocked thread and checks whether all work is
 * done, while skipNow drops all queued work at once.
 */
package com.nd.android.coresdk.message.messageComplete.request;

import com.nd.android.coresdk.common.concurrent.CommonPriorityProducerConsumer;
import com.nd.android.coresdk.common.concurrent.IConsumer;
import com.nd.android.coresdk.common.tools.ChatLog;
import com.nd.sdp.im.transportlayer.Utils.IMLogger;
import com.nd.sdp.imapp.fix.ImAppFix;

import rx.subjects.BehaviorSubject;

public class CompleteRequestProducerConsumer extends CommonPriorityProducerConsumer<CompleteRequest> {
    /**
     * Raised under lock in consume and lowered in reduceRequest; isEmpty treats zero or less as
     * idle.
     */
    private volatile int requestingCount = 0;//正在进行的请求数,达到3个就执行wait()进行等待
    private volatile long minInboxId = 0l;//起始ID不大于此值的请求不再执行
    private final Object lock = new Object();

    public CompleteRequestProducerConsumer() {
        super();
        mAllConsumedSubject = BehaviorSubject.create();
        start(new IConsumer<CompleteRequest>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(ImAppFix.class);
                }
            }

            @Override
            public void consume(CompleteRequest completeRequest) {
                // The comparison is strict: with minInboxId 100, a request starting at 100 is
                // dropped without being counted, and one starting at 101 runs.
                if(completeRequest.getStartId() > minInboxId) {
                    synchronized (lock) {
                        requestingCount++;
                    }
                    IMLogger.i("MessageCompleteManagerC", "start request: " + completeRequest + ",mRequestingCount:" + requestingCount);
                    completeRequest.execute();
                }
            }
        });
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    @Override
    protected void holdThread() {
        synchronized(lock) {
            // Waits only when the count is exactly three; one notify from reduceRequest or destroy
            // lets it continue, and an interrupt is printed and the method returns.
            if(requestingCount == 3) {
                try {
                    IMLogger.i("MessageCompleteManagerC", "holdThread wait[" + getClass().getSimpleName() + "]");
                    lock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void setMinInboxId(long minInboxId) {
        this.minInboxId = minInboxId;
    }

    public void reduceRequest() {
        synchronized(lock) {
            requestingCount--;
            IMLogger.i("MessageCompleteManagerE", "reduceRequest: " + requestingCount);
            lock.notify();
            notifyIfAllConsumed();
        }
    }

    public void skipNow(String requestStr) {
        ChatLog.d("MessageCompleteManagerC", "skipNow:" + requestStr);
        mQueue.clear();
        // Queued requests are dropped and the count is set to zero, so isEmpty can report done
        // straight away.
        requestingCount = 0;
        notifyIfAllConsumed();
    }

    @Override
    public boolean isEmpty() {
        IMLogger.i("MessageCompleteManagerC", "isEmpty mRequestingCount:" + requestingCount + " in [" + getClass().getSimpleName() + "]");
        return requestingCount <= 0 && super.isEmpty();
    }

    @Override
    public void destroy() {
        // After the base teardown, wakes a consumer blocked in holdThread so it is not left
        // waiting.
        super.destroy();
        synchronized(lock) {
            lock.notify();
        }
    }
}
