/*
 * Wraps a remote list request. Each result is saved as JSON in private shared preferences, under a
 * key built from the query. If the request fails, the last saved result for that key is served
 * instead. Subclasses build the key and the remote Observable, then call cached().
 */
package com.nd.hy.android.sdp.qa.service.cacheDao;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.sdp.qa.service.impl.BaseManager;

import java.io.IOException;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 列表缓存：每次取得的列表按查询条件存下；请求失败时给出上次的结果（没有则报原错误）
 */
abstract class BaseCacheDao extends BaseManager {

    private static final String PREFS = "ele_qa_cache_dao";

    protected <T> Observable<T> cached(final String key, Observable<T> remote, final Class<T> type) {
        // The write step sits before onErrorResumeNext, so only real remote results are stored,
        // and a value served from the cache is never written back.
        return remote
                .doOnNext(new Action1<T>() {
                    @Override
                    public void call(T result) {
                        try {
                            // apply() stores in the background. A write failure is only logged,
                            // and the result still goes downstream.
                            prefs().edit().putString(key, ObjectMapperUtils.getMapperInstance().writeValueAsString(result)).apply();
                        } catch (IOException e) {
                            log("cache write failed: " + e);
                        }
                    }
                })
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends T>>() {
                    @Override
                    public Observable<? extends T> call(Throwable throwable) {
                        // On error, saved JSON is emitted as one item, followed by completion. If
                        // there is no entry, or the JSON can't be read, the original error is
                        // passed on, not the parse error.
                        String json = prefs().getString(key, null);
                        if (json != null) {
                            try {
                                return Observable.just(ObjectMapperUtils.getMapperInstance().readValue(json, type));
                            } catch (IOException e) {
                                log("cache read failed: " + e);
                            }
                        }
                        return Observable.error(throwable);
                    }
                });
    }

    private static SharedPreferences prefs() {
        return AppContextUtil.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
