/*
 * Loads one page of comment messages for a business context off the main thread, wraps each
 * CmtIrtComment in an ActMsgCmtIrtComment and publishes the page through cmtMsgListLD. Once a page
 * arrives on the main thread, three passes start per-item lookups: one sets the author's shown
 * nick name, one rewrites @-mentions in the content, and one rewrites @-mentions in the addition
 * text of comments that have a parent object id. Each finished lookup changes the already
 * published item in place and pushes that same item through nameLD. Observers therefore read
 * nameLD as "this item changed", not as a new item. Lookups use group nick names when the activity
 * instance is a group component, otherwise plain user-name lookups.
 */
package com.nd.sdp.social3.activitypro.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;
import android.util.Log;

import com.nd.android.cmtirt.bean.comment.CmtIrtComment;
import com.nd.sdp.social3.activitypro.ActInstance;
import com.nd.sdp.social3.activitypro.BasicViewModel;
import com.nd.sdp.social3.activitypro.helper.ActUserUtil;
import com.nd.sdp.social3.activitypro.helper.CommentHelper;
import com.nd.sdp.social3.activitypro.helper.StringUtil;
import com.nd.sdp.social3.activitypro.model.ActMsgCmtIrtComment;
import com.nd.sdp.social3.conference.repository.RepositoryManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import utils.wbAtUtils.WbAtInfo;

public class CommentMsgListViewModel extends BasicViewModel {

    private static final String TAG = "CmtMsgListViewModel";
    /**
     * Page size passed to the repository query on every load.
     */
    public static final int LIMIT = 20;
    /**
     * Set to the newly loaded page on each load, so it holds only the latest page; its last item
     * is the cursor for the next load-more.
     */
    public MutableLiveData<List<ActMsgCmtIrtComment>> cmtMsgListLD = new MutableLiveData<>();
    public MutableLiveData<List<Object>> recyclerDataListLD = new MutableLiveData<>();
    /**
     * Emits single items whose nick name, content or addition has just been updated by a lookup.
     */
    public MutableLiveData<ActMsgCmtIrtComment> nameLD = new MutableLiveData<>();
    /**
     * Receives the error response when the page query fails.
     */
    public MutableLiveData<BasicViewModel.Response> mListResponseLiveData = new MutableLiveData<>();

