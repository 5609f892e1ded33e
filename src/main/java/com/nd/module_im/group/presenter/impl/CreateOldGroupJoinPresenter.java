/*
 * Drives group creation with a fixed GroupJoinRequestPolicy on behalf of
 * CreateOldGroupJoinActivity. createOldGroup shows a pending dialog, passes the name through
 * NameCensor and creates the group through the IM SDK on an io thread. It then reports the new id,
 * or the error, on the main thread through the IView. Its one subscription is kept so destroy can
 * cancel it and drop the view.
 */
package com.nd.module_im.group.presenter.impl;

import android.support.annotation.NonNull;

import com.nd.module_im.censor.NameCensor;
import com.nd.module_im.group.presenter.ICreateOldGroupJoinPresenter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.enumConst.GroupJoinRequestPolicy;
import nd.sdp.android.im.sdk.group.enumConst.GroupMsgPolicy;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * ICreateOldGroupJoinPresenter实现类
 */

public class CreateOldGroupJoinPresenter implements ICreateOldGroupJoinPresenter {

    /**
     * Set to null by destroy; each callback checks it before use.
     */
    private IView mView;
    /**
     * Overwritten on each call, so only the latest creation is cancelled by destroy.
     */
    private Subscription mCreateOldGroupSubscription;

    public CreateOldGroupJoinPresenter(@NonNull IView view) {
        mView = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void createOldGroup(@NonNull final String name,
                               @NonNull final String introduction,
                               @NonNull final GroupJoinRequestPolicy groupPrivacy,
                               @NonNull final List<String> uris,
                               @NonNull final GroupMsgPolicy policy,
                               @NonNull final String roleTemplateId) {

        if (mView != null) {
            mView.showPending(com.nd.module_im.R.string.im_chat_create_group);
        }

        // Creation runs only after the censor emits, and it uses the censored name. A censor
        // error, such as a CensorException, goes straight to onError without creating anything.
        mCreateOldGroupSubscription = NameCensor.getInstance().censor(name).flatMap(new Func1<String, Observable<Long>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Observable<Long> call(String censoredName) {
                return Observable.create(new Observable.OnSubscribe<Long>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(Subscriber<? super Long> subscriber) {
                        try {
                            // Blocking SDK call, run on io through the subscribeOn below. Any
                            // exception, including a null result from createGroup, is routed to
                            // onError.
                            final Long groupId = _IMManager.instance.getMyGroups().createGroup(censoredName, introduction, groupPrivacy, uris, policy, roleTemplateId).getGid();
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
                        // The dialog is dismissed before the view decides which failure message to
                        // show.
                        if (mView != null) {
                            mView.dismissPending();
                            mView.createOldGroupFailed(e);
                        }
                    }

                    @Override
                    public void onNext(Long groupId) {
                        // The group id is passed to the view unchanged, and the activity turns it
                        // into a string to open the chat.
                        if (mView != null) {
                            mView.dismissPending();
                            mView.createOldGroupSuccess(groupId);
                        }
                    }
                });
    }

    @Override
    public void destroy() {
        // Skips the unsubscribe when createOldGroup was never called or the creation has already
        // finished.
        if (mCreateOldGroupSubscription != null && !mCreateOldGroupSubscription.isUnsubscribed()) {
            mCreateOldGroupSubscription.unsubscribe();
        }
        mView = null;
    }
}
