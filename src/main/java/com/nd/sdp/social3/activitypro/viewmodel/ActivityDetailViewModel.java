/*
 * Loads an activity, then the user's sign-up record, on the IO scheduler and delivers both to
 * LiveData on the main thread for the detail page's fragments. mLoadResponse reports whether the
 * activity load succeeded. A failed record load shows up as a null record.
 */
package com.nd.sdp.social3.activitypro.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.nd.sdp.social3.activitypro.BasicViewModel;
import com.nd.sdp.social3.activitypro.helper.ActUserUtil;
import com.nd.sdp.social3.conference.entity.ActivityEntity;
import com.nd.sdp.social3.conference.entity.ApplyRecord;
import com.nd.sdp.social3.conference.repository.RepositoryManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The activity that a detail page shows, and the signed-in user's sign-up to it; the fragments of
 * the page share them.
 */
public class ActivityDetailViewModel extends BasicViewModel {

    public MutableLiveData<ActivityEntity> mActivityEntity = new MutableLiveData<>();
    public MutableLiveData<ApplyRecord> mApplyRecordLiveData = new MutableLiveData<>();
    public MutableLiveData<Response> mLoadResponse = new MutableLiveData<>();

    public ActivityDetailViewModel(@NonNull Application application) {
        super(application);
    }

    /** Loads the activity, then (for a signed-in user) the user's sign-up to it. */
    @SuppressLint("CheckResult")
    public void loadActivity(String bizContextId, String activityId) {
        // One onNext and no onComplete. An exception from the repository reaches the error
        // callback, and a null activity also ends there because RxJava 2 rejects null values.
        Observable.<ActivityEntity>create(emitter -> emitter.onNext(RepositoryManager.getRepository()
                .getActivityBizRepository().getActivity(bizContextId, activityId)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> {
                    mActivityEntity.setValue(entity);
                    // The response is published after the entity, so observers of mLoadResponse
                    // find mActivityEntity already set.
                    mLoadResponse.setValue(new Response(entity));
                    // Guests skip the record load, so mApplyRecordLiveData keeps its earlier
                    // value.
                    if (!ActUserUtil.isGuest()) {
                        loadApplyRecord(bizContextId, activityId);
                    }
                }, throwable -> mLoadResponse.setValue(instance(throwable)));
    }

    @SuppressLint("CheckResult")
    private void loadApplyRecord(String bizContextId, String activityId) {
        Observable.<ApplyRecord>create(emitter -> {
            ApplyRecord record = RepositoryManager.getRepository().getActivityBizRepository()
                    .getMyApplyRecord(bizContextId, activityId);
            // A missing record becomes an empty ApplyRecord, since RxJava 2 rejects null.
            // Observers can then tell a missing record (an empty object) from a failed load
            // (null).
            emitter.onNext(record == null ? new ApplyRecord() : record);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(record -> mApplyRecordLiveData.setValue(record),
                        throwable -> mApplyRecordLiveData.setValue(null));
    }
}