    public CommentMsgListViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * With isRefreshNew true the query starts from id 0. Otherwise it starts after the last loaded
     * comment: if that comment's cmt id is 1234, the repository is asked for up to 20 comments
     * after 1234. A null or empty cmtMsgListLD also falls back to 0, the same as a refresh.
     */
    @SuppressLint("CheckResult")
    public void loadCommentMsgList(String bizContextId, boolean isRefreshNew) {

        Observable.create((ObservableEmitter<List<ActMsgCmtIrtComment>> emitter) -> {

            // When loading more, continue after the id of the last loaded comment
            long lastValueId = 0;
            if (!isRefreshNew) {
                List<ActMsgCmtIrtComment> tempList = cmtMsgListLD.getValue();
                if (tempList != null && !tempList.isEmpty()) {
                    ActMsgCmtIrtComment lastCmtItem = tempList.get(tempList.size() - 1);
                    lastValueId = lastCmtItem.getCmtIrtComment().getCmtId();
                }
            }

            // Blocking repository call, run on the io scheduler; an exception thrown here reaches
            // the error callback on the main thread.
            List<CmtIrtComment> list = RepositoryManager.getRepository()
                    .getActRemindBizRepository().queryCommentMsgList(bizContextId, lastValueId, LIMIT, false);
            List<ActMsgCmtIrtComment> result = new ArrayList<>();
            for (CmtIrtComment cmtIrtComment : list) {
                ActMsgCmtIrtComment actMsgCmtIrtComment = new ActMsgCmtIrtComment(cmtIrtComment);
                // Seeds the label with the stored display name, so rows have text before the
                // asynchronous lookup in getName replaces it.
                actMsgCmtIrtComment.setShowNickName(cmtIrtComment.getDisplayName());
                result.add(actMsgCmtIrtComment);
            }
            emitter.onNext(result);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(pair -> {
                            List<ActMsgCmtIrtComment> list = pair;
                            // Publishes the page before the lookups start, so each later nameLD
                            // update refers to an item observers already hold.
                            cmtMsgListLD.setValue(list);
                            this.getName(list);
                            this.resolveName(list);
                            this.resolveAdditionName(list);
                        },
                        throwable -> {
                            Log.e(TAG, "loadCommentMsgList fail.", throwable);
                            mListResponseLiveData.setValue(instance(throwable));
                        });
    }

    /**
     * Subscribes one lookup per item. On success the looked-up name replaces the seeded one. On
     * failure the uid as a string becomes the shown name, so the row still gets an update through
     * nameLD.
     */
    private void getName(List<ActMsgCmtIrtComment> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        for (ActMsgCmtIrtComment irtComment : list) {
            rx.Observable<CharSequence> observable;
            if (ActInstance.instance().isGroupActCmp()) {
                observable = ActUserUtil.getGroupNickNameObs(ActInstance.instance().scopeId,
                        String.valueOf(irtComment.getCmtIrtComment().getUid()));
            } else {
                observable = ActUserUtil.getUcNameObs(irtComment.getCmtIrtComment().getUid());
            }
            observable.subscribe(s -> {
                        irtComment.setShowNickName(s);
                        nameLD.setValue(irtComment);
                    },
                    throwable -> {
                        // Fall back to the uid when the name cannot be resolved
                        irtComment.setShowNickName(String.valueOf(irtComment.getCmtIrtComment().getUid()));
                        nameLD.setValue(irtComment);
                    });
        }
    }

    /**
     * For each comment, CommentHelper.getOnlyAtContent fills wbAtInfoList with the mentions found
     * in the content, and one name lookup is started per mention. A failed lookup is ignored and
     * leaves that mention's text as it was stored.
     */
    private void resolveName(List<ActMsgCmtIrtComment> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        for (ActMsgCmtIrtComment comment : list) {
            CmtIrtComment cmtIrtComment = comment.getCmtIrtComment();
            final String sourceContent = cmtIrtComment.getContent();
            ArrayList<WbAtInfo> wbAtInfoList = new ArrayList<>();
            CommentHelper.getOnlyAtContent(sourceContent, wbAtInfoList);
            for (WbAtInfo wbAtInfo : wbAtInfoList) {
                rx.Observable<CharSequence> observable;
                if(ActInstance.instance().isGroupActCmp()){
                    observable = ActUserUtil.getGroupNickNameObs(ActInstance.instance().scopeId,
                            String.valueOf(wbAtInfo.atUid));
                } else{
                    observable = ActUserUtil.getUcNameObs(wbAtInfo.atUid);
                }

                // Each success starts from sourceContent, the content captured before any
                // replacement, and swaps the first match of the stored mention text for one built
                // with the looked-up name. Java's replaceFirst treats its first argument as a
                // regular expression and its second as a replacement string.
                observable.subscribe(s -> {
                            String content = sourceContent.replaceFirst(CommentHelper.atContentSrc(wbAtInfo.atUid, wbAtInfo.atName),
                                    CommentHelper.atContent(wbAtInfo.atUid, s));
                            cmtIrtComment.setContent(content);
                            nameLD.setValue(comment);
                        },
                        throwable -> {
                        });
            }
        }
    }

    /**
     * Same mention rewriting as resolveName, but applied to the addition text and written back
     * with setAddition.
     */
    private void resolveAdditionName(List<ActMsgCmtIrtComment> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        for (ActMsgCmtIrtComment comment : list) {
            CmtIrtComment cmtIrtComment = comment.getCmtIrtComment();
            final String sourceContent = cmtIrtComment.getAddition();
            // Comments without a parent object id are skipped, so their addition text is never
            // scanned or rewritten.
            if (StringUtil.isEmpty(cmtIrtComment.getParentObjectId())) {
                continue;
            }
            ArrayList<WbAtInfo> wbAtInfoList = new ArrayList<>();
            CommentHelper.getOnlyAtContent(sourceContent, wbAtInfoList);
            for (WbAtInfo wbAtInfo : wbAtInfoList) {
                rx.Observable<CharSequence> observable;
                if(ActInstance.instance().isGroupActCmp()){
                    observable = ActUserUtil.getGroupNickNameObs(ActInstance.instance().scopeId,
                            String.valueOf(wbAtInfo.atUid));
                } else{
                    observable = ActUserUtil.getUcNameObs(wbAtInfo.atUid);
                }

                observable.subscribe(s -> {
                            String content = sourceContent.replaceFirst(CommentHelper.atContentSrc(wbAtInfo.atUid, wbAtInfo.atName),
                                    CommentHelper.atContent(wbAtInfo.atUid, s));
                            cmtIrtComment.setAddition(content);
                            nameLD.setValue(comment);
                        },
                        throwable -> {
                        });
            }
        }
    }
}
