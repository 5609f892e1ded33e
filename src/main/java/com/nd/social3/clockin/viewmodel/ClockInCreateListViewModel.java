/*
 * Runs repository calls for the user's created clock-ins on the io scheduler and posts each
 * outcome to a LiveData on the main thread. A load posts to mLoadClockInResponse, wrapping a
 * PagingResult. A delete posts to mDeleteClockInResponse, wrapping the deleted ClockIn. Failures
 * go to the same LiveData through instance(throwable).
 */
package com.nd.social3.clockin.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.nd.social3.clockin.BasicViewModel;
import com.nd.social3.clockin.sdk.entity.ClockIn;
import com.nd.social3.clockin.sdk.repository.RepositoryManager;
import com.nd.social3.clockin.sdk.repository.clockin.IClockIn;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The clock-ins that the user created, a page of 10 at a time, those with the keyword when one is
 * set; and their deletion.
 */
public class ClockInCreateListViewModel extends BasicViewModel {

    /**
     * Page size sent to the repository and recorded in every PagingResult; offset 20 asks for
     * items 21 to 30.
     */
    public static final int LIMIT = 10;

    public MutableLiveData<Response> mLoadClockInResponse = new MutableLiveData<>();
    public MutableLiveData<Response> mDeleteClockInResponse = new MutableLiveData<>();
    public String mKeyword;

    private final IClockIn mClockInRepository = RepositoryManager.getRepository().getClockInRepository();

    public ClockInCreateListViewModel(@NonNull Application application) {
        super(application);
    }

    /** Loads the page from the offset; the Response's data is its PagingResult. */
    @SuppressLint("CheckResult")
    public void loadData(String bizContextId, int offset) {
        // Copied before the background work starts, so changing mKeyword during a load does not
        // alter the request already under way.
        String keyword = mKeyword;
        Observable.<PagingResult<ClockIn>>create(emitter -> {
            List<ClockIn> items = mClockInRepository.getCreatedList(bizContextId, keyword, offset, LIMIT);
            // A null list from the repository becomes an empty one, so observers always get a
            // list. The offset and limit are the ones requested, not derived from how many items
            // came back.
            emitter.onNext(new PagingResult<>(items == null ? new ArrayList<>() : items, offset, LIMIT));
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> mLoadClockInResponse.setValue(new Response(result)),
                        throwable -> mLoadClockInResponse.setValue(instance(throwable)));
    }

    @SuppressLint("CheckResult")
    public void doDelete(String bizContextId, ClockIn clockIn) {
        Observable.<ClockIn>create(emitter -> {
            mClockInRepository.delete(bizContextId, clockIn.getClockId());
            // The same ClockIn is emitted back, so the observer knows which entry was removed.
            emitter.onNext(clockIn);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> mDeleteClockInResponse.setValue(new Response(result)),
                        throwable -> mDeleteClockInResponse.setValue(instance(throwable)));
    }
}
