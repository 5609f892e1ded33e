/*
 * Shows an activity's comment list inside a nested scroll view, with paging, praise, reply, delete
 * and report actions. Each new activity entity triggers refresh, which resets paging and calls
 * load. load asks CommentViewModel for a page, and the comment-list LiveData feeds
 * bindMoreComment, which adds rows ahead of a single loading-more footer kept at the end of the
 * adapter list. mRecyclerViewStates gates paging so that a new query starts only from the idle
 * state. Comments returned by other screens come back through onActivityResult and go to the top,
 * while delete and praise responses edit rows in place and adjust the total count.
 */
package com.nd.sdp.social3.activitypro.ui.fragment;

import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.cmtirt.bean.comment.CmtIrtComment;
import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounter;
import com.nd.android.cmtirt.bean.interaction.CmtIrtInterAction;
import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.sdp.android.common.ui.recyclelist.adapter.MultiTypeAdapter;
import com.nd.sdp.imapp.fix.ImAppFix;
import com.nd.sdp.social3.activitypro.BasicFragment;
import com.nd.sdp.social3.activitypro.BasicViewModel;
import com.nd.sdp.social3.activitypro.helper.ActUserUtil;
import com.nd.sdp.social3.activitypro.helper.DialogHelper;
import com.nd.sdp.social3.activitypro.helper.RBACHelper;
import com.nd.sdp.social3.activitypro.helper.StringUtil;
import com.nd.sdp.social3.activitypro.helper.ToastUtil;
import com.nd.sdp.social3.activitypro.listener.NestScrollViewScrollListener;
import com.nd.sdp.social3.activitypro.ui.activity.CommentCreateActivity;
import com.nd.sdp.social3.activitypro.ui.activity.CommentReportActivity;
import com.nd.sdp.social3.activitypro.ui.adapter.CommentViewBinder;
import com.nd.sdp.social3.activitypro.ui.adapter.ListLoadingMore;
import com.nd.sdp.social3.activitypro.ui.adapter.ListLoadingMoreViewBinder;
import com.nd.sdp.social3.activitypro.view.dialog.ProgressDialog;
import com.nd.sdp.social3.activitypro.viewmodel.ActivityDetailViewModel;
import com.nd.sdp.social3.activitypro.viewmodel.CommentViewModel;
import com.nd.sdp.social3.activitypro.viewmodel.CommentViewModel.Comment;
import com.nd.sdp.social3.conference.entity.ActivityEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动评论Fragment
 * 活动评论列表
 */
public class CommentFragment extends BasicFragment {

    /**
     * 创建评论
     */
    public final static int REQUEST_CODE_CREATE_COMMENT = 1;

    /**
     * 举报评论
     */
    public final static int REQUEST_CODE_REPORT_COMMENT = 2;

    /**
     * Set by load while a page query is outstanding; load ignores further scroll triggers until a
     * response moves the state on.
     */
    private static final int STATE_IN_LOADING = 1;

    /**
     * Set when an appended page holds fewer than PAGE_SIZE comments; load skips from here on until
     * refresh resets the state to STATE_END.
     */
    private static final int STATE_NO_MORE_DATA = 2;

    /**
     * Idle state, the only one in which load starts a query; set by refresh, by a full page and by
     * a failed query.
     */
    private static final int STATE_END = 3;

    /**
     * 每页评论数量，少于该数量表示没有更多数据
     */
    private static final int PAGE_SIZE = 10;

    /**
     * Kept across onCreateView calls so the layout, adapter and LiveData observers are built once
     * per fragment instance.
     */
    private View mRootView;

    /**
     * vm
     */
    private CommentViewModel mCommentVm;

    /**
     * Source of the current activity entity; its id and scope drive each query, and every new
     * value triggers refresh.
     */
    private ActivityDetailViewModel mActivityDetailVm;

    private LinearLayout mEmptyView;

    /**
     * 顶部-评论-总数量
     */
    private TextView mCommentTotal;

    /**
     * view的状态
     * 1 loading
     * 2 no_more_data
     * 3 end
     */
    private int mRecyclerViewStates;

    /**
     * recyclerView
     */
    private RecyclerView mRecyclerView;

    /**
     * 加载更多
     */
    private ListLoadingMore mLoadingMore;

