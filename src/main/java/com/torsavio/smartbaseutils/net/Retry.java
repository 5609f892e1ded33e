/*
 * Predicate for Observable.retry that allows another subscription while the failed attempt count
 * stays within the limit given.
 */
package com.torsavio.smartbaseutils.net;

import rx.functions.Func2;

/**
 * For Observable.retry: tries again up to the number of times given.
 */
public class Retry implements Func2<Integer, Throwable, Boolean> {

    private final int mTimes;

    public Retry(int times) {
        mTimes = times;
    }

    @Override
    public Boolean call(Integer attempt, Throwable throwable) {
        return attempt <= mTimes;
    }
}
