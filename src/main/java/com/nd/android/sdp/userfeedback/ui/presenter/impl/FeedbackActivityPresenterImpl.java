/*
 * Drives the feedback form screen: it loads form models from the network or a local cache, and
 * keeps the photos chosen for each form item. It makes sure an upload session exists before
 * opening the image chooser, uploads the chosen images and passes the form to the operator for
 * submission. Each background job runs on the io scheduler and reports to the View on the Android
 * main thread. A nullable Subscription per job serves as an in-flight guard, so a second call made
 * while one runs is ignored. onActivityDestroy cancels them all and empties the photo map, which
 * the photo, hasImage and upload methods share.
 */
package com.nd.android.sdp.userfeedback.ui.presenter.impl;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.sdp.userfeedback.Feedback;
import com.nd.android.sdp.userfeedback.di.Dagger;
import com.nd.android.sdp.userfeedback.sdk.DisplayModel;
import com.nd.android.sdp.userfeedback.sdk.FeedbackOperator;
import com.nd.android.sdp.userfeedback.sdk.http.Item;
import com.nd.android.sdp.userfeedback.sdk.http.Model;
import com.nd.android.sdp.userfeedback.sdk.http.PhotoSession;
import com.nd.android.sdp.userfeedback.ui.presenter.FeedbackActivityPresenter;
import com.nd.android.sdp.userfeedback.ui.util.SessionManager;
import com.nd.android.sdp.userfeedback.ui.util.UploadImageManager;
import com.nd.android.sdp.userfeedback.upload.UploadServiceExt;
import com.nd.ent.error.IError;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class FeedbackActivityPresenterImpl implements FeedbackActivityPresenter {
    private static final String TAG = "FbActPresenterImpl";
    /**
     * Screen callbacks; every result, error and loading change goes back through this reference on
     * the main thread.
     */
    private final FeedbackActivityPresenter.View mView;
    /**
     * Shared by onViewShow and onGetDataFromCache: while either load is running, both calls do
     * nothing; it is set back to null when the load ends.
     */
    private Subscription mSubscription;
    /**
     * Non-null only while getSession is fetching, which blocks a second session request and a
     * second loading dialog.
     */
    private Subscription mSessionSubscription;

    /**
     * Filled by the Dagger component in the constructor, so it is set before any other method
     * runs.
     */
    @Inject
    FeedbackOperator mOperator;
    @Inject
    IError mError;
    /**
     * Guard for upload; cleared on completion or error, and cancelled in onActivityDestroy.
     */
    private Subscription uploadSubscription;


    public FeedbackActivityPresenterImpl(View pView) {
        mView = pView;
        // Injection has to happen here, before any method reads mOperator or mError.
        Dagger.instance.userFeedbackCmp().inject(this);
        // Boolean.FALSE unboxes to false, so this block never runs; the same pattern recurs in
        // each anonymous class below.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onViewShow() {
        // If a load started here or from onGetDataFromCache has not yet finished, this call does
        // nothing.
        if (mSubscription == null) {
            mSubscription = Observable.create(new Observable.OnSubscribe<List<Model>>() {
                List<Model> models;

                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void call(Subscriber<? super List<Model>> pSubscriber) {
                    try {

                            // Runs on the io thread because of subscribeOn below; the org name
                            // comes from the Feedback singleton and the org id from the operator.
                            models = mOperator.getModels_net(Feedback.instance.getDefaultOrgName(), mOperator.getCurrentUserOrgId());
                            pSubscriber.onNext(models);


                    } catch (DaoException e) {
                        Log.e(TAG, e.getMessage(), e);
                        pSubscriber.onError(e);
                    } catch (SQLException e) {
                        Log.e(TAG, e.getMessage(), e);
                        pSubscriber.onError(e);
                    } catch (IOException e) {
                        Log.e(TAG, e.getMessage(), e);
                        pSubscriber.onError(e);
                    } finally {
                        pSubscriber.onCompleted();
                    }
                }
            }).map(new Func1<List<Model>, List<Model>>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public List<Model> call(List<Model> pModels) {
                    // Prepends a required feedback-type item to the first model only, and only
                    // when that model lists at least one type; e.g. types [a, b] with items [x, y]
                    // become [type item, x, y].
                    if (!pModels.isEmpty()) {
                        Model model = pModels.get(0);
                        List<String> feedbackType = model.getFeedbackType();
                        if (feedbackType != null && !feedbackType.isEmpty()) {
                            Item item = getItem(feedbackType);
                            List<Item> items = model.getItems();
                            items.add(0, item);
                        }
                    }
                    // Returns the same list object, changed in place.
                    return pModels;
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<Model>>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                // Every callback here clears the guard so that a later onViewShow can reload.
                @Override public void onCompleted() {
                    setSubscriptionNull();
                }
                @Override public void onError(Throwable pThrowable) {
                    setSubscriptionNull();
                    // After the error is shown, the form is still given an empty model list.
                    mView.showError(pThrowable);
                    mView.setData(new ArrayList<Model>());
                }
                @Override public void onNext(List<Model> pModels) {
                    setSubscriptionNull();
                    mView.setData(pModels);
                }
            });
        }
    }

    /**
     * Maps each form item symbol to the URIs of the photos chosen for it; deletePhoto and
     * notifySelectedPhotosChanged remove a symbol once its list is empty, so along those paths a
     * non-empty map means at least one photo.
     */
    private HashMap<String, ArrayList<String>> mSelectedPhotosMap = new HashMap<>();
    @Override
    public boolean hasImage(){
        return !mSelectedPhotosMap.isEmpty();
    }

    @Override
    public void setSelectedPhotos(HashMap<String, ArrayList<String>> pSelectedPhotos) {
        // Empties the current map object, then stores the argument itself without a copy, so later
        // edits made here change the caller's map.
        mSelectedPhotosMap.clear();
        mSelectedPhotosMap = pSelectedPhotos;
    }

    @Override
    public ArrayList<String> getSelectedPhotos(String pSymbol) {
        // Returns the live list, or null when nothing is chosen for that symbol.
        return mSelectedPhotosMap.get(pSymbol);
    }

    @Override
    public void getUploadSession(final String pSymbol) {
        // Reads the signed-in user off the main thread; a missing user is passed on as null.
        Observable.create(new Observable.OnSubscribe<User>(){
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override public void call(Subscriber<? super User> pSubscriber) {
                try {
                    CurrentUser currentUser = UCManager.getInstance().getCurrentUser();
                    User user = null;
                    if (currentUser != null) {
                        user = currentUser.getUserInfo();
                    }
                    pSubscriber.onNext(user);
                } catch (AccountException pE) {
                    Log.e(TAG, pE.getMessage(), pE);
                    pSubscriber.onError(pE);
                }

            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<User>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override public void call(User pCurrentUser) {
                // Without a user, or without a cached session for the user's uid, a session is
                // fetched first; getSession then opens the chooser.
                if (pCurrentUser == null){
                    getSession(pSymbol);
                }else {
                    String session = SessionManager.getInstance().getSession(pCurrentUser.getUid());
                    if (TextUtils.isEmpty(session)){
                        getSession(pSymbol);
                    }else{
                        mView.gotoChooseImage(pSymbol);
                    }
                }
            }
        }, new Action1<Throwable>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            // Account errors were logged where they were thrown and are dropped here, so no
            // chooser opens and no message is shown.
            @Override public void call(Throwable pThrowable) {}
        });
    }

    private void getSession(final String pSymbol) {
        // Returns at once while an earlier request is still in flight.
        if (mSessionSubscription == null){
            // Non-cancellable loading with an empty message; both onCompleted and onError hide it.
            mView.showLoading("", false);
            mSessionSubscription = Observable.create(new Observable.OnSubscribe<PhotoSession>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override public void call(Subscriber<? super PhotoSession> pSubscriber) {
                    try {
                        PhotoSession session = mOperator.getSessionInfo();
                        // Emits only while still subscribed, so nothing is delivered after
                        // onActivityDestroy cancels the request.
                        if (!pSubscriber.isUnsubscribed()){
                            pSubscriber.onNext(session);
                            pSubscriber.onCompleted();
                        }
                    } catch (DaoException pE) {
                        Log.e(TAG, pE.getMessage(), pE);
                        if (!pSubscriber.isUnsubscribed()){
                            pSubscriber.onError(pE);
                        }
                    }
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<PhotoSession>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override public void onCompleted() {
                    mSessionSubscription = null;
                    mView.hideLoading();
                }

                @Override
                public void onError(Throwable pE) {
                    mSessionSubscription = null;
                    mView.hideLoading();
                }

                @Override
                public void onNext(PhotoSession pPhotoSession) {
                    // Caches uid, path and session in the SessionManager singleton before opening
                    // the chooser; getUploadSession checks this cache the next time.
                    SessionManager.getInstance().setUserId(pPhotoSession.getUid());
                    SessionManager.getInstance().setPath(pPhotoSession.getPath());
                    SessionManager.getInstance().setSession(pPhotoSession.getSession());
                    mView.gotoChooseImage(pSymbol);
                }
            });
        }
    }

    @Override
    public void deletePhoto(String pSymbol, String pUri) {
        ArrayList<String> selectedPhotos = mSelectedPhotosMap.get(pSymbol);
        if (selectedPhotos != null) {
            // Removes only the first entry equal to pUri; e.g. [x, y, x] minus x leaves [y, x].
            for (Iterator<String> iterator = selectedPhotos.iterator(); iterator.hasNext(); ) {
                String cacheUrl = iterator.next().toString();
                if (cacheUrl.equals(pUri)) {
                    iterator.remove();
                    break;
                }
            }
            // Drops the symbol once its last photo is gone, so hasImage can return false again.
            if(selectedPhotos.isEmpty()){
                mSelectedPhotosMap.remove(pSymbol);
            }else {
                mSelectedPhotosMap.put(pSymbol, selectedPhotos);
            }
        }else {
            // Unknown symbol: nothing is removed from any list, and the view is notified with
            // null.
            mSelectedPhotosMap.remove(pSymbol);
        }
        // The view gets the same list object that is stored, or the emptied list after the symbol
        // was dropped.
        mView.notifyImageChange(pSymbol, selectedPhotos);
    }

    @Override
    public void notifySelectedPhotosChanged(String pSymbol, ArrayList<String> pList) {
        ArrayList<String> selectedPhotos;
        // Merges the picker result pList into the stored list: stored URIs missing from pList are
        // dropped, kept ones keep their order, and new URIs are appended once each. E.g. stored
        // [A, B, C] with pList [C, D, A, D] gives [A, C] after filtering, then [A, C, D].
        if(mSelectedPhotosMap.containsKey(pSymbol)){
            selectedPhotos = mSelectedPhotosMap.get(pSymbol);
            // A key mapped to null is treated like a missing one.
            if (selectedPhotos == null){
                selectedPhotos = new ArrayList<>();
            }else{
                for (Iterator<String> iterator = selectedPhotos.iterator(); iterator.hasNext(); ) {
                    String cacheUrl = iterator.next().toString();
                    boolean noChoose = true;
                    for (String tag: pList){
                        if (cacheUrl.equals(tag)){
                            noChoose = false;
                            break;
                        }
                    }
                    if (noChoose){
                        iterator.remove();
                    }
                }
            }
        }else{
            selectedPhotos = new ArrayList<>();
        }
        for (String tag:pList){
            if (!selectedPhotos.contains(tag)){
                selectedPhotos.add(tag);
            }
        }
        // An empty result, e.g. from an empty pList, removes the symbol so hasImage reflects it.
        if(selectedPhotos.isEmpty()){
            mSelectedPhotosMap.remove(pSymbol);
        }else {
            mSelectedPhotosMap.put(pSymbol, selectedPhotos);
        }
        mView.notifyImageChange(pSymbol, selectedPhotos);
    }

    @Override
    public void onGetDataFromCache() {
        // Same guard as onViewShow, so the two loads exclude each other.
        if (mSubscription == null) {
            mSubscription = Observable.create(new Observable.OnSubscribe<List<Model>>() {
                List<Model> models;

                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void call(Subscriber<? super List<Model>> pSubscriber) {
                    try {

                            // Same arguments as the network load, but the models are read from
                            // local storage.
                            models = mOperator.getModels_local(Feedback.instance.getDefaultOrgName(), mOperator.getCurrentUserOrgId());
                            pSubscriber.onNext(models);


                    } catch (SQLException e) {
                        Log.e(TAG, e.getMessage(), e);
                        pSubscriber.onError(e);
                    } catch (IOException e) {
                        Log.e(TAG, e.getMessage(), e);
                        pSubscriber.onError(e);
                    } finally {
                        pSubscriber.onCompleted();
                    }
                }
            }).map(new Func1<List<Model>, List<Model>>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public List<Model> call(List<Model> pModels) {
                    // Same feedback-type item insertion as in onViewShow.
                    if (!pModels.isEmpty()) {
                        Model model = pModels.get(0);
                        List<String> feedbackType = model.getFeedbackType();
                        if (feedbackType != null && !feedbackType.isEmpty()) {
                            Item item = getItem(feedbackType);
                            List<Item> items = model.getItems();
                            items.add(0, item);
                        }
                    }
                    return pModels;
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<Model>>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                // The guard is cleared here and in onError but not in onNext, so it stays set
                // until the stream ends.
                @Override public void onCompleted() {
                    setSubscriptionNull();
                }
                @Override public void onError(Throwable pThrowable) {
                    setSubscriptionNull();
                    // Turns the failure into a display hint through the injected IError; on
                    // success an empty hint is passed instead.
                    String errorHint = mError.getErrorHint(pThrowable);
                    mView.setDataFromCache(new ArrayList<Model>(), errorHint);
                }
                @Override public void onNext(List<Model> pModels) {
                    mView.setDataFromCache(pModels, "");
                }
            });
        }
    }

    // Builds the required feedback type item that is placed first in the form
    private Item getItem(List<String> feedbackType) {
        Item item = new Item();
        item.setSymbol("feedback_type");
        item.setIsFeedbackType(true);
        item.setChecks(feedbackType);
        item.setRequired(true);
        // The title comes from the application context's string resources, so AppFactory has to be
        // set up before any load maps its models.
        item.setTitle(AppFactory.instance().getIApfApplication().getApplicationContext().getString(com.nd.android.sdp.userfeedback.R.string.userfeedback_feedback_type));
        item.setType(1);
        return item;
    }


    private void setSubscriptionNull() {
        mSubscription = null;
    }

    @Override
    public void onActivityDestroy() {
        // Cancels any load without checking isUnsubscribed, then clears the guard so that a later
        // onViewShow can load again.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            setSubscriptionNull();
        }
        if(mSessionSubscription != null && !mSessionSubscription.isUnsubscribed() ) {
            mSessionSubscription.unsubscribe();
            mSessionSubscription = null;
        }
        // Once the upload is cancelled, the view gets no hideLoading, success or failure callback
        // from it.
        if ( uploadSubscription !=null && !uploadSubscription.isUnsubscribed()) {
            uploadSubscription.unsubscribe();
            uploadSubscription = null;
        }
        // Emptying the map drops the photo selection; hasImage is false afterwards.
        if (mSelectedPhotosMap != null){
            mSelectedPhotosMap.clear();
        }
    }

    @Override
    public void submit(ArrayList<DisplayModel> pDisplayModels, String pId, String pContent, String pContact) {
        // Passes the arguments straight to the operator in the same order, on the caller's thread;
        // no Rx scheduling or view callback happens here.
        mOperator.submit(pDisplayModels, pId, pContent, pContact);
    }

    @Override
    public void uploadSelectedImage(Context pContext) {
        // Resets the UploadImageManager singleton before each attempt, even when upload then
        // ignores the call because an upload is already running.
        UploadImageManager.getInstance().clear();
        upload();
    }

    private void upload(){
        // A second call while an upload is running does nothing.
        if (uploadSubscription == null){
            uploadSubscription = Observable.create(new Observable.OnSubscribe<String>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override public void call(Subscriber<? super String> pSubscriber) {
                    try {
                        // Uploads the photo lists of every symbol in the shared map in one call
                        // and emits the returned paths string.
                        String paths = UploadServiceExt.getInstance().uploadImageList(mSelectedPhotosMap, null);
                        if (!pSubscriber.isUnsubscribed()){
                            pSubscriber.onNext(paths);
                            pSubscriber.onCompleted();
                        }
                    } catch (DaoException pE) {
                        Log.e(TAG, pE.getMessage(), pE);
                        if (!pSubscriber.isUnsubscribed()){
                            pSubscriber.onError(pE);
                        }
                    }
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<String>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override public void onCompleted() {
                    uploadSubscription = null;
                }

                @Override
                public void onError(Throwable pE) {
                    // On failure the guard is cleared so the user can retry, loading is hidden,
                    // and submitFail informs the view.
                    uploadSubscription = null;
                    mView.hideLoading();
                    mView.submitFail();
                }

                @Override
                public void onNext(String pS) {
                    mView.hideLoading();
                    mView.uploadImageSuccess();
                }
            });
        }
    }
}
