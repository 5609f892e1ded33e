/*
 * Adds, removes and reads an activity's favorite entry through CollectUtils on the io scheduler,
 * and reports results to an attached IActFavoriteView on the main thread. All three operations
 * share one mSubscription, so any call is ignored while another favorite operation is pending. The
 * flag is cleared on a result or an error and cancelled on detach. When adding, the entry carries
 * an in-app link to the activity's detail page and a web link. That web link is built by filling
 * the placeholders of ActiveComponent.URI_WEB_LINK with the vorg name, the user's org name, the
 * activity id and a fixed name.
 */
package com.nd.sdf.activityui.presenter;

import android.text.TextUtils;

import com.nd.android.smartcan.vorg.VORGManager;
import com.nd.ent.error.IError;
import com.nd.ent.presenter.BasePresenter;
import com.nd.sdf.activityui.ActiveComponent;
import com.nd.sdf.activityui.R;
import com.nd.sdf.activityui.view.mvpview.IActFavoriteView;
import com.nd.sdp.entiprise.activity.sdk.IActivityOperator;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.File;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import utils.CollectUtils;

/**
 * 活动收藏Presenter
 */
public class ActivityFavoritePresenter extends BasePresenter<IActFavoriteView>{
    /**
     * Busy flag shared by doFavorite, cancelFavorite and getFavorite. For example, a status read
     * still pending makes an immediate doFavorite call do nothing.
     */
    private Subscription mSubscription;
    private final IActivityOperator mOperator;
    /**
     * Held for error hints, but no favorite error path calls it.
     */
    private final IError mIError;
    @Inject
    public ActivityFavoritePresenter(IActivityOperator operator, IError iError){
        mOperator = operator;
        mIError = iError;
    }
    //活动收藏
    public void doFavorite(final String activityId, final String dentryId, final String title, final String coverUrl){
        // Ignored while any favorite operation is pending.
        if (mSubscription == null) {
            mSubscription = Observable.create(new Observable.OnSubscribe<CollectUtils.FavoriteInfo>() {
                @Override
                public void call(Subscriber<? super CollectUtils.FavoriteInfo> subscriber) {
                    CollectUtils.FavoriteInfo tag = CollectUtils.doFavorite("com.nd.social.activity",activityId,title,"activity_res" + File.separator + "act_store_sign.png","cmp://com.nd.social.activity/actDetail?actId=" + activityId,getWebLink(activityId),title,dentryId,R.drawable.act_collect_defualt,coverUrl);
                    subscriber.onNext(tag);
                    subscriber.onCompleted();
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<CollectUtils.FavoriteInfo>() {

                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    // Errors only clear the busy flag; no view method is called for them.
                    mSubscription = null;
                    if (getView() == null) {
                        return;
                    }
                }

                @Override
                public void onNext(CollectUtils.FavoriteInfo result) {
                    mSubscription = null;
                    if (getView() == null) {
                        return;
                    }
                    getView().handleFavorite(result);
                }
            });
        }
    }
    //取消收藏活动
    public void cancelFavorite(final long favoriteId){
        if (mSubscription == null) {
            mSubscription = Observable.create(new Observable.OnSubscribe<Boolean>() {
                @Override
                public void call(Subscriber<? super Boolean> subscriber) {
                    // The boolean from CollectUtils is passed unchanged to handleCancelFavorite.
                    boolean tag = CollectUtils.cancelFavorite(favoriteId);
                    subscriber.onNext(tag);
                    subscriber.onCompleted();
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Boolean>() {

                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    // As in doFavorite, an error frees the slot without notifying the view.
                    mSubscription = null;
                    if (getView() == null) {
                        return;
                    }
                }

                @Override
                public void onNext(Boolean result) {
                    mSubscription = null;
                    if (getView() == null) {
                        return;
                    }
                    getView().handleCancelFavorite(result);
                }
            });
        }
    }
    //获取活动的收藏状态信息
    public void getFavorite(final String activityId){
        if (mSubscription == null) {
            mSubscription = Observable.create(new Observable.OnSubscribe<CollectUtils.FavoriteInfo>() {
                @Override
                public void call(Subscriber<? super CollectUtils.FavoriteInfo> subscriber) {
                    // The lookup is keyed by the same component id that doFavorite uses, so it
                    // finds entries created there.
                    CollectUtils.FavoriteInfo tag = CollectUtils.getFavoriteInfo("com.nd.social.activity", activityId);
                    subscriber.onNext(tag);
                    subscriber.onCompleted();
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<CollectUtils.FavoriteInfo>() {

                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    mSubscription = null;
                    if (getView() == null) {
                        return;
                    }
                }

                @Override
                public void onNext(CollectUtils.FavoriteInfo result) {
                    mSubscription = null;
                    if (getView() == null) {
                        return;
                    }
                    // The result is passed as returned, so the view must handle whatever
                    // CollectUtils gives back, null included.
                    getView().handleFavoriteStatus(result);
                }
            });
        }
    }

    /**
     * Returns null when the template is empty or the vorg name lookup throws DaoException. With
     * the template "${vorg}/${orgname}/${id}/${name}", vorg "v1", org "o" and id "42", the result
     * is "v1/o/42/active".
     */
    private String getWebLink(String ActivityId) {
        String result = null;
        String strPlace = ActiveComponent.URI_WEB_LINK;
        // An empty template leaves result null, so the entry gets no web link.
        if (TextUtils.isEmpty(strPlace)) {
        } else {
            try {
                // Placeholders missing from the template are left alone by replace, so a template
                // may use any subset of them.
                result = strPlace.replace("${vorg}", VORGManager.getInstance ().getVORGName ());
                result = result.replace("${orgname}", getOrgName());
                result = result.replace("${id}",ActivityId);
                result = result.replace("${name}","active");
            }catch (DaoException e){
                e.printStackTrace();
                result = null;
            }
        }
        return result;
    }

    /**
     * Returns "" when there is no current user, user or organization, so getWebLink then removes
     * ${orgname} instead of failing on null.
     */
    private String getOrgName() throws DaoException {
        String orgName = "";
        if (UCManager.getInstance().getCurrentUser() != null && UCManager.getInstance().getCurrentUser().getUser()!= null && UCManager.getInstance().getCurrentUser().getUser().getOrganization() != null) {
             orgName = UCManager.getInstance().getCurrentUser().getUser().getOrganization().getOrgName();
        }
        return orgName;
    }

    @Override
    public void onViewDetach(){
        super.onViewDetach();
        // Cancels whichever of the three operations is pending and frees the slot for a
        // re-attached view.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

}