    /**
     * Its item list holds Comment rows followed by mLoadingMore as the last element;
     * bindMoreComment and the footer-only check in mQueryCommentObserver rely on that order.
     */
    private MultiTypeAdapter mAdapter;

    /**
     * 等待圈
     */
    private ProgressDialog mLoadingProgress;

    public CommentFragment() {
        super();
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    /**
     * Puts the business context id in the arguments under the key bizContextId; mBizContextId,
     * used below for permissions and view model calls, is inherited from BasicFragment.
     */
    public static CommentFragment newInstance(String bizContextId) {
        Bundle args = new Bundle();
        args.putString("bizContextId", bizContextId);
        CommentFragment instance = new CommentFragment();
        instance.setArguments(args);
        return instance;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
            Bundle savedInstanceState) {
        // Everything is built only on the first call; later calls return the cached view, so
        // observers and menu entries are not added twice.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.act_fragment_actdetail_comment, container, false);
            mCommentVm = getViewModel(CommentViewModel.class);
            mActivityDetailVm = getViewModel(ActivityDetailViewModel.class);

            // 获取各view对象
            mEmptyView = (LinearLayout) mRootView.findViewById(R.id.empty_view);
            mCommentTotal = (TextView) mRootView.findViewById(R.id.comment_total);
            NestedScrollView mNestedScrollView = (NestedScrollView) mRootView.findViewById(R.id.scrollview);
            mRecyclerView = (RecyclerView) mRootView.findViewById(R.id.recycler_view_comment);

            /**
             * 评论按钮
             */
            mRootView.findViewById(R.id.comment_create).setOnClickListener((v) -> goCreateComment());

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            mRecyclerView.setLayoutManager(linearLayoutManager);

            // When the listener asks for more rows it calls loadMore, which goes through load and
            // so respects the paging state.
            mNestedScrollView.setOnScrollChangeListener(new NestScrollViewScrollListener(mRecyclerView) {
                {
                    if (Boolean.FALSE) {
                        System.out.println(ImAppFix.class);
                    }
                }

                @Override
                public void loadMore() {
                    CommentFragment.this.load();
                }
            });

            // 设置评论菜单 - 回复、删除、举报
            addReplyMenu();
            // Each menu entry is added only when the user holds the matching permission, so the
            // view model's menu lists can stay empty, in which case showMenuDialog shows nothing.
            addDeleteMenu();
            addReportMenu();

            // 评论列表
            mAdapter = new MultiTypeAdapter();
            CommentViewBinder commentViewBinder = new CommentViewBinder(mBizContextId);
            // 点击item后的处理器
            commentViewBinder.setOnItemClickListener((comment) -> showMenuDialog(comment));
            // 点赞的监听器
            commentViewBinder.setOnPraiseClickListener((view, comment) -> doPraise(view, comment));
            // 评论回复监听器
            commentViewBinder.setOnReplyClickListener((view, comment) -> goCreateOrReplyComment(comment));
            mAdapter.register(CommentViewModel.Comment.class, commentViewBinder);
            mAdapter.register(ListLoadingMore.class, new ListLoadingMoreViewBinder());
            // A single footer row with an empty title; it stays last in the list, and its title
            // becomes the no-more-data text once paging ends.
            mLoadingMore = new ListLoadingMore("");
            List<Object> items = new ArrayList<>();
            items.add(mLoadingMore);
            mAdapter.setItems(items);
            mRecyclerView.setAdapter(mAdapter);

            // Observers are owned by the host activity rather than the fragment, so they stay
            // active as long as the activity does.
            mCommentVm.mQueryCommentResponseLiveData.observe(getActivity(), mQueryCommentObserver);
            // Each emitted list is appended below the existing rows rather than replacing them.
            mCommentVm.mCommentListLiveData.observe(getActivity(), (comments) -> bindMoreComment(comments, false));
            mCommentVm.mCommentTotalLiveData.observe(getActivity(), (total) -> bindCommentTotal(total));
            mCommentVm.mGroupNameLD.observe(getActivity(), (comment) -> bindName(comment));
            mActivityDetailVm.mActivityEntity.observe(getActivity(), (entity) -> refresh());

            // Shows a zero count until the first total arrives.
            mCommentTotal.setText(getString(R.string.act_comment_total, 0));
        }
        return mRootView;
    }

