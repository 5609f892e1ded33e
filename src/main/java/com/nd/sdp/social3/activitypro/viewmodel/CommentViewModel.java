/*
 * Loads an activity's comments a page at a time and publishes them, with results of comment
 * actions, through LiveData. query runs the comment-list call and the counter call on the io
 * scheduler, then pairs each comment with its counter by id in covert. The next page is requested
 * from the cmtId of the last loaded comment. After a page lands, author and @-mention display
 * names are resolved one by one, and each updated Comment is pushed again through mGroupNameLD.
 * Delete, praise and cancel-praise each make one service call off the main thread and report a
 * Response on their own LiveData.
 */
package com.nd.sdp.social3.activitypro.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;
import android.util.Log;

import com.nd.android.cmtirt.bean.comment.CmtIrtComment;
import com.nd.android.cmtirt.bean.comment.CmtIrtCommentList;
import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounter;
import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounterList;
import com.nd.android.cmtirt.bean.interaction.CmtIrtInterAction;
import com.nd.android.cmtirt.dao.interaction.bean.CmtIrtPostInterAction;
import com.nd.android.cmtirt.service.CmtIrtServiceFactory;
import com.nd.android.cmtirt.service.ICmtIrtCommentService;
import com.nd.android.cmtirt.service.ICmtIrtCounterService;
import com.nd.android.cmtirt.service.ICmtIrtInterActionService;
import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.sdp.imapp.fix.ImAppFix;
import com.nd.sdp.social3.activitypro.ActInstance;
import com.nd.sdp.social3.activitypro.BasicViewModel;
import com.nd.sdp.social3.activitypro.helper.ActUserUtil;
import com.nd.sdp.social3.activitypro.helper.CommentHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import utils.wbAtUtils.WbAtInfo;

/**
 * Comment view model
 */
public class CommentViewModel extends BasicViewModel {

    // Limit data size per access
    public static final int LIMIT = 10;

    private static final String TAG = "CommentViewModel";

    // Is refreshing comment list
    public boolean mRefresh = false;

    // Comment list live data
    public MutableLiveData<List<Comment>> mCommentListLiveData = new MutableLiveData<>();

    // 实际昵称
    public MutableLiveData<Comment> mGroupNameLD = new MutableLiveData<>();

    // Real sum of comments (Not fetch count)
    public MutableLiveData<Integer> mCommentTotalLiveData = new MutableLiveData<>();

    // Query comments response live data
    public MutableLiveData<Response> mQueryCommentResponseLiveData = new MutableLiveData<>();

    // Delete comment response live data
    public MutableLiveData<Response> mDeleteCommentResponseLiveData = new MutableLiveData<>();

    // Praise response live data
    public MutableLiveData<Response> mPraiseResponseLiveData = new MutableLiveData<>();

    // Cancel praise response live data
    public MutableLiveData<Response> mPraiseCancelResponseLiveData = new MutableLiveData<>();

    // My comment menu titles
    public List<String> mMyMenuTitles = null;

    // Other comment menu titles
    public List<String> mOtherMenuTitles = null;

    /**
     * 所在集合ID
     */
    public String mScopeId;

    /**
     * 所在集合类型
     */
    public String mScopeType;

    /**
     * The three services come from the shared factory once per view model and are used from io
     * threads inside the Observable.create blocks.
     */
    private ICmtIrtCommentService mCommentService = CmtIrtServiceFactory.INSTANCE.getCmtIrtCommentService();
    private ICmtIrtCounterService mCounterService = CmtIrtServiceFactory.INSTANCE.getCmtIrtCounterService();
    private ICmtIrtInterActionService mActionService = CmtIrtServiceFactory.INSTANCE.getCmtIrtInterActionService();

    /**
     * Read once when the view model is built; praise sends this value as the object uid, so a
     * later change of user is not seen here.
     */
    public long uid = ActUserUtil.getUid();

