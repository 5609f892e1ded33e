/*
 * Loads an activity's comments through the comment service on the io scheduler and lays out each
 * one as an inflated row in a vertical list. doGetCommentList chooses the cursor from the call
 * style, cancels any running load, then hands the reply to showComments on the main thread.
 * showComments clears the rows and sets the title on a first load or refresh, and only appends on
 * load more. mLastCmtId carries the last shown comment's id from one call to the next, and the
 * optional pull-to-refresh view is told the load has ended whether it succeeded or failed.
 */
package com.nd.sdf.activityui.comments.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.nd.android.cmtirt.bean.comment.CmtIrtComment;
import com.nd.android.cmtirt.bean.comment.CmtIrtCommentList;
import com.nd.android.cmtirt.service.CmtIrtServiceFactory;
import com.nd.sdf.activityui.R;
import com.nd.sdf.activityui.base.ActCallStyle;
import com.nd.sdf.activityui.utils.ActCalendarUtil;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import utils.ContentUtils;

/**
 * The part of an activity's detail that shows its comments, 10 a page: a refresh shows the
 * newest, a pull up of the page adds the next ones.
 */
public class ActActivityCommentView extends LinearLayout {

    /**
     * Page size sent to the service on every request.
     */
    private static final int LIMIT = 10;

    private final LinearLayout mComments;
    private final TextView mTitle;
    private PullToRefreshScrollView mRefreshView;
    private String mActivityId;
    /**
     * Cursor for the next load more: the id of the last row shown; Long.MAX_VALUE is the cursor of
     * every first load and refresh.
     */
    private long mLastCmtId = Long.MAX_VALUE;
    /**
     * The running load, kept so that a new load or onDestroy can cancel it.
     */
    private Subscription mSubscription;

    public ActActivityCommentView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.act_view_comments, this, true);
        mTitle = (TextView) findViewById(R.id.tv_comments_title);
        mComments = (LinearLayout) findViewById(R.id.ll_comments);
    }

    /**
     * Only the refresh view is kept; until this is called it is null, and loads then skip ending
     * its refresh.
     */
    public void setParam(Activity activity, ActivityModule activityModule, PullToRefreshScrollView refreshView) {
        mRefreshView = refreshView;
    }

    public void doGetCommentList(final ActCallStyle callStyle, final String activityId) {
        mActivityId = activityId;
        final boolean more = callStyle == ActCallStyle.CALL_STYLE_LOAD_MORE;
        // Load more continues from the last row shown, and any other style starts again at
        // Long.MAX_VALUE; e.g. after rows ending with comment id 57, load more asks with cursor
        // 57.
        final long cursor = more ? mLastCmtId : Long.MAX_VALUE;
        // Cancels the earlier load first, so a late reply from it cannot clear the rows or append
        // to them after this one.
        onDestroy();
        // The service call runs on the io scheduler and the reply is handled on the main thread,
        // where the views may be changed.
        mSubscription = Observable.fromCallable(() -> CmtIrtServiceFactory.INSTANCE.getCmtIrtCommentService()
                .getCommentList2("ACTIVITY", activityId, cursor, LIMIT, !more, null))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> showComments(list, more), throwable -> {
                    // On failure the rows stay as they were; only the refresh indicator is
                    // stopped.
                    if (mRefreshView != null) {
                        mRefreshView.onRefreshComplete();
                    }
                });
    }

    private void showComments(CmtIrtCommentList list, boolean more) {
        if (mRefreshView != null) {
            mRefreshView.onRefreshComplete();
        }
        // A first load or refresh replaces all rows and puts the total count in the title; a null
        // list still clears the rows and shows 0.
        if (!more) {
            mComments.removeAllViews();
            mTitle.setText(getContext().getString(R.string.act_comments_title, list == null ? 0 : list.getCount()));
        }
        // An empty load-more reply adds nothing and leaves mLastCmtId unchanged.
        if (list == null || list.getItems() == null) {
            return;
        }
        for (CmtIrtComment comment : list.getItems()) {
            // Each row shows the display name or, when that is null, the uid as text; the content
            // goes through ContentUtils, and a null op time leaves the time blank.
            View row = LayoutInflater.from(getContext()).inflate(R.layout.act_item_detail_comment, mComments, false);
            ((TextView) row.findViewById(R.id.tv_comment_user)).setText(
                    comment.getDisplayName() == null ? String.valueOf(comment.getUid()) : comment.getDisplayName());
            ((TextView) row.findViewById(R.id.tv_comment_content)).setText(
                    ContentUtils.resolveAll(getContext(), comment.getContent(), null));
            ((TextView) row.findViewById(R.id.tv_comment_time)).setText(comment.getOpTime() == null ? ""
                    : ActCalendarUtil.getFriendTime(getContext(), comment.getOpTime().getTime()));
            mComments.addView(row);
            // Rows are added in the order given, so after the loop this holds the last row's id,
            // which the next load more uses as its cursor.
            mLastCmtId = comment.getCmtId();
        }
    }

    /** Shows the newest comments again. */
    public void refresh() {
        // Does nothing before the first doGetCommentList, since no activity id is known until
        // then.
        if (mActivityId != null) {
            doGetCommentList(ActCallStyle.CALL_STYLE_REFRESH, mActivityId);
        }
    }

    /**
     * May be called any number of times; after the first call the null check makes it do nothing.
     */
    public void onDestroy() {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