    public void refresh() {
        ActivityEntity activity = mActivityDetailVm.mActivityEntity.getValue();
        if (activity == null) {
            showEmpty();
        } else {
            // 按钮可以用了
            mRootView.findViewById(R.id.comment_create).setVisibility(View.VISIBLE);
            mCommentTotal.setVisibility(View.VISIBLE);

            // Resetting to STATE_END is what lets load start a query even after paging had stopped
            // or while a query was still pending.
            mRecyclerViewStates = STATE_END;
            mCommentVm.mRefresh = true;
            mCommentVm.mScopeId = activity.getScopeId();
            mCommentVm.mScopeType = activity.getScopeType();
            if (mAdapter != null) {
                // Empties the adapter's items, footer included, so the next bindMoreComment starts
                // from a count of 0 and chooses between the empty and content views.
                List<?> oldList = mAdapter.getItems();
                oldList.clear();
            }
            List<Comment> commentList = mCommentVm.mCommentListLiveData.getValue();
            // The view model's list is cleared too, so earlier pages are not carried into the new
            // listing.
            if (commentList != null) {
                commentList.clear();
            }
            load();
        }
    }

    private void load() {
        ActivityEntity activityEntity = mActivityDetailVm.mActivityEntity.getValue();
        if (activityEntity != null) {
            // Only the idle state starts a query; this stops scroll events from firing duplicate
            // requests and ends paging after a short page.
            if (mRecyclerViewStates == STATE_END) {
                mRecyclerViewStates = STATE_IN_LOADING;
                mCommentVm.query(mBizContextId, activityEntity.getId());
            }
        }
    }

    private void bindCommentTotal(Integer total) {
        // A null total, which decreaseCommentTotal can post, leaves the text unchanged.
        if (total != null) {
            String value = getString(R.string.act_comment_total, total);
            mCommentTotal.setText(value);
        }
    }

    /**
     * Redraws the row whose comment matches the one delivered on mGroupNameLD, so a name resolved
     * later appears without rebuilding the list; only the first match is refreshed.
     */
    private void bindName(Comment comment) {
        if (mAdapter != null) {
            List<?> oldList = mAdapter.getItems();
            for (int i = 0; i < oldList.size(); i++) {
                if (oldList.get(i) instanceof Comment) {
                    if (((Comment)oldList.get(i)).comment.getCmtId() == comment.comment.getCmtId()) {
                        mAdapter.notifyItemChanged(i);
                        break;
                    }
                }
            }
        }
    }

    /**
     * 绑定评论
     */
    private void bindMoreComment(List<Comment> comments, boolean add_top) {
        // The count includes the footer, so it is 0 only after refresh cleared the list; an empty
        // first page then shows the empty view, while an empty later page changes nothing, and in
        // both cases the paging state is left as it was.
        int total = mAdapter.getItemCount();
        int size = comments != null ? comments.size() : 0;
        if (size == 0) {
            if (total == 0) {
                showEmpty();
            }
        } else {
            if (total == 0) {
                showContent();
            }
            // Builds a new list rather than editing in place: the footer is taken out, the old
            // rows are copied, the new comments go to the top or the end, and the footer is
            // appended last again.
            List<Object> newList = new ArrayList<>();
            List<?> oldList = mAdapter.getItems();
            oldList.remove(mLoadingMore);
            if (oldList.size() > 0) {
                newList.addAll(oldList);
            }
            // Example: with 10 rows plus the footer (count 11) and 3 comments added at the end,
            // the copy holds 10 items, position is 10, the list becomes 13 rows plus the footer,
            // and rows 10 to 12 are reported inserted; for add_top position stays 0.
            int position = 0;
            if (add_top) {
                newList.addAll(0, comments);
            }else {
                position = newList.size();
                newList.addAll(comments);
            }
            newList.add(mLoadingMore);
            mAdapter.setItems(newList);

            mAdapter.notifyItemRangeInserted(position, size);
            // A page shorter than PAGE_SIZE ends paging: with the 3 comments above, the state
            // becomes STATE_NO_MORE_DATA and the footer at index 13 is redrawn with its new title.
            // Inserts at the top never touch the paging state.
            if (!add_top && size < PAGE_SIZE) {
                mRecyclerViewStates = STATE_NO_MORE_DATA;
                mLoadingMore.setTitle(getString(R.string.act_no_more_data));
                mAdapter.notifyItemChanged(newList.size() - 1);
            } else if (!add_top) {
                mRecyclerViewStates = STATE_END;
            }
        }
    }

