/*
 * Keeps one pending activity share to report to the server, set by setActivityEntity and sent once
 * by report. Callers use the shared instance from get so the setter and report see the same
 * fields; report clears them right away, so a second call with no new setActivityEntity does
 * nothing.
 */
package com.nd.sdp.social3.activitypro.helper;

import android.annotation.SuppressLint;
import android.util.Log;

import com.nd.sdp.imapp.fix.ImAppFix;
import com.nd.sdp.social3.conference.entity.ActivityEntity;
import com.nd.sdp.social3.conference.repository.RepositoryManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ShareReportManager {

    private static ShareReportManager sInstance = new ShareReportManager();
    public ShareReportManager() {
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    public static ShareReportManager get() {
        return sInstance;
    }

    private ActivityEntity mEntity;
    private String mBizContextId;

    public void setActivityEntity(String bizContextId, ActivityEntity entity) {
        mEntity = entity;
        mBizContextId = bizContextId;
    }

    public void clear() {
        mEntity = null;
        mBizContextId = null;
    }

    @SuppressLint("checkResult")
    public void report(){
        if (mEntity != null) {
            ActivityEntity entity = mEntity;
            // captured before clear() resets the fields
            String bizContextId = mBizContextId;
            // The repository call runs on an IO thread; success is ignored on the main thread and
            // any failure is only logged, never retried.
            Observable.create((ObservableEmitter<Boolean> emitter) -> {
                RepositoryManager.getRepository().getActivityBizRepository().shareReport(bizContextId, entity.getId());
                emitter.onNext(true);
                emitter.onComplete();
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                    }, throwable -> {
                        Log.e("Report", "Report activity fail.", throwable);
                    });
            // Runs straight after subscribing, not on completion, so the pending state is dropped
            // even if the upload later fails.
            clear();
        }
    }
}
