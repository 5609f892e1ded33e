/*
 * View model for the detail page of a single apply record: it approves that one record and loads
 * the applicant's display name and department name into LiveData. mApplyInfo must be set before
 * passApplyInfo is called, and mScopeId before loadNameAsync runs in a group component, because
 * both methods read these fields. Approval and the org lookup run on the io scheduler and deliver
 * on the main thread. The name lookup subscribes directly to the observable that ActUserUtil
 * returns.
 */
package com.nd.sdp.social3.activitypro.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;
import android.util.Log;

import com.nd.sdp.social3.activitypro.ActInstance;
import com.nd.sdp.social3.activitypro.BasicViewModel;
import com.nd.sdp.social3.activitypro.helper.ActUserUtil;
import com.nd.sdp.social3.conference.entity.ApplyInfo;
import com.nd.sdp.social3.conference.repository.RepositoryManager;
import com.nd.social3.org.Org;
import com.nd.social3.org.UserInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：ApplyInfoDetailActivity的ViewModel类
 *
 */

public class ApplyInfoDetailViewModel extends BasicViewModel {
    private static final String TAG = "ApplyInfoDetailVM";
    public MutableLiveData<CharSequence> nameLiveData = new MutableLiveData<>();
    public MutableLiveData<String> orgNameLiveData = new MutableLiveData<>();
    public MutableLiveData<BasicViewModel.Response> passResponseLD = new MutableLiveData<>();
    public ApplyInfo mApplyInfo;
    public String mScopeType;
    public String mScopeId;

    public ApplyInfoDetailViewModel(@NonNull Application application) {
        super(application);
    }


    @SuppressLint("CheckResult")
    public void passApplyInfo(String bizContextId, String applyId) {
        // Built on the calling thread before subscribing, from mApplyInfo alone, giving a
        // one-element list for the same batch approval call the list screen uses.
        List<String> idList = getApplyInfoIdList();
        Observable.create(emitter -> {
            RepositoryManager.getRepository()
                    .getApplyBizRepository()
                    .approveApplyInfoList(bizContextId, applyId, idList, 2, null, null);
            emitter.onNext(true);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object -> {
                    passResponseLD.setValue(new Response());
                }, throwable -> {
                    Log.e(TAG, "passApplyInfoList fail.", throwable);
                    passResponseLD.setValue(instance(throwable));
                });
    }

    /**
     * 根据用户uid获取其名字
     * @param uid
     */
    public void loadNameAsync(long uid) {
        // This is an RxJava 1 observable, unlike the RxJava 2 ones elsewhere in the class; no
        // scheduler is set here, so the thread the name arrives on depends on what ActUserUtil
        // returns.
        rx.Observable<CharSequence> observable;
        // Group components look up the nickname within the group given by mScopeId; otherwise the
        // name is looked up from the uid alone.
        if (ActInstance.instance().isGroupActCmp()) {
            observable = ActUserUtil.getGroupNickNameObs(mScopeId, String.valueOf(uid));
        } else {
            observable = ActUserUtil.getUcNameObs(uid);
        }
        observable.subscribe(nickName -> nameLiveData.setValue(nickName),
                throwable -> nameLiveData.setValue(String.valueOf(uid)));
    }

    public void loadOrgNameAsync(long uid) {
        io.reactivex.Observable.create(emitter -> {
                    UserInfo userInfo = Org.getIOrgManager()
                            .getUserInfo(uid);
                    // Stays null when the org manager returns no user for this uid.
                    String orgName = null;
                    if(userInfo != null){
                        orgName = ActUserUtil.getUserDeptName(userInfo);
                    }
                    emitter.onNext(orgName);
                }
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(name -> {
                    orgNameLiveData.setValue((String) name);
                }, throwable -> {
                    // Failures are only logged, and orgNameLiveData keeps its previous value.
                    Log.e(TAG, "Get orgName fail.", throwable);
                });
    }

    private List<String> getApplyInfoIdList(){
        // Capacity 1 because the detail page approves only the one record it shows.
        List<String> list = new ArrayList<>(1);
        list.add(mApplyInfo.getId());
        return list;
    }
}