    private void showMenuDialog(Comment comment) {
        if (comment == null || comment.comment == null) {
            return;
        }
        // Guests are sent to login instead of seeing a menu; the same check guards praising and
        // replying.
        if (ActUserUtil.isGuest()) {
            ActUserUtil.goToLogin(getActivity());
        } else {
            CmtIrtComment irtComment = comment.comment;
            // The author's uid picks the menu: the own-comment menu acts on reply and delete
            // titles, and the other-comment menu on reply and report.
            if (mCommentVm.uid == irtComment.getUid()) {
                // 我的菜单
                if (mCommentVm.mMyMenuTitles == null || mCommentVm.mMyMenuTitles.isEmpty()) {
                    return;
                }
                DialogHelper.createCommentMenuDialog(getActivity(), mCommentVm.mMyMenuTitles, (index) -> {
                    // The chosen entry is matched by its text against string resources, not by its
                    // index, because the entries present depend on permissions; the index is
                    // checked against the list again at click time.
                    if (mCommentVm.mMyMenuTitles != null && index < mCommentVm.mMyMenuTitles.size()) {
                        String title = mCommentVm.mMyMenuTitles.get(index);
                        if (getString(R.string.act_comment_menu_reply).equals(title)) {
                            goCreateOrReplyComment(comment);
                        } else if (getString(R.string.act_comment_menu_delete).equals(title)) {
                            doDeleteComment(irtComment);
                        }
                    }
                }).show();
            } else {
                // 非我的菜单
                if (mCommentVm.mOtherMenuTitles == null || mCommentVm.mOtherMenuTitles.isEmpty()) {
                    return;
                }
                DialogHelper.createCommentOtherMenuDialog(getActivity(), mCommentVm.mOtherMenuTitles, (index) -> {
                    if (mCommentVm.mOtherMenuTitles != null && index < mCommentVm.mOtherMenuTitles.size()) {
                        String title = mCommentVm.mOtherMenuTitles.get(index);
                        if (getString(R.string.act_comment_menu_reply).equals(title)) {
                            goCreateOrReplyComment(comment);
                        } else if (getString(R.string.act_comment_menu_report).equals(title)) {
                            goReportComment(comment);
                        }
                    }
                }).show();
            }
        }

    }

    /**
     * 添加回复菜单
     */
    private void addReplyMenu() {
        if (RBACHelper.hasRbac(mBizContextId, "com.nd.social.activitypro.replyComment")) {
            mCommentVm.addReplyMenu();
        }
    }

    /**
     * 添加举报菜单
     */
    private void addReportMenu() {
        if (RBACHelper.hasRbac(mBizContextId, "com.nd.social.activitypro.reportComment")) {
            mCommentVm.addReportMenu();
        }
    }

    /**
     * 添加删除菜单
     */
    private void addDeleteMenu() {
        if (RBACHelper.hasRbac(mBizContextId, "com.nd.social.activitypro.deleteComment")) {
            mCommentVm.addDeleteMenu();
        }
    }

    /**
     * 点击删除评论
     */
    private void doDeleteComment(CmtIrtComment comment) {
        if (comment == null) {
            return;
        }

        // The progress dialog opened here is closed by mDeleteCommentObserver when the response
        // arrives.
        showLoading();
        // Unlike the activity-owned observers elsewhere, this one is owned by the fragment;
        // registering the same observer again with the same owner on later deletes is accepted by
        // LiveData.
        mCommentVm.mDeleteCommentResponseLiveData.observe(this, mDeleteCommentObserver);
        mCommentVm.delete(mBizContextId, comment);
    }

    /**
     * 点击评论赞
     */
    private void doPraise(View view, CmtIrtComment comment) {
        if (view == null || comment == null) {
            return;
        }

        if (ActUserUtil.isGuest()) {
            ActUserUtil.goToLogin(getActivity());
        } else {
            // The praise view's selected state stands for the current praise state: selected sends
            // a cancel, unselected sends a praise.
            boolean isPraised = view.isSelected();
            if (isPraised) {
                mCommentVm.mPraiseCancelResponseLiveData.observe(getActivity(), mPraiseCancelObserver);
                mCommentVm.praiseCancel(mBizContextId, comment);
            } else {
                mCommentVm.mPraiseResponseLiveData.observe(getActivity(), mPraiseObserver);
                mCommentVm.praise(mBizContextId, comment);
            }
        }
    }

