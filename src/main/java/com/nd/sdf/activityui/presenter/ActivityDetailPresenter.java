/*
 * Loads one activity's detail on the io scheduler and delivers it to an attached
 * IActivityDetailView on the main thread. Before delivery, the creator's display name is filled
 * into the activity's HTML. The HTML is held URL-encoded: it is decoded as UTF-8, every
 * "@creator_name" placeholder is replaced, and the result is encoded back into the module. The
 * creator is taken from the user cache first. If it is not cached, it comes from guest-user data
 * when the current account is a guest, and otherwise from UCManager. mSubscription blocks
 * overlapping loads and is cancelled on detach.
 */
package com.nd.sdf.activityui.presenter;

import com.nd.android.mycontact.common.UserHelper;
import com.nd.ent.error.IError;
import com.nd.ent.presenter.BasePresenter;
import com.nd.sdf.activityui.utils.ActGuestUserUtil;
import com.nd.sdf.activityui.view.mvpview.IActivityDetailView;
import com.nd.sdp.entiprise.activity.sdk.IActivityOperator;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 活动详情获取Presenter
 */

public class ActivityDetailPresenter extends BasePresenter<IActivityDetailView>{
    private Subscription mSubscription;
    /**
     * Injected data source for activity details.
     */
    private final IActivityOperator mOperator;
    /**
     * Maps load errors to the hint shown by the view.
     */
    private final IError mIError;

    @Inject
    public ActivityDetailPresenter(IActivityOperator operator, IError iError){
        mOperator = operator;
        mIError = iError;
    }
    //获取活动详情
    public void getActivityDetail(final String activityId){
        // A second call made while a load is pending is ignored, even if it asks for a different
        // activityId.
        if (mSubscription == null) {
            mSubscription = Observable.create(new Observable.OnSubscribe<ActivityModule>() {
                @Override
                public void call(Subscriber<? super ActivityModule> subscriber) {
                    try {
                        // The module may be null. A null module skips the HTML step and is still
                        // emitted to the view.
                        ActivityModule module = mOperator.getActivityDetail(activityId);
                        if (module != null) {
                            try {
                                String html = URLDecoder.decode(module.getHtml(), "utf-8");
                                // User lookups happen only when the placeholder is present, so
                                // pages without it cost no user queries.
                                if(html.contains("@creator_name")){
                                    // A creator id that cannot be parsed becomes 0 through the
                                    // default value.
                                    long creatorId = StringUtils.parseStringToLong(module.getCreator(),0);
                                    User creator = User.getUserInfoFromCache(creatorId);
                                    if (creator == null) {
                                        // For a guest account, a User is built locally with only
                                        // the uid and the nickname from ActGuestUserUtil, instead
                                        // of a UCManager lookup.
                                        if(UCManager.getInstance().isGuest()){
                                            String userName = ActGuestUserUtil.getInstance().getUserName(creatorId);
                                            creator = new User();
                                            creator.setUid(creatorId);
                                            creator.setNickName(userName);
                                        } else {
                                            creator = UCManager.getInstance().getUserById(creatorId,null);
                                        }
                                    }
                                    // If no creator is found, the HTML is left exactly as stored,
                                    // placeholder included.
                                    if(creator != null){
                                        String displayName = UserHelper.getUserDisplayName(creator);
                                        // String.replace changes every occurrence of the
                                        // placeholder, not just the first one.
                                        String newHtml = html.replace("@creator_name",displayName);
                                        module.setHtml(URLEncoder.encode(newHtml,"utf-8"));
                                    }
                                }
                            }catch (UnsupportedEncodingException e){
                                // An encoding failure leaves the module's HTML unchanged, and the
                                // module is still delivered.
                                e.printStackTrace();
                            }
                        }
                        subscriber.onNext(module);
                        subscriber.onCompleted();
                    } catch (DaoException e) {
                        e.printStackTrace();
                        // Only a DaoException from the detail load or the user lookup ends the
                        // request with an error.
                        subscriber.onError(e);
                    }
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ActivityModule>() {

                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    // The flag is cleared first, so a later call can retry even when no view is
                    // attached.
                    mSubscription = null;
                    if (getView() == null) {
                        return;
                    }
                    getView().handleDetailError(mIError.getErrorHint(e));
                }

                @Override
                public void onNext(ActivityModule result) {
                    mSubscription = null;
                    if (getView() == null) {
                        return;
                    }
                    getView().handleActivityDetail(result);
                }
            });
        }
    }

    @Override
    public void onViewDetach(){
        super.onViewDetach();
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

}
