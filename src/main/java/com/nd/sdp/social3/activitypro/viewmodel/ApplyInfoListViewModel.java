/*
 * Loads a page of apply records for a business context and apply id from the apply repository on
 * an IO thread, publishes the page, then resolves a display name for each record.
 * loadApplyInfoList puts the page into applyInfoListLD and passes it to loadNameAsync, which fills
 * each record's shown nickname and emits that record on nameLiveData. A failed page query goes to
 * applyInfoListResponseLD as a Response built from the throwable. mScopeId must be set before
 * loading in group mode, because it scopes the group nickname lookup.
 */
package com.nd.sdp.social3.activitypro.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.imapp.fix.ImAppFix;
import com.nd.sdp.social3.activitypro.ActInstance;
import com.nd.sdp.social3.activitypro.BasicViewModel;
import com.nd.sdp.social3.activitypro.helper.ActUserUtil;
import com.nd.sdp.social3.conference.entity.ApplyInfo;
import com.nd.sdp.social3.conference.repository.RepositoryManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 报名活动和会议，参加者列表的ViewModel
 *
 */
public class ApplyInfoListViewModel extends BasicViewModel {

    private static final String TAG = "ApplyInfoListViewModel";
    /**
     * Sent as the limit argument of every queryApplyInfoList call; the caller advances offset
     * itself.
     */
    public static final int LIMIT = 20; //每次批量加载的条数

    public String mScopeId;
    public String mScopeType;

    public MutableLiveData<List<ApplyInfo>> applyInfoListLD = new MutableLiveData<>();
    public MutableLiveData<Response> applyInfoListResponseLD = new MutableLiveData<>();
    public MutableLiveData<ApplyInfo> nameLiveData = new MutableLiveData<>();
    public MutableLiveData<List<Object>> recyclerDataListLD = new MutableLiveData<>();

    public ApplyInfoListViewModel(@NonNull Application application) {
        super(application);
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    /**
     * 加载报名和参会状态的列表
     */
    public void loadApplyInfoList(final String bizContextId, final String applyId,
                                  final int status, final int offset) {
        Observable.create(e -> {
            List<ApplyInfo> applyInfoList = RepositoryManager.getRepository().getApplyBizRepository()
                .queryApplyInfoList(bizContextId, applyId, status, offset, LIMIT);
            e.onNext(applyInfoList);
        }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(result -> {
                // Observable.create is untyped here, so the emitted value is cast back to the list
                // the repository returned.
                List<ApplyInfo> infoList = (List<ApplyInfo>) result;
                applyInfoListLD.setValue(infoList);
                // Names are resolved only after the page is published, so list observers see
                // records before their shown nicknames are filled in.
                loadNameAsync(infoList);
            }, throwable -> {
                Log.e(TAG, "loadApplyInfoList fail.", throwable);
                applyInfoListResponseLD.setValue(instance(throwable));
            });
    }

    /**
     * 异步加载名称
     */
    @SuppressLint("CheckResult")
    public void loadNameAsync(List<ApplyInfo> list) {
        // A null or empty list emits nothing on nameLiveData.
        if (list != null && list.size() > 0) {
            rx.Observable<CharSequence> observable;
            for (ApplyInfo applyInfo : list) {
                // A record with a stored name uses it directly; otherwise a group nickname is
                // looked up in group mode, keyed by mScopeId and the uid as text, or else a name
                // is looked up by uid.
                if (TextUtils.isEmpty(applyInfo.getName())) {
                    if(ActInstance.instance().isGroupActCmp()) {
                        observable = ActUserUtil.getGroupNickNameObs(mScopeId, String.valueOf(applyInfo.getUid()));
                    }else {
                        observable = ActUserUtil.getUcNameObs(applyInfo.getUid());
                    }
                    observable
                        .subscribe(nickName -> {
                            applyInfo.setShowNickName(nickName);
                            nameLiveData.setValue(applyInfo);
                        }, throwable -> {
                            // A failed lookup falls back to the uid as text, so each record still
                            // gets a shown nickname and one emission.
                            applyInfo.setShowNickName(String.valueOf(applyInfo.getUid()));
                            nameLiveData.setValue(applyInfo);
                        });
                } else {
                    applyInfo.setShowNickName(applyInfo.getName());
                    nameLiveData.setValue(applyInfo);
                }
            }

        }
    }

}