    /**
     * 点赞/取消赞 后的处理
     */
    private void refreshPraiseData(CmtIrtInterAction action, boolean praise) {
        // The row is found by the id of the interaction's comment, and only that row's counter is
        // flipped and redrawn; a missing action or an unknown id changes nothing.
        List<?> oldList = mAdapter.getItems();
        if (action == null || action.getComment() == null) {
            return;
        }
        int position = findCommentPosition(oldList, action.getComment().getId());
        if (position >= 0 && position < oldList.size()) {
            Comment c = (Comment) oldList.get(position);
            c.counter.setPraised(praise);

            mAdapter.notifyItemChanged(position);
        }
    }

    /**
     * 发表或回复评论
     */
    private void goCreateOrReplyComment(Comment comment) {
        if (ActUserUtil.isGuest()) {
            ActUserUtil.goToLogin(getActivity());
        } else {
            ActivityEntity activity = mActivityDetailVm.mActivityEntity.getValue();
            if (activity != null) {
                // replyType is 1 for a new top-level comment and 2 for a reply; with a null
                // comment, the reply target and nick name are null as well.
                int replyType = (comment == null || comment.comment == null) ? 1 : 2;
                CmtIrtComment replyComment = comment == null ? null : comment.comment;
                CharSequence showNickName = comment == null ? null : comment.showNickName;
                // The fragment itself is passed as the caller here, while goReportComment passes
                // the activity.
                CommentCreateActivity.start(this, mBizContextId, activity, replyComment, replyType, showNickName);
            }
        }
    }

    /**
     * 举报评论
     */
    private void goReportComment(Comment comment) {
        if (comment == null || comment.comment == null) {
            return;
        }
        CommentReportActivity.start(getActivity(), mBizContextId, comment.comment, comment.showNickName);
    }

    /**
     * 发表评论
     */
    private void goCreateComment() {
        // Creating a comment needs the publish permission; without it a toast is shown and no
        // screen opens.
        if (RBACHelper.hasRbac(mBizContextId, "com.nd.social.activitypro.publishComment")) {
            goCreateOrReplyComment(null);
        } else {
            ToastUtil.show(getActivity(), R.string.act_rbac_no_auth);
        }
    }

    /**
     * 列表最前面新增一条评论
     */
    private void pushComment(CmtIrtComment comment) {
        if (comment != null) {
            List<Comment> comments = new ArrayList<>();
            CmtIrtObjectCounter counter = new CmtIrtObjectCounter();
            // 初始化下，为了与评论的id对应上
            counter.setId(comment.getId());

            // The new comment is wrapped with a fresh counter and inserted at the top, which
            // leaves the paging state untouched.
            Comment c = new Comment(comment, counter);
            comments.add(c);
            bindMoreComment(comments, true);
            // 评论数量+1
            increaseCommentTotal();

            // The author name is resolved afterwards; if the view model delivers it on
            // mGroupNameLD, bindName redraws that row.
            mCommentVm.getUserName(c);
        }
    }

    /**
     * 评论数量 +1
     */
    private void increaseCommentTotal() {
        // Updating mCommentTotalLiveData also refreshes the header through bindCommentTotal.
        // Example: no value yet gives 1, and 5 gives 6.
        Integer total = mCommentVm.mCommentTotalLiveData.getValue();
        if (total == null) {
            total = 1;
        } else {
            total++;
        }
        mCommentVm.mCommentTotalLiveData.setValue(total);
    }

