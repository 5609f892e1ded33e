/*
 * Loads a live broadcast for editing and saves the edits. refreshUiData chains three requests
 * (categories, organisation config, broadcast details) and keeps each result in a field. It then
 * sends display values to the view. uploadLiveData checks the title and presenter, reports success
 * without a request when nothing changed, and otherwise gets an upload token, uploads any local
 * banner, submits the edit and copies the request into the cached broadcast. exitEdit uses the
 * same change check to choose between asking and leaving directly. Saves and exits do nothing
 * until a broadcast is cached.
 */
package com.nd.sdp.live.core.mmyzone.presenter.imp;

import android.text.TextUtils;

import com.torsavio.smartbaseutils.net.Retry;
import com.torsavio.smartbaseutils.utils.AppDebugUtils;
import com.nd.sdp.live.core.base.model.SmartLiveSDPManager;
import com.nd.sdp.live.core.cs.CSHelper;
import com.nd.sdp.live.core.cs.GetAuthUploadDao;
import com.nd.sdp.live.core.cs.request.AuthUploadToken;
import com.nd.sdp.live.core.cs.request.GetAuthUploadRequest;
import com.nd.sdp.live.core.cs.response.GetAuthUploadResp;
import com.nd.sdp.live.core.mmyzone.bean.LiveCategory;
import com.nd.sdp.live.core.mmyzone.dao.EditBroadcastInfoDao;
import com.nd.sdp.live.core.mmyzone.dao.GetBroadcastInfoDao;
import com.nd.sdp.live.core.mmyzone.dao.GetLiveCategoryDao;
import com.nd.sdp.live.core.mmyzone.dao.GetOrgConfigDao;
import com.nd.sdp.live.core.mmyzone.dao.req.EditBroadcastInfoReq;
import com.nd.sdp.live.core.mmyzone.dao.resp.EditBroadcastInfoResp;
import com.nd.sdp.live.core.mmyzone.dao.resp.LiveCategoryRspEntity;
import com.nd.sdp.live.core.mmyzone.dao.resp.OrgConfigResp;
import com.nd.sdp.live.core.mmyzone.presenter.IEditLiveDataContract;
import com.nd.sdp.live.core.play.entity.VideoLiveBroadcast;
import com.nd.smartcan.content.base.authorize.IGetToken;
import com.nd.smartcan.content.base.bean.Dentry;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class EditLiveDataPresenter implements IEditLiveDataContract.Presenter {

    /**
     * Used only when no broadcast was given to the constructor; refreshUiData then fetches details
     * by this id.
     */
    private String bid;
    private IEditLiveDataContract.View callback;
    private String TAG = "EditLiveDataPresenter";
    /**
     * Starts as an empty entity so getCategories has a value before refreshUiData replaces it with
     * the fetched list.
     */
    private LiveCategoryRspEntity liveCategoryRspEntity = new LiveCategoryRspEntity();


    /**
     * Filled during refreshUiData; its isForceWebGuest flag decides whether the guest-watch option
     * is locked off.
     */
    private OrgConfigResp orgConfigResp;

    public EditLiveDataPresenter(String mbid, IEditLiveDataContract.View editLiveInfoView) {
        callback = editLiveInfoView;
        bid = mbid;
    }


    /**
     * With this constructor bid stays unset, so refreshUiData reuses the given broadcast instead
     * of fetching one.
     */
    public EditLiveDataPresenter(VideoLiveBroadcast broadcasts, IEditLiveDataContract.View editLiveInfoView) {
        this.callback = editLiveInfoView;
        broadcast = broadcasts;
    }

    /**
     * Only the save subscription is held, so an in-flight save is the only work cancelled here.
     */
    @Override
    public void destroy() {
        if (updateLiveInfoSubscription != null && !updateLiveInfoSubscription.isUnsubscribed()) {
            updateLiveInfoSubscription.unsubscribe();
        }
    }

    /**
     * Non-null while a save runs; uploadLiveData drops new saves until the success or error
     * handler sets it back to null.
     */
    private Subscription updateLiveInfoSubscription;

    @Override
    public LiveCategoryRspEntity getCategories() {
        return liveCategoryRspEntity;
    }

    private VideoLiveBroadcast broadcast;

    @Override
    public String getBannerID() {
        // Until a broadcast is cached these getters return defaults: "0" here and 0 for the
        // numeric ids below.
        return broadcast != null ? broadcast.getBanner_id() : "0";
    }

    @Override
    public int getCatalogID() {
        return broadcast != null ? broadcast.getCatalog_id() : 0;
    }

    @Override
    public int getBID() {
        return broadcast != null ? broadcast.getBid() : 0;
    }

    @Override
    public void refreshUiData() {
        //get配置信息,获取直播详情、直播分类。
        new GetLiveCategoryDao().get(0)
                .retry(new Retry(3))
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<LiveCategoryRspEntity, Observable<OrgConfigResp>>() {
                    @Override
                    public Observable<OrgConfigResp> call(LiveCategoryRspEntity entity) {
                        // Stored as a side effect so callUiRefresh can map the broadcast's
                        // catalog_id to a category name.
                        liveCategoryRspEntity = entity;
                        return new GetOrgConfigDao().getObservable(null);
                    }
                })
                .flatMap(new Func1<OrgConfigResp, Observable<VideoLiveBroadcast>>() {
                    @Override
                    public Observable<VideoLiveBroadcast> call(OrgConfigResp resp) {
                        orgConfigResp = resp;
                        // Reuses the broadcast passed in when there is one; otherwise details are
                        // fetched by bid.
                        return broadcast != null ?   getLocalBroadcastObservable() : new GetBroadcastInfoDao(String.valueOf(bid)).getObservable(null);
                    }
                })
                .subscribe(new Action1<VideoLiveBroadcast>() {
                    @Override
                    public void call(VideoLiveBroadcast broadcast) {
                        AppDebugUtils.get().logd(TAG, "orgConfigResp.isWebGuestCanModify()=" + orgConfigResp.isWebGuestCanModify());
                        AppDebugUtils.get().logd(TAG, "orgConfigResp.isWebGuestCanModify()=" + orgConfigResp.isForceWebGuest());
                        // The field is cached before the UI refresh because callUiRefresh,
                        // uploadLiveData and exitEdit all read it.
                        updateBroadcast(broadcast);
                        callUiRefresh(broadcast,orgConfigResp.isForceWebGuest());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (callback != null) {
                            callback.refreshPageDataError();
                        }
                    }
                });
    }

    /**
     * Wraps the cached broadcast in an Observable that emits it once and completes. Both branches
     * of refreshUiData then have the same shape, and the value is delivered on the main thread.
     */
    private Observable<VideoLiveBroadcast> getLocalBroadcastObservable() {
        return Observable.create(new Observable.OnSubscribe<VideoLiveBroadcast>() {
            @Override
            public void call(Subscriber<? super VideoLiveBroadcast> subscriber) {
                try {
                    subscriber.onNext(broadcast);
                } catch (Exception e) {
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        })
                .retry(new Retry(3))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private void updateBroadcast(VideoLiveBroadcast broadcast) {
        this.broadcast = broadcast;
    }

    /**
     * A change is reported when no broadcast is cached, when isEqual finds a difference, or when a
     * local banner path is set. A picked image therefore always needs an upload, even if every
     * other field matches.
     */
    private boolean isPageDataChange(EditBroadcastInfoReq req) {
        return broadcast == null || !broadcast.isEqual(req) || !TextUtils.isEmpty(req.getBanner_local_path());
    }

    private void callUiRefresh(VideoLiveBroadcast broadcast, boolean isForceWebGuest) {
        if (callback != null) {
            //在分类列表里根据catalog_id，获取分类名称
            String categoryName = "";
            if (liveCategoryRspEntity != null && liveCategoryRspEntity.getItems() != null) {
                for (LiveCategory lc : liveCategoryRspEntity.getItems()) {
                    if (lc.getCatalog_id() == broadcast.getCatalog_id()) {
                        categoryName = lc.getName();
                    }
                }
            }
            // When web guest is forced, the view gets watchable false and editable false, so the
            // option shows off and locked. Otherwise it shows the broadcast's own setting and can
            // be changed.
            boolean isGuestCheckable = true;
            boolean webGuestState;
            if(isForceWebGuest){
                webGuestState = false;
                isGuestCheckable = false;
            }else {
                webGuestState = this.broadcast.isGuestCanWatch();
            }
            if(this.broadcast != null){
                // The isVideoCanModify value fills the view's isPublish slot.
                callback.refreshPageData(broadcast.getName(), broadcast.getPresenter(),
                        broadcast.getSummary(), broadcast.getBanner_url(), categoryName,
                        webGuestState,isGuestCheckable,
                        broadcast.isVideoOpen(),broadcast.isVideoCanModify(),broadcast.isInfoEditable());
            } else {
                callback.refreshPageDataError();
            }
        }
    }

    @Override
    public void uploadLiveData(final String bid, final EditBroadcastInfoReq req, final boolean isJump) {
        // Does nothing until a view is attached and refreshUiData has cached a broadcast.
        if (callback != null && broadcast != null) {
            // The title is checked before the presenter, so only the first missing field is
            // reported. A whitespace-only presenter passes this check.
            if (TextUtils.isEmpty(req.getName())) {
                callback.remindNoTitle();
            } else if (TextUtils.isEmpty(req.getPresenter())) {
                callback.remindNoPresenter();

            } else if (!isPageDataChange(req)) { //没有修改，不需要上传
                // Unchanged data counts as success with the cached broadcast, and no request is
                // sent.
                callback.updateInfoSuccess(broadcast, isJump);
            } else if (updateLiveInfoSubscription == null) {
                GetAuthUploadDao getAuthUploadDao = new GetAuthUploadDao();
                // The chain gets an upload token, uploads the banner (or emits null when there is
                // no local path), then sends the edit using the new banner id.
                updateLiveInfoSubscription = getAuthUploadDao.getObservable(new GetAuthUploadRequest(IGetToken.TokenType.UPLOAD_NORMAL.name()))
                        .flatMap(new Func1<GetAuthUploadResp, Observable<Dentry>>() {
                            @Override
                            public  Observable<Dentry> call(GetAuthUploadResp getAuthUploadResp) {
                                return getUploadObservable(getAuthUploadResp, req.getBanner_local_path());
                            }
                        })
                        .flatMap(new Func1<Dentry, Observable<EditBroadcastInfoResp>>() {
                            @Override
                            public Observable<EditBroadcastInfoResp> call(Dentry dentry) {
                                EditBroadcastInfoDao dao = new EditBroadcastInfoDao(bid);
                                // A null dentry means no new banner, so the request keeps the
                                // banner id it already carries.
                                if (dentry != null) {
                                    req.setBanner_id(dentry.getDentryId().toString());
                                }
                                return dao.getObservable(req);
                            }
                        })
                        .subscribe(new Action1<EditBroadcastInfoResp>() {
                            @Override
                            public void call(EditBroadcastInfoResp resp) {
                                AppDebugUtils.get().logd("LivePrepareFragmentPresenter", "---------->" + resp.getBid());
                                if (callback != null) {
                                    // Copies the saved request into the cached broadcast, so later
                                    // change checks compare against what was stored.
                                    updateBroadcast(req);
                                    callback.updateInfoSuccess(broadcast, isJump);
                                }
                                // Clearing the subscription lets the next uploadLiveData start a
                                // new save.
                                updateLiveInfoSubscription = null;
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                if (callback != null) {
                                    callback.updateInfoFail();
                                }
                                // Also cleared on failure, so the user can retry the save.
                                updateLiveInfoSubscription = null;
                            }
                        });

            }
        }
    }

    /**
     * Emits the uploaded file's dentry, or null when the path is empty, so one chain serves saves
     * with or without an image. Upload exceptions go to onError and emit nothing.
     */
    public static Observable<Dentry> getUploadObservable(final GetAuthUploadResp getAuthUploadResp, final String path) {
        return Observable.create(new Observable.OnSubscribe<Dentry>() {
            @Override
            public void call(Subscriber<? super Dentry> subscriber) {
                Dentry dentry = null;
                if (!TextUtils.isEmpty(path)) {
                    try {
                        AuthUploadToken token = new AuthUploadToken(getAuthUploadResp);
                        dentry = CSHelper.upload(path, token);
                    } catch (Exception e) {
                        subscriber.onError(e);
                        e.printStackTrace();
                        return;
                    }
                }
                subscriber.onNext(dentry);
            }
        })
                .retry(new Retry(3))
                .subscribeOn(Schedulers.io());
    }

    private void updateBroadcast(EditBroadcastInfoReq req) {
        broadcast.setCatalog_id(req.getCatalog_id());
        broadcast.setIf_guest(req.getIf_guest());
        // An If_video value of 1 is stored as 4; any other value is copied as is (1 becomes 4, 0
        // stays 0).
        broadcast.setUsIfVideo(req.getIf_video() == 1 ? 4 : req.getIf_video());
        broadcast.setName(req.getName().trim());
        // A presenter that is blank after trimming becomes the current user's nickname; for
        // example, "  " passes the isEmpty check in uploadLiveData and lands here. Otherwise the
        // untrimmed value is stored, while name and summary are trimmed.
        broadcast.setPresenter(TextUtils.isEmpty(req.getPresenter().trim()) ? SmartLiveSDPManager.instance.getCurrentUserNickName() : req.getPresenter());
        broadcast.setSummary(req.getSummary().trim());
        broadcast.setBanner_id(req.getBanner_id());
    }

    @Override
    public void exitEdit(String bid, EditBroadcastInfoReq req) {
        // Exiting before a broadcast is loaded, or with no view, does nothing.
        if (broadcast != null && callback != null) {
            if (isPageDataChange(req)) {
                callback.askExit();
            } else {
                callback.directExit();
            }
        }
    }
}