    /**
     * Constructor
     */
    public CommentViewModel(@NonNull Application application) {
        super(application);
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    /**
     * Query comments
     */
    @SuppressLint("CheckResult")
    public void query(String template, final String activityId) {
        // The cursor is read on the calling thread before the work moves to io. With nothing
        // loaded yet it is Long.MAX_VALUE.
        final long cmtId = getMaxCmtId();
        // Query total comment count when first refreshed
        final boolean needCount = mCommentTotalLiveData.getValue() == null;
        // The emitter sends one list and no completion. An exception from either service call goes
        // to the error consumer below instead of crashing the io thread.
        Observable.create((ObservableOnSubscribe<List<Comment>>) emitter -> {
            // Query comment list
            CmtIrtCommentList cl = mCommentService.getCommentList2("ACTIVITY", activityId,
                    cmtId, LIMIT, needCount, template);
            // Query comment real statistics
            CmtIrtObjectCounterList colist = mCounterService.getObjectCounterList("ACTIVITY",
                    "COMMENT", getCommentIds(cl));
            // Post total comment count
            if (cl != null && needCount) {
                // postValue is needed because this runs on an io thread. Once a count has been
                // posted the LiveData is no longer null, so later pages skip the count.
                mCommentTotalLiveData.postValue(cl.getCount());
            }
            // Convert comment list
            List<Comment> allList = covert(cl, colist);
            // covert returns an empty list when the comment list is null or has no items, so the
            // subscriber still receives a list.
            emitter.onNext(allList);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // Only this page is set, not the union with earlier pages. getMaxCmtId then
                    // reads the last item of this page as the next cursor.
                    mCommentListLiveData.setValue(result);
                    // Names are resolved after the list is published, so observers first see
                    // comments without display names and then get per-comment updates.
                    resolveName(result);
                    // An empty Response marks success; failures carry the throwable instead.
                    mQueryCommentResponseLiveData.setValue(new Response());
                }, throwable -> {
                    Log.e(TAG, "Query comments fail.", throwable);
                    mQueryCommentResponseLiveData.setValue(instance(throwable));
                });
    }

    /**
     * 解析昵称
     */
    private void resolveName(List<Comment> result) {
        // A null or empty page resolves nothing.
        if (result != null && !result.isEmpty()) {
            for (Comment comment : result) {
                // 昵称
                getUserName(comment);
                // The same CmtIrtComment object is edited in place, so the list already handed to
                // observers shows the new text too.
                CmtIrtComment cmtIrtComment = comment.comment;
                final String srcContent = cmtIrtComment.getContent();
                ArrayList<WbAtInfo> atInfos = new ArrayList<>();
                // Fills atInfos with the mentions found in the content; with no mentions the inner
                // loop does nothing.
                CommentHelper.getOnlyAtContent(srcContent, atInfos);
                for (WbAtInfo wbAtInfo : atInfos) {
                    rx.Observable<CharSequence> rvObs;
                    // Group activities show the nickname inside the scope from mScopeId; otherwise
                    // the user-center name is used.
                    if (ActInstance.instance().isGroupActCmp()) {
                        rvObs = ActUserUtil.getGroupNickNameObs(mScopeId, String.valueOf(wbAtInfo.atUid));
                    } else {
                        rvObs = ActUserUtil.getUcNameObs(wbAtInfo.atUid);
                    }
                    // Each resolved mention rewrites the content and publishes the Comment again.
                    // Errors are ignored, so that mention keeps its original text.
                    rvObs.subscribe(charSequence -> {
                        // Replace on the current content so earlier resolved mentions are kept
                        String newContent = cmtIrtComment.getContent().replaceFirst(CommentHelper.atContentSrc(wbAtInfo.atUid, wbAtInfo.atName), CommentHelper.atContent(wbAtInfo.atUid, charSequence));
                        cmtIrtComment.setContent(newContent);
                        mGroupNameLD.setValue(comment);
                    }, throwable -> {
                    });
                }
            }
        }
    }

    /**
     * The name source is picked the same way as for mentions. The result lands in showNickName,
     * not in the comment content.
     */
    public void getUserName(Comment comment) {
        rx.Observable<CharSequence> rvObs;
        if (ActInstance.instance().isGroupActCmp()) {
            rvObs = ActUserUtil.getGroupNickNameObs(mScopeId, String.valueOf(comment.comment.getUid()));
        } else {
            rvObs = ActUserUtil.getUcNameObs(comment.comment.getUid());
        }
        rvObs.subscribe(charSequence -> {
            comment.setShowNickName(charSequence);
            mGroupNameLD.setValue(comment);
        }, throwable -> {
            // On failure the uid is shown as text: uid 1024 becomes "1024". The Comment is still
            // published so the view can stop waiting.
            comment.setShowNickName(String.valueOf(comment.comment.getUid()));
            mGroupNameLD.setValue(comment);
        });
    }

    /**
     * Delete a comment
     */
    @SuppressLint("CheckResult")
    public void delete(String template, final CmtIrtComment comment) {
        // A null comment does nothing and publishes no response.
        if (comment != null) {
            final String id = comment.getId();
            Observable.create((ObservableOnSubscribe<CmtIrtComment>) emitter -> {
                CmtIrtComment result = mCommentService.deleteComment("ACTIVITY", id, -1L, -1L, template);
                emitter.onNext(result);
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                        // The deleted comment returned by the service is wrapped so observers can
                        // find which item to remove.
                        mDeleteCommentResponseLiveData.setValue(new Response(result));
                    }, throwable -> {
                        Log.e(TAG, "Delete comment fail.", throwable);
                        mDeleteCommentResponseLiveData.setValue(instance(throwable));
                    });
        }
    }

    /**
     * Praise a comment
     */
    @SuppressLint("CheckResult")
    public void praise(String template, CmtIrtComment comment) {
        if (comment != null) {
            // The request is built on the calling thread; only the network call runs on io.
            final CmtIrtPostInterAction action = new CmtIrtPostInterAction();
            // Send this request with comment id
            action.setObjectId(comment.getId());
            action.setBizType("ACTIVITY");
            action.setObjectType("COMMENT");
            // Sets the uid captured at construction.
            action.setObjectUid(uid);
            Observable.create((ObservableOnSubscribe<CmtIrtInterAction>) emitter -> {
                CmtIrtInterAction result = mActionService.praiseObject(action, template);
                emitter.onNext(result);
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                        mPraiseResponseLiveData.setValue(new Response(result));
                    }, throwable -> {
                        Log.e(TAG, "Praise comment fail.", throwable);
                        mPraiseResponseLiveData.setValue(instance(throwable));
                    });
        }
    }

    /**
     * Cancel praise a comment
     */
    @SuppressLint("CheckResult")
    public void praiseCancel(String template, CmtIrtComment comment) {
        if (comment != null) {
            Observable.create((ObservableOnSubscribe<CmtIrtInterAction>) emitter -> {
                // Cancelling needs no action object: the biz type, object type and comment id
                // identify the praise.
                CmtIrtInterAction result = mActionService.cancelPraiseObject("ACTIVITY", "COMMENT", comment.getId(), template);
                emitter.onNext(result);
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                        mPraiseCancelResponseLiveData.setValue(new Response(result));
                    }, throwable -> {
                        Log.e(TAG, "Praise cancel comment fail.", throwable);
                        mPraiseCancelResponseLiveData.setValue(instance(throwable));
                    });
        }
    }

    /**
     * Add "reply" menu to my menu and other menu.
     */
    public void addReplyMenu() {
        // Reply is inserted at index 0 so it stays first whatever order the add methods are called
        // in. Calling this twice adds it twice.
        String reply = getResources().getString(R.string.act_comment_menu_reply);
        if (mMyMenuTitles == null) {
            // Capacity 2 is only a starting size; the list grows as items are added.
            mMyMenuTitles = new ArrayList<>(2);
        }
        mMyMenuTitles.add(0, reply);
        if (mOtherMenuTitles == null) {
            mOtherMenuTitles = new ArrayList<>(2);
        }
        mOtherMenuTitles.add(0, reply);
    }

    /**
     * Add "report" menu to other menu.
     */
    public void addReportMenu() {
        if (mOtherMenuTitles == null) {
            mOtherMenuTitles = new ArrayList<>(2);
        }
        // Report is appended after any reply entry, so it only goes into the menu for other users'
        // comments.
        mOtherMenuTitles.add(getResources().getString(R.string.act_comment_menu_report));
    }

    /**
     * Add "delete" menu to my menu.
     */
    public void addDeleteMenu() {
        if (mMyMenuTitles == null) {
            mMyMenuTitles = new ArrayList<>(2);
        }
        // Delete is appended after any reply entry, so it only goes into the menu for the user's
        // own comments.
        mMyMenuTitles.add(getResources().getString(R.string.act_comment_menu_delete));
    }

    /**
     * Get the comment id of the last loaded comment, or Long.MAX_VALUE if none
     */
    private long getMaxCmtId() {
        // Long.MAX_VALUE is the starting cursor, used when nothing is loaded or the last item has
        // no comment. If the last loaded comment has cmtId 57, the next query passes 57.
        long cmtId = Long.MAX_VALUE;
        if (mCommentListLiveData.getValue() != null && mCommentListLiveData.getValue().size() != 0) {
            int size = mCommentListLiveData.getValue().size();
            Comment srcComment = mCommentListLiveData.getValue().get(size - 1);
            if (srcComment != null && srcComment.comment != null) {
                cmtId = srcComment.comment.getCmtId();
            }
        }
        return cmtId;
    }

    /**
     * Convert a comment list to my comment list
     */
    private List<Comment> covert(CmtIrtCommentList result, CmtIrtObjectCounterList data) {
        // Builds one Comment per item in server order. When no counter matches, counter stays
        // null.
        List<Comment> list = new ArrayList<>();
        if (result != null && result.getItems() != null && result.getItems().size() != 0) {
            for (CmtIrtComment cc : result.getItems()) {
                // Find comment statistics data matched
                CmtIrtObjectCounter action = findCommentAction(cc, data);
                list.add(new Comment(cc, action));
            }
        }
        return list;
    }

    /**
     * Find the comment statistics matched
     */
    private CmtIrtObjectCounter findCommentAction(CmtIrtComment comment, CmtIrtObjectCounterList data) {
        // Linear search by id, taking the first match. A page holds at most LIMIT comments, so the
        // cost stays small.
        if (comment != null && data != null && data.getItems() != null && data.getItems().size() != 0) {
            List<CmtIrtObjectCounter> list = data.getItems();
            for (CmtIrtObjectCounter action : list) {
                if (action.getId().equals(comment.getId())) {
                    return action;
                }
            }
        }
        return null;
    }

    /**
     * Get comment id list
     */
    private List<String> getCommentIds(CmtIrtCommentList result) {
        // Ids keep the order of the items. An empty list is still passed to the counter service
        // when the page is empty.
        List<String> list = new ArrayList<>();
        if (result != null && result.getItems() != null && result.getItems().size() != 0) {
            List<CmtIrtComment> clist = result.getItems();
            for (CmtIrtComment c : clist) {
                list.add(c.getId());
            }
        }
        return list;
    }

    /**
     * My comment
     */
    public static class Comment {
        /**
         * Pairs a raw comment with its counter and the display name resolved later.
         */
        public CmtIrtComment comment;
        public CmtIrtObjectCounter counter;
        /**
         * Null until getUserName's callback sets it.
         */
        public CharSequence showNickName;

        public Comment(CmtIrtComment comment, CmtIrtObjectCounter counter) {
            this.comment = comment;
            this.counter = counter;
            if (Boolean.FALSE) {
                System.out.println(ImAppFix.class);
            }
        }

        public CharSequence getShowNickName() {
            return showNickName;
        }

        public void setShowNickName(CharSequence showNickName) {
            this.showNickName = showNickName;
        }
    }
}
