/*
 * View model for the apply-info screen: it exposes tab titles and matching status codes, loads an
 * apply template, and approves all records the user has checked in one batch. Selection state
 * lives in checkedApplyInfoList, which addOrRemoveCheckedItem fills and passApplyInfoList reads
 * through getApplyInfoIdList. Both network calls run on the io scheduler and report back on the
 * main thread through their Response LiveData: an empty Response on success, or
 * instance(throwable) on failure.
 */
package com.nd.sdp.social3.activitypro.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;
import android.util.Log;

import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.sdp.social3.activitypro.BasicViewModel;
import com.nd.sdp.social3.activitypro.helper.StringUtil;
import com.nd.sdp.social3.conference.entity.ApplyInfo;
import com.nd.sdp.social3.conference.entity.ApplyTemplate;
import com.nd.sdp.social3.conference.repository.RepositoryManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 类描述：ApplyInfoActivity的ViewModel类
 *
 */

public class ApplyInfoActivityViewModel extends BasicViewModel {
    private static final String TAG = "ApplyInfoViewModel";
    /**
     * Records the user has checked; null until the first addOrRemoveCheckedItem call creates it.
     */
    public ArrayList<ApplyInfo> checkedApplyInfoList;
    public MutableLiveData<List<String>> mTabsLiveData = new MutableLiveData<>();
    public MutableLiveData<List<Integer>> mStatusLiveData = new MutableLiveData<>();
    public MutableLiveData<ApplyTemplate> applyTemplateLD = new MutableLiveData<>();
    public MutableLiveData<Response> applyTemplateResponseLD = new MutableLiveData<>();
    public MutableLiveData<Response> passResponseLD = new MutableLiveData<>();
    public MutableLiveData<Response> rejectResponseLD = new MutableLiveData<>();
    public MutableLiveData<ApplyInfo> detailApproveLD = new MutableLiveData<>();
    public String applyId;//审批申请单Id
    public String mScopeType;
    public String mScopeId;

    public ApplyInfoActivityViewModel(@NonNull Application application) {
        super(application);
        initTab();
    }

    private void initTab() {
        // When called from the constructor this LiveData is still empty, so the tab titles are
        // read from the string array resource.
        List<String> tabs = mTabsLiveData.getValue();
        if (tabs == null) {
            String[] arrayTabs = getResources().getStringArray(R.array.act_apply_info_tabs);
            tabs = Arrays.asList(arrayTabs);
            mTabsLiveData.setValue(tabs);
        }
        initStatus(tabs.size());
    }

    private void initStatus(int count) {
        // The count only sizes the list; the statuses are always 1, 2 and 3 in that order,
        // whatever the number of tabs.
        List<Integer> statusList = new ArrayList(count);

        statusList.add(1);
        statusList.add(2);
        statusList.add(3);

        mStatusLiveData.setValue(statusList);
    }

    public void loadApplyTemplate(String bizContextId, String applyTemplateId){
        Observable.create(emitter -> {
            ApplyTemplate applyTemplate = RepositoryManager.getRepository()
                    .getApplyBizRepository()
                    .queryApplyTemplate(bizContextId, applyTemplateId);
            // postValue is needed because this runs on the io thread; the template is posted
            // before onNext, so before the success Response is set on the main thread.
            applyTemplateLD.postValue(applyTemplate);
            emitter.onNext(true);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object -> {
                    // Success carries no data; observers read the template itself from
                    // applyTemplateLD.
                    applyTemplateResponseLD.setValue(new Response());
                }, throwable -> {
                    Log.e(TAG, "loadApplyTemplate fail.", throwable);
                    applyTemplateResponseLD.setValue(instance(throwable));
                });
    }

    //固定，批量审批通过
    @SuppressLint("CheckResult")
    public void passApplyInfoList(String bizContextId){
        List<String> idList = getApplyInfoIdList();
        // Returns without a request or any Response when there is no apply id or nothing is
        // checked, so passResponseLD observers get no event in that case.
        if(StringUtil.isEmpty(applyId) || idList == null || idList.isEmpty()){
            return;
        }

        Observable.create(emitter -> {
            RepositoryManager.getRepository()
                    .getApplyBizRepository()
                    .approveApplyInfoList(bizContextId, applyId, idList, 2, null ,null);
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

    private List<String> getApplyInfoIdList(){
        // Stays null rather than empty when nothing is checked, which is why the caller tests for
        // both null and empty.
        List<String> list = null;
        if (checkedApplyInfoList != null && !checkedApplyInfoList.isEmpty()) {
            list = new ArrayList<>(checkedApplyInfoList.size());
            for (ApplyInfo info : checkedApplyInfoList) {
                list.add(info.getId());
            }
        }
        return list;
    }

    public void addOrRemoveCheckedItem(ApplyInfo applyInfo, boolean isChecked) {
        if (checkedApplyInfoList == null) {
            checkedApplyInfoList = new ArrayList<>();
        }
        if (isChecked) {
            // contains relies on ApplyInfo equality, so checking an already-checked item adds no
            // duplicate, and unchecking an item that is not in the list leaves it unchanged.
            if (!checkedApplyInfoList.contains(applyInfo)) {
                checkedApplyInfoList.add(applyInfo);
            }
        } else {
            if (checkedApplyInfoList.contains(applyInfo)) {
                checkedApplyInfoList.remove(applyInfo);
            }
        }
    }


}
