package com.nd.sdp.im.common.utils.rx;

import rx.Subscription;

/**
 * RxJava helpers shared by the IM modules.
 */
public final class RxJavaUtils {

    private RxJavaUtils() {
    }

    /** Whether the subscription is there and still running. */
    public static boolean isSubscribed(Subscription subscription) {
        return subscription != null && !subscription.isUnsubscribed();
    }
}