    /**
     * 评论数量 -1
     */
    private void decreaseCommentTotal() {
        Integer total = mCommentVm.mCommentTotalLiveData.getValue();
        // The total never goes below zero: 0 stays 0, and null stays null, which bindCommentTotal
        // ignores.
        if (total != null && total > 0) {
            total--;
        }
        mCommentVm.mCommentTotalLiveData.setValue(total);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            // Both request codes are handled alike, putting a comment returned in the comment
            // extra at the top of the list; super is called for every result.
            if (requestCode == REQUEST_CODE_REPORT_COMMENT || requestCode ==REQUEST_CODE_CREATE_COMMENT) {
                CmtIrtComment comment = (CmtIrtComment) data.getSerializableExtra("comment");
                // 列表增加一条评论
                pushComment(comment);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 查询评论回调
     */
    private Observer<BasicViewModel.Response> mQueryCommentObserver = (response) -> {
        // Only failures are handled here, since successful pages arrive through
        // mCommentListLiveData; a failure returns to STATE_END so that a later scroll can retry.
        if (response != null) {
            if (!response.isSuccess()) {
                if (!StringUtil.isEmpty(response.getMessage())) {
                    ToastUtil.show(getActivity(), response.getMessage());
                }
                mRecyclerViewStates = STATE_END;
                // 如果评论列表为空
                if (mAdapter.getItemCount() == 1) {
                    showEmpty();
                }
            }
        }
    };

    /**
     * 删除评论回调
     */
    private Observer<BasicViewModel.Response> mDeleteCommentObserver = (response) -> {
        // Closes the dialog opened by showLoading before handling the result.
        dismissLoading();
        if (response == null) {
            return;
        }
        if (!response.isSuccess()) {
            ToastUtil.show(getActivity(), response.getMessage());
        } else {
            // The response carries the deleted comment; its row is found by id and removed from
            // the adapter's list, and the total drops by one even when no row matched.
            CmtIrtComment comment = (CmtIrtComment) response.getData();
            // 从列表中移除该评论
            List<?> oldList = mAdapter.getItems();
            int position = findCommentPosition(oldList, comment);
            if (position >= 0) {
                oldList.remove(position);
                mAdapter.notifyItemRemoved(position);
            }

            // 评论总数-1
            decreaseCommentTotal();
        }
    };

    /**
     * 点赞回调
     */
    private Observer<BasicViewModel.Response> mPraiseObserver = (response) -> {
        dismissLoading();
        if (response != null) {
            if (response.isSuccess()) {
                // 点赞成功
                CmtIrtInterAction action = (CmtIrtInterAction) response.getData();
                // A successful praise marks the row as praised; the cancel observer below marks it
                // as not praised.
                refreshPraiseData(action, true);
            }
        }
    };

    private Observer<BasicViewModel.Response> mPraiseCancelObserver = (response) -> {
        dismissLoading();
        if (response != null) {
            if (response.isSuccess()) {
                // 取消点赞成功
                CmtIrtInterAction action = (CmtIrtInterAction) response.getData();
                refreshPraiseData(action, false);
            }
        }
    };

    private void showEmpty() {
        mEmptyView.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
    }

    private void showContent() {
        mEmptyView.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * 显示loading
     */
    private void showLoading() {
        // Closes any dialog still showing before building a new one, so an earlier dialog is not
        // left open.
        dismissLoading();
        mLoadingProgress = new ProgressDialog.Builder().setMessage(R.string.act_dialog_message).build(getActivity());
        mLoadingProgress.show();
    }

    private void dismissLoading() {
        if (mLoadingProgress != null && mLoadingProgress.isShowing()) {
            mLoadingProgress.dismiss();
        }
    }

    /**
     * 查找评论的位置
     */
    private int findCommentPosition(List<?> items, String commentId) {
        // Returns the index in the adapter list, footer included, of the first Comment whose id
        // equals commentId, or -1; items that are not Comments still advance the index.
        if (items == null || items.size() == 0) {
            return -1;
        }

        int position = 0;
        for (Object obj : items) {
            if (obj instanceof Comment) {
                Comment c = (Comment) obj;
                if (c.comment != null && c.comment.getId().equals(commentId)) {
                    return position;
                }
            }
            position++;
        }

        // not found
        return -1;
    }

    /**
     * Runs the same search keyed by the id of irtComment; a null comment gives -1.
     */
    private int findCommentPosition(List<?> items, CmtIrtComment irtComment) {
        if (items == null || items.size() == 0 || irtComment == null) {
            return -1;
        }

        int position = 0;
        for (Object obj : items) {
            if (obj instanceof Comment) {
                Comment c = (Comment) obj;
                if (c.comment != null && c.comment.getId().equals(irtComment.getId())) {
                    return position;
                }
            }
            position++;
        }

        // not found
        return -1;
    }

    private Comment findComment(List<?> items, CmtIrtComment irtComment) {
        int position = findCommentPosition(items, irtComment);
        Object obj = items.get(position);
        if (obj instanceof Comment) {
            return (Comment) obj;
        }
        return null;
    }
}
