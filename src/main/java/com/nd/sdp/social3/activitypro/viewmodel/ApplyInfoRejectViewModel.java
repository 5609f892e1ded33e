/*
 * Rejects a batch of apply records. rejectApplyInfo sends, on an IO thread, the ids from
 * mApplyInfoList under mApplyId with reject status 3, plus the refuse type and reason currently
 * held in refuseTypeLiveData and selectedReason. The outcome arrives on rejectResponseLD on the
 * main thread: an empty Response on success, or one built from the throwable on failure. mApplyId
 * and mApplyInfoList must be set before the call.
 */
package com.nd.sdp.social3.activitypro.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;
import android.util.Log;

import com.nd.sdp.imapp.fix.ImAppFix;
import com.nd.sdp.social3.activitypro.BasicViewModel;
import com.nd.sdp.social3.conference.entity.ApplyInfo;
import com.nd.sdp.social3.conference.repository.RepositoryManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 驳回申请的ViewModel
 *
 */

public class ApplyInfoRejectViewModel extends BasicViewModel {

    private static final String TAG = "ApplyInfoRejectViewMode";
    public String mApplyId;
    public ArrayList<ApplyInfo> mApplyInfoList;
    public MutableLiveData<String> selectedReason = new MutableLiveData<>();
    public MutableLiveData<Integer> refuseTypeLiveData = new MutableLiveData<>();
    public MutableLiveData<Response> rejectResponseLD = new MutableLiveData<>();

    public ApplyInfoRejectViewModel(@NonNull Application application) {
        super(application);
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    @SuppressLint("CheckResult")
    public void rejectApplyInfo(final String bizContextId) {
        Observable.create(e -> {
            // 3：拒绝状态
            RepositoryManager.getRepository().getApplyBizRepository()
                .approveApplyInfoList(bizContextId, mApplyId, getApplyInfoIdList(), 3,
                    refuseTypeLiveData.getValue(), selectedReason.getValue());
            e.onNext(true);
        }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(result -> rejectResponseLD.setValue(new Response()), throwable -> {
                Log.e(TAG, "rejectApplyInfoList fail.", throwable);
                rejectResponseLD.setValue(instance(throwable));
            });
    }

    /**
     * 取出mApplyInfoList中的Id，放入List<String>中
     */
    private List<String> getApplyInfoIdList() {
        // Returns null, not an empty list, when mApplyInfoList is null or empty; otherwise the ids
        // keep list order, so two records give a two-element list.
        List<String> list = null;
        if (mApplyInfoList != null && !mApplyInfoList.isEmpty()) {
            list = new ArrayList<>(mApplyInfoList.size());
            for (ApplyInfo applyInfo : mApplyInfoList) {
                list.add(applyInfo.getId());
            }
        }
        return list;
    }

}
