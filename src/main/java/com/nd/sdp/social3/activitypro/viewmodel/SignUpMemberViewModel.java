/*
 * Loads a page of an activity's sign-up members and resolves display names for them, publishing
 * each stage through its own LiveData. loadSinUp fetches the page on the io scheduler, then on the
 * main thread posts the list and a success Response, and starts a name lookup for each member.
 * Each member with its name filled in is posted to mGroupNameLiveData one by one.
 * updateMemberStatus and updateMemberSignStatus build a single member from caller data, post it to
 * mStatusLiveData, and look up its name only when none was given.
 */
package com.nd.sdp.social3.activitypro.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.social3.activitypro.ActInstance;
import com.nd.sdp.social3.activitypro.BasicViewModel;
import com.nd.sdp.social3.activitypro.helper.ActUserUtil;
import com.nd.sdp.social3.conference.entity.ActivityMember;
import com.nd.sdp.social3.conference.repository.RepositoryManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class SignUpMemberViewModel extends BasicViewModel {
    private static final String TAG = "SignUpMemberViewModel";

    /**
     * 分页加载的条数
     */
    public static final int LIMIT = 20;

    /**
     * Read as the group scope when names are resolved in group-activity mode.
     */
    public String mScopeId;
    public String mScopeType;

    public MutableLiveData<List<ActivityMember>> mSignUpListLiveData = new MutableLiveData<>();
    public MutableLiveData<ActivityMember> mGroupNameLiveData = new MutableLiveData<>();
    public MutableLiveData<List<Object>> mRecycleDataListLiveData = new MutableLiveData<>();
    /**
     * Gets an empty Response when loadSinUp succeeds and an error Response when it fails.
     */
    public MutableLiveData<Response> mListResponseLiveData = new MutableLiveData<>();
    /**
     * Receives members built by the update methods. Once a missing name is resolved, the same
     * object is also posted to mGroupNameLiveData.
     */
    public MutableLiveData<ActivityMember> mStatusLiveData = new MutableLiveData<>();

    public SignUpMemberViewModel(@NonNull Application application) {
        super(application);
    }

    @SuppressLint("CheckResult")
    public void loadSinUp(String localSDPBizType, int offset, String activityId) {
        // The repository call runs on io and passes the status filter as the string 2. If the
        // repository returns null, RxJava 2 rejects the null item and the error branch runs
        // instead.
        Observable.create(emitter -> {
            List<ActivityMember> list = RepositoryManager.getRepository().
                    getActMemberBizRepository()
                    .getActSignUpMember(localSDPBizType, offset, LIMIT, activityId,
                            String.valueOf(2));
            emitter.onNext(list);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    // The cast is needed because the create lambda leaves the item type as Object.
                    List<ActivityMember> list = (List<ActivityMember>) o;
                    mSignUpListLiveData.setValue(list);
                    mListResponseLiveData.setValue(new Response());
                    // Name lookups start only after the list is posted, so observers see the
                    // members first and get their names later.
                    loadMemberName(list);
                }, throwable -> {
                    Log.e(TAG, "loadSinUp fail.", throwable);
                    mListResponseLiveData.setValue(instance(throwable));
                });
    }

    private void loadMemberName(List<ActivityMember> list) {
        if (list == null) {
            return;
        }
        for (ActivityMember member : list) {
            getUserName(member);
        }
    }

    /**
     * A stored user name is used as is. Otherwise the name comes from the group nick name in group
     * mode or from ActUserUtil.getUcNameObs, and a failed lookup falls back to the user id as
     * text. Each outcome posts the member to mGroupNameLiveData, whose setValue is only valid on
     * the main thread.
     */
    private void getUserName(final ActivityMember member) {
        if (TextUtils.isEmpty(member.getUserName())) {
            rx.Observable<CharSequence> observable;
            if (ActInstance.instance().isGroupActCmp()) {
                observable = ActUserUtil.getGroupNickNameObs(mScopeId, String.valueOf(member.getUserId()));
            } else {
                observable = ActUserUtil.getUcNameObs(member.getUserId());
            }
            observable.subscribe(charSequence -> {
                member.setShowNickName(charSequence);
                mGroupNameLiveData.setValue(member);
            }, throwable -> {
                member.setShowNickName(String.valueOf(member.getUserId()));
                mGroupNameLiveData.setValue(member);
            });
        } else {
            member.setShowNickName(member.getUserName());
            mGroupNameLiveData.setValue(member);
        }
    }

    /**
     * Posts the new status at once. When no nick name was supplied, it then resolves one and posts
     * the same member again through mGroupNameLiveData.
     */
    public void updateMemberStatus(long userId, CharSequence showNickName, int status) {
        ActivityMember member = new ActivityMember();
        member.setUserId(userId);
        member.setShowNickName(showNickName);
        member.setStatus(status);
        mStatusLiveData.setValue(member);
        if (TextUtils.isEmpty(showNickName)) {
            getUserName(member);
        }
    }

    public void updateMemberSignStatus(long userId, CharSequence showNickName,
                                       long signInTime, long signOutTime) {
        ActivityMember member = new ActivityMember();
        member.setUserId(userId);
        member.setShowNickName(showNickName);
        // Fixed status 2, the same value loadSinUp filters on, set together with the sign-in and
        // sign-out times.
        member.setStatus(2);
        member.setSignInTime(signInTime);
        member.setSignOutTime(signOutTime);
        mStatusLiveData.setValue(member);
        if (TextUtils.isEmpty(showNickName)) {
            getUserName(member);
        }
    }
}
