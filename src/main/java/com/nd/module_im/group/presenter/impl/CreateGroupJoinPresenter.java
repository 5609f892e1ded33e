/*
 * Drives the template-based group-creation screen through its IView. loadGroupJoinPolicy fetches
 * all join-policy templates on an io thread and delivers them on the main thread. createGroup
 * first passes the name through NameCensor, then creates the group through the IM SDK with the
 * censored name and reports the new group id. Each operation wraps its result in a show/hide or
 * pending/dismiss pair on the view. Each operation stores its subscription, and destroy cancels
 * both and drops the view, so any callback checks mView for null first.
 */
package com.nd.module_im.group.presenter.impl;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.module_im.censor.NameCensor;
import com.nd.module_im.group.presenter.ICreateGroupJoinPresenter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.enumConst.GroupMsgPolicy;
import nd.sdp.android.im.sdk.group.verifyStrategy.GroupJoinPolicy;
import nd.sdp.android.im.sdk.group.verifyStrategy.JoinPolicyTempUpdateManager;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * ICreateGroupJoinPresenter实现类
 */

public class CreateGroupJoinPresenter implements ICreateGroupJoinPresenter {

    /**
     * Set to null by destroy; each callback checks it before use.
     */
    private IView mView;
    /**
     * Overwritten on each call, so destroy cancels only the latest load.
     */
    private Subscription mLoadGroupJoinPolicySubscription;
    /**
     * Overwritten on each call, so destroy cancels only the latest creation.
     */
    private Subscription mCreateGroupSubscription;

    public CreateGroupJoinPresenter(@NonNull IView view) {
        mView = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void loadGroupJoinPolicy(@NonNull Context context, @NonNull boolean forceUpdate) {
        if (mView != null) {
            mView.showLoading();
        }

        // forceUpdate is passed to the manager unchanged. The fetch runs on io, and results are
        // observed on the main thread so the view can be updated directly.
        mLoadGroupJoinPolicySubscription = JoinPolicyTempUpdateManager.INSTANCE
                .getAllTemplateObservable(context, forceUpdate)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<GroupJoinPolicy>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The loading indicator is hidden before the failure is reported, in the
                        // same order as the success path.
                        if (mView != null) {
                            mView.hideLoading();
                            mView.loadGroupJoinPolicyFailed(e);
                        }
                    }

                    @Override
                    public void onNext(List<GroupJoinPolicy> groupJoinPolicies) {
                        if (mView != null) {
                            mView.hideLoading();
                            mView.loadGroupJoinPolicySuccess(groupJoinPolicies, 0);
                        }
                    }
                });
    }

    @Override
    public void createGroup(@NonNull final String name,
                            @NonNull final String introduction,
                            @NonNull final List<String> uris,
                            @NonNull final GroupMsgPolicy policy,
                            @NonNull final GroupJoinPolicy joinStrategy,
                            @NonNull final String roleTemplateID) {

        if (mView != null) {
            mView.showPending(com.nd.module_im.R.string.im_chat_create_group);
        }

        // flatMap starts creation only once the censor has emitted. It passes on the censored name
        // rather than the raw input, and a censor failure skips creation and goes to onError.
        mCreateGroupSubscription = NameCensor.getInstance().censor(name).flatMap(new Func1<String, Observable<Long>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Observable<Long> call(final String pCensoredName) {

                // Wraps the synchronous SDK call. The subscribeOn(Schedulers.io()) below applies
                // to the whole chain, so this blocking call runs off the main thread.
                return Observable.create(new Observable.OnSubscribe<Long>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(Subscriber<? super Long> subscriber) {
                        // Any exception from the SDK call, including a null result, is sent to
                        // onError and reaches createGroupFailed instead of being thrown on the io
                        // thread.
                        try {
                            final Long groupId = _IMManager.instance.getMyGroups().createGroup(pCensoredName, introduction, uris, policy, joinStrategy, roleTemplateID).getGid();
                            subscriber.onNext(groupId);
                            subscriber.onCompleted();
                        } catch (Exception e) {
                            e.printStackTrace();
                            subscriber.onError(e);
                        }
                    }
                });
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Long>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The pending dialog is dismissed first on both paths, so it never stays
                        // open after a result.
                        if (mView != null) {
                            mView.dismissPending();
                            mView.createGroupFailed(e);
                        }
                    }

                    @Override
                    public void onNext(Long groupId) {
                        if (mView != null) {
                            mView.dismissPending();
                            mView.createGroupSuccess(groupId);
                        }
                    }
                });
    }

    @Override
    public void destroy() {
        // Unsubscribes only live subscriptions; either one is null if its method was never called.
        if (mLoadGroupJoinPolicySubscription != null && !mLoadGroupJoinPolicySubscription.isUnsubscribed()) {
            mLoadGroupJoinPolicySubscription.unsubscribe();
        }

        if (mCreateGroupSubscription != null && !mCreateGroupSubscription.isUnsubscribed()) {
            mCreateGroupSubscription.unsubscribe();
        }

        // Cleared last, so any result that still slips through finds no view and is ignored.
        mView = null;
    }
}
