/*
 * Caches a virtual-org id in one static field shared by all callers and refreshes it in the
 * background. getVOrgId returns the cached value at once. If vorg is available and the cache is
 * empty or an update is requested, it first starts an async load that writes the field later, so
 * the value returned may be the older one.
 */
package com.nd.sdf.activityui.presenter;

import android.util.Log;

import com.nd.android.smartcan.vorg.VORGManager;
import com.nd.sdf.activityui.utils.UiUtil;
import com.nd.smartcan.frame.exception.DaoException;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * 获取vorgId的presenter
 */

public class ActVOrgIdPresenter {
    private static final String TAG = "ActVOrgIdPresenter";
    /**
     * A value of -1 means "not loaded yet". It stays -1 after a failed load, so the next getVOrgId
     * call retries.
     */
    private static long sVOrgId = -1;

    private static void asyncGetVOrgId(){
        //获取VOrgId
        Observable.create(new Observable.OnSubscribe<Long>() {
            @Override
            public void call(Subscriber<? super Long> subscriber) {
                try {
                    long vOrgId = VORGManager.getInstance().getVOrganizationId();
                    // This write is the only way a result reaches callers; nothing is emitted
                    // through onNext.
                    sVOrgId = vOrgId;
                    subscriber.onCompleted();
                } catch (DaoException e) {
                    Log.e(TAG, e.getMessage(), e);
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).subscribe(new Subscriber<Long>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Long aLong) {

            }
        });
    }

    /**
     * 获取vorgId
     * @param needUpdate 是否需要更新vorgId
     * @return 当前缓存的vorgId，未获取时为-1
     */
    public static long getVOrgId(boolean needUpdate) {
        // Returns -1 without loading when vorg is not available.
        if(UiUtil.isVOrgAvailable() && (sVOrgId == -1 || needUpdate)){
            asyncGetVOrgId();
        }

        return sVOrgId;
    }
}
