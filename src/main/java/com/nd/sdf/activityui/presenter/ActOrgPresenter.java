/*
 * Loads the current user's org data off the main thread and hands it to an attached IUserOrgView
 * on the main thread. One path builds the user's own org node id followed by all its parent node
 * ids. The other resolves a list of node ids to their names within the user's org. Both methods
 * share mSubscription as a busy flag: a call does nothing while a request from either method is
 * pending, and each onNext or onError clears the flag. onViewDetach cancels a pending request so
 * no callback reaches a detached view.
 */
package com.nd.sdf.activityui.presenter;

import com.nd.ent.error.IError;
import com.nd.ent.presenter.BasePresenter;
import com.nd.sdf.activityui.ActUICfg;
import com.nd.sdf.activityui.view.mvpview.IUserOrgView;
import com.nd.smartcan.accountclient.core.OrgNode;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.accountclient.dao.UCDaoFactory;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 获取用户部门信息
 */

public class ActOrgPresenter extends BasePresenter<IUserOrgView>{
    /**
     * Busy flag shared by both loaders. It is non-null while a request is in flight and is cleared
     * in onNext, onError and onViewDetach.
     */
    private Subscription mSubscription;
    /**
     * Turns a Throwable into the hint text passed to the view's error handlers.
     */
    private final IError mIError;
    @Inject
    public ActOrgPresenter(IError iError){
        mIError = iError;
    }
    //获取用户部门ID列表
    public void getUserOrgIdList(){
        // Skipped while any request from this presenter is pending, so repeated calls don't stack
        // duplicate loads.
        if(mSubscription == null){
            // The lookup runs on the io scheduler and results are delivered on the Android main
            // thread, so the view callbacks may touch the UI.
            mSubscription = Observable.create(new Observable.OnSubscribe<Object>() {
                @Override
                public void call(Subscriber<? super Object> subscriber) {
                    // With no user, a null value is emitted, the same as for a user with no org
                    // node, so onNext still runs and frees mSubscription.
                    User user = ActUICfg.getUser();
                    if (user != null) {
                        try {
                            OrgNode nowNode = user.getOrgNode();
                            if (nowNode != null) {
                                // The own node comes first, then whatever getAllParentNodes
                                // returns, in that order. For node 7 whose parents come back as
                                // [3, 1], the emitted list is [7, 3, 1].
                                List<Long> orgLst = new ArrayList<Long>();
                                orgLst.add(nowNode.getNodeId());
                                try {
                                    orgLst.addAll(nowNode.getAllParentNodes());
                                } catch (ResourceException exception) {
                                    exception.printStackTrace();
                                    // A failure while loading the parent nodes is reported through
                                    // onError.
                                    subscriber.onError(exception);
                                }
                                subscriber.onNext(orgLst);
                            } else {
                                subscriber.onNext(null);
                            }
                        } catch (DaoException e) {
                            e.printStackTrace();
                            subscriber.onError(e);
                        }
                    } else {
                        subscriber.onNext(null);
                    }
                    //必须调用此方法进行结束
                    subscriber.onCompleted();
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Object>() {

                // Nothing to do here, because onNext or onError has already cleared the busy flag.
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    // The flag is cleared before the view check, so a request that finishes after
                    // the view is gone still frees the slot for the next call.
                    mSubscription = null;
                    if (getView() == null) {
                        return;
                    }
                    getView().handleOrgDataError(mIError.getErrorHint(e));
                }

                @Override
                public void onNext(Object result) {
                    mSubscription = null;
                    if (getView() == null) {
                        return;
                    }
                    // Null arrives both for "no user" and for "no org node", so handleOrgData must
                    // accept a null list.
                    if (null != result) {
                        getView().handleOrgData((List<Long>) result);
                    } else {
                        getView().handleOrgData(null);
                    }
                }
            });
        }
    }
    //获取用户部门名称
    public void getOrgName(final ArrayList<Long> users){
        // Shares the busy flag with getUserOrgIdList, so this call is skipped while an id-list
        // load is pending, and vice versa.
        if (mSubscription == null) {
            mSubscription = Observable.create(new Observable.OnSubscribe<Object>() {
                @Override
                public void call(Subscriber<? super Object> subscriber) {
                    OrgNode nowNode = null;
                    ArrayList<String> identifyStr = new ArrayList<>();
                    User nowUser = ActUICfg.getUser();
                    try {
                        if (null != nowUser) {
                            nowNode = nowUser.getOrgNode();
                        }
                        // If there is no user or no org node, a null value is emitted, which frees
                        // the slot and reaches the view as an error.
                        if (nowNode != null) {
                            // Makes one DAO lookup per id, scoped to the current user's org id.
                            // Names come back in the same order as the ids, so [7, 3] gives [name
                            // of 7, name of 3].
                            for (long nodeId : users) {
                                OrgNode node = UCDaoFactory.getInstance().newOrgNodeDao().get(nowNode.getOrgId(), nodeId);
                                identifyStr.add(node.getNodeName());
                            }
                            subscriber.onNext(identifyStr);
                        } else {
                            subscriber.onNext(null);
                        }

                    } catch (DaoException e) {
                        e.printStackTrace();
                        // A failed lookup discards any names already collected and reports only
                        // the error.
                        subscriber.onError(e);
                    }
                    //必须调用此方法进行结束
                    subscriber.onCompleted();
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Object>() {

                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    mSubscription = null;
                    if (getView() == null) {
                        return;
                    }
                    // The exception is mapped to a hint before it reaches the view.
                    getView().handleOrgNameError(mIError.getErrorHint(e));
                }

                @Override
                public void onNext(Object result) {
                    mSubscription = null;
                    if (getView() == null) {
                        return;
                    }
                    if (null != result) {
                        getView().handleOrgName((ArrayList<String>) result);
                    } else {
                        // An empty hint is passed for the null case, so the view sees an error
                        // with no message.
                        getView().handleOrgNameError("");
                    }
                }
            });
        }
    }

    /**
     * Cancels the pending request so neither callback runs for the detached view. It also clears
     * the flag so that a later attach can load again.
     */
    @Override
    public void onViewDetach(){
        super.onViewDetach();
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }


}
