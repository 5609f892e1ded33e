/*
 * Frameless dialog that shows one appraisal with its praise count and a pageable comment list. The
 * caller shows it with a list Config in the arguments and must pass the item and its template
 * through updateDate before the views are set up. onActivityCreated then wires the views, starts
 * the presenter's first load and opens any comment box requested earlier. The presenter returns
 * results through AppraisalDetailView. Changes to praise, comment count, added text or deletion go
 * out through OperateListener so the owning list can update its own copy. Nested dialogs for
 * commenting, adding text and the more menu use the child fragment manager.
 */
package com.nd.sdp.android.appraise.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.sdp.android.appraise.activity.PraiseListActivity;
import com.nd.sdp.android.appraise.base.CustomLemonMvpDiDialogFragment;
import com.nd.sdp.android.appraise.constract.AppraisalDetailView;
import com.nd.sdp.android.appraise.di.AppComponent;
import com.nd.sdp.android.appraise.di.AppComponentFactory;
import com.nd.sdp.android.appraise.fragment.AppraisalListFragment;
import com.nd.sdp.android.appraise.model.appraisal.AppraisalInfo;
import com.nd.sdp.android.appraise.model.appraisal.AppraisalList;
import com.nd.sdp.android.appraise.model.appraisal.CommentList;
import com.nd.sdp.android.appraise.model.appraisal.PraiseList;
import com.nd.sdp.android.appraise.presenter.AppraisalDetailPresenter;
import com.nd.sdp.android.appraise.utils.DialogUtils;
import com.nd.sdp.android.appraise.view.adapter.CommentListIntermediary;
import com.nd.sdp.android.appraise.view.adapter.RecyclerViewHeaderFooterAdapter;
import com.nd.sdp.android.appraise.view.widget.AppraisalContentView;
import com.nd.sdp.android.appraise.view.widget.SwipeRefreshLayoutPlus;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;

import java.util.List;

/**
 * One appraisal in full: who praised it and its comments, where one praises it, comments on it
 * or replies to a comment; one's own appraisal can be deleted or added to from here too.
 */
public class AppraisalDetailDialog extends CustomLemonMvpDiDialogFragment<AppraisalDetailView, AppraisalDetailPresenter>
        implements AppraisalDetailView {
    private static final String TAG = "AppraisalDetailDialog";
    private static final String CONFIG = "config";

    /**
     * Read from the arguments in onCreate; supplies the container type and operation, plus the
     * template, biz and role values passed on to the own-appraisal menu.
     */
    private AppraisalListFragment.Config mConfig;
    /**
     * Set only through updateDate and never saved in the arguments, so an instance without it, for
     * example one the framework rebuilt, dismisses itself in onActivityCreated. The caller's own
     * object is changed in place by setCommentTimes and by the add-appraisal flow.
     */
    private AppraisalList.Item mItem;
    private AppraisalList.Tmp mTmp;
    private OperateListener mOperateListener;
    /**
     * Holds a comment-box request made before the dialog was added; onActivityCreated uses it
     * once.
     */
    private boolean mShowAddComment;
    private AppraisalContentView mContentView;
    private TextView mTvPraiseUsers;
    private TextView mTvCommentTimes;
    private SwipeRefreshLayoutPlus mSrlComment;
    private CommentListIntermediary mIntermediary;
    private RecyclerViewHeaderFooterAdapter mAdapter;

    public static AppraisalDetailDialog showDialog(FragmentManager fm, AppraisalListFragment.Config config) {
        final AppraisalDetailDialog dialog = new AppraisalDetailDialog();
        Bundle args = new Bundle();
        args.putSerializable(CONFIG, config);
        dialog.setArguments(args);
        DialogUtils.safeShowDialogFragment(fm, new DialogUtils.IDialogBuilder<DialogFragment>() {
            @Override
            public DialogFragment build() {
                return dialog;
            }
        }, TAG);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate so it is in place before the dialog window is created; STYLE_NO_FRAME
        // drops the default frame and the theme styles the rest.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.ApcComDialog);
        mConfig = (AppraisalListFragment.Config) getArguments().getSerializable(CONFIG);
    }

    @Override
    public void inject(AppComponent appComponent) {
        AppComponentFactory.getAppComponent(getContext()).inject(this);
    }

    public void setOperateListener(OperateListener operateListener) {
        mOperateListener = operateListener;
    }

    /** The appraisal to show (before the dialog is shown). */
    public void updateDate(AppraisalList.Item item, AppraisalList.Tmp tmp) {
        mItem = item;
        mTmp = tmp;
    }

    /** Opens the comment box once the dialog is up. */
    public void showAddCommentDialog() {
        // Before the dialog is added its views are not set up yet, so the request is deferred to
        // onActivityCreated.
        if (isAdded()) {
            openAddComment(null);
        } else {
            mShowAddComment = true;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.apc_dialog_appraisal_detail, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Guards against a missing item; without it, the content view and presenter calls below
        // would dereference null.
        if (mItem == null) {
            dismiss();
            return;
        }
        View view = getView();
        view.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mContentView = (AppraisalContentView) view.findViewById(R.id.acv_appraisal_content);
        mContentView.updateData(mConfig.getContainerType(), mItem, mTmp, mConfig.getOperation());
        mContentView.setOnClickActionListener(new DetailActionListener());
        mTvPraiseUsers = (TextView) view.findViewById(R.id.tv_praise_users);
        mTvPraiseUsers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PraiseListActivity.start(getContext(), mItem.getId());
            }
        });
        mTvCommentTimes = (TextView) view.findViewById(R.id.tv_comment_times);
        mSrlComment = (SwipeRefreshLayoutPlus) view.findViewById(R.id.srl_list);
        RecyclerView rvComment = (RecyclerView) view.findViewById(R.id.rv_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        rvComment.setLayoutManager(layoutManager);
        // Replies open from a comment row: the row's tag must hold its CommentList.Item, and a row
        // without a tag does nothing.
        mIntermediary = new CommentListIntermediary(getContext(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommentList.Item comment = (CommentList.Item) v.getTag();
                if (comment != null) {
                    openAddComment(comment.getId());
                }
            }
        });
        mAdapter = new RecyclerViewHeaderFooterAdapter(layoutManager, mIntermediary);
        rvComment.setAdapter(mAdapter);
        mSrlComment.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh repeats the same full load used at start-up.
                mPresenter.start(mConfig.getContainerType(), mConfig.getOperation(), mItem.getUserId(), mItem.getId());
            }
        });
        mSrlComment.setOnLoadMoreListener(new SwipeRefreshLayoutPlus.OnLoadMoreListener() {
            @Override
            public void onLoadingMore() {
                // Passes the appraisal id and the number of comments already held, e.g. 20 when
                // twenty are shown.
                mPresenter.onLoadMore(mItem.getId(), mIntermediary.getItemCount());
            }
        });
        // Shows the refresh spinner for the first load, which no swipe started.
        mSrlComment.setRefreshing(true);
        mPresenter.start(mConfig.getContainerType(), mConfig.getOperation(), mItem.getUserId(), mItem.getId());
        // A request deferred by showAddCommentDialog runs after loading starts, and the flag is
        // cleared so it runs only once.
        if (mShowAddComment) {
            mShowAddComment = false;
            openAddComment(null);
        }
    }

    private void openAddComment(String commentId) {
        // A null commentId writes a comment on the appraisal and a comment's id writes a reply to
        // it; on success only the comment list is reloaded, not the praise list.
        AddCommentDialog dialog = AddCommentDialog.showDialog(getChildFragmentManager(), mItem.getId(), commentId);
        dialog.setCommentListener(new AddCommentDialog.CommentListener() {
            @Override
            public void commentSuccess() {
                mPresenter.getCommentList(mItem.getId());
            }
        });
    }

    @Override
    public void setSwipeRefreshLayoutIndicator(boolean active) {
        mSrlComment.setRefreshing(active);
    }

    @Override
    public void setLoadingMoreIndicator(boolean active) {
        mSrlComment.setLoadingMore(active);
    }

    @Override
    public void setPraiseVisible(boolean visible) {
        mTvPraiseUsers.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setPraiseList(List<PraiseList.Item> items) {
        // Shows only how many users praised, through a format string: e.g. three items fill the
        // count with 3.
        mTvPraiseUsers.setText(getString(R.string.apc_praise_users, items.size()));
    }

    /**
     * Updates the button, reloads the praiser list so the count follows, and tells the owner which
     * appraisal changed.
     */
    @Override
    public void setPraiseBtn(String appraisalId, boolean active) {
        mContentView.updatePraiseState(active);
        mPresenter.getPraiseList(appraisalId);
        if (mOperateListener != null) {
            mOperateListener.updatePraiseState(appraisalId);
        }
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void clearCommentList() {
        // Empties the intermediary and then tells the adapter that wraps it to redraw.
        mIntermediary.clearData();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void addCommentList(List<CommentList.Item> items) {
        mIntermediary.addAppraisalList(items);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setCommentTimes(int commentTimes) {
        mTvCommentTimes.setText(getString(R.string.apc_comment_times, commentTimes));
        // The owner is told only when the count really changed: e.g. 4 stored and 5 received
        // updates the item and notifies, while 5 and 5 only sets the text.
        if (mItem.getCommentTimes() != commentTimes) {
            mItem.setCommentTimes(commentTimes);
            if (mOperateListener != null) {
                mOperateListener.updateCommentTimes(mItem.getId());
            }
        }
    }

    /**
     * Callbacks to the owner of this dialog, each carrying the appraisal id or AppraisalInfo that
     * changed.
     */
    public interface OperateListener {
        void deleteAppraisalSuccess(String appraisalId);

        void addAppraisalSuccess(AppraisalInfo appraisalInfo);

        void updatePraiseState(String appraisalId);

        void updateCommentTimes(String appraisalId);
    }

    private class DetailActionListener implements AppraisalContentView.OnClickActionListener {
        @Override
        public void onContent(AppraisalList.Item appraisalItem, AppraisalList.Tmp appraisalTmp) {
        }

        @Override
        public void onPraise(String appraisalId, AppraisalContentView appraisalContentView) {
            mPresenter.onPraise(appraisalId);
        }

        @Override
        public void onUnPraise(String appraisalId, AppraisalContentView appraisalContentView) {
            mPresenter.onUnPraise(appraisalId);
        }

        @Override
        public void onComment(AppraisalList.Item appraisalItem, AppraisalList.Tmp appraisalTmp) {
            openAddComment(null);
        }

        @Override
        public void onMoreClick(final AppraisalList.Item appraisalItem, AppraisalList.Tmp appraisalTmp) {
            // Anyone but the author gets the menu for others' appraisals; the author gets their
            // own menu, filled from this dialog's Config.
            if (!UCManagerUtil.getUserId().equals(appraisalItem.getUserId())) {
                OthersAppraisalOperateDialog.showDialog(getChildFragmentManager(), appraisalItem.getId(), appraisalItem.getUserName());
                return;
            }
            MineAppraisalOperateDialog dialog = MineAppraisalOperateDialog.showDialog(getChildFragmentManager(),
                    new MineAppraisalOperateDialog.Config.Builder()
                            .setItem(appraisalItem)
                            .setTmp(appraisalTmp)
                            .setOperation(mConfig.getOperation())
                            .setTemplateId(mConfig.getTemplateId())
                            .setBizCode(mConfig.getBizCode())
                            .setBizContainer(mConfig.getBizContainer())
                            .setBizField1(mConfig.getBizField1())
                            .setBizField2(mConfig.getBizField2())
                            .setRole(mConfig.getRole())
                            .build());
            dialog.setOperateListener(new MineAppraisalOperateDialog.OperateListener() {
                @Override
                public void startAddAppraisal() {
                    // Appending text opens a nested dialog; on success the new text is copied into
                    // the shared item and the content view is redrawn before the owner hears of
                    // it.
                    AddAppraisalDialog.showDialog(getChildFragmentManager(), new AddAppraisalDialog.Config.Builder()
                            .setAppraisalId(appraisalItem.getId()).build())
                            .setAddAppraisalListener(new AddAppraisalDialog.AddAppraisalListener() {
                                @Override
                                public void addAppraisalSuccess(AppraisalInfo appraisalInfo) {
                                    mItem.setAdditional(appraisalInfo.getAdditional());
                                    mContentView.updateData(mConfig.getContainerType(), mItem, mTmp, mConfig.getOperation());
                                    if (mOperateListener != null) {
                                        mOperateListener.addAppraisalSuccess(appraisalInfo);
                                    }
                                }
                            });
                }

                @Override
                public void startEditAppraisal() {
                    // Only closes this dialog; no edit is started here.
                    dismiss();
                }

                @Override
                public void deleteAppraisalSuccess(String appraisalId) {
                    // Tells the owner first and then closes, since the appraisal shown here was
                    // deleted.
                    if (mOperateListener != null) {
                        mOperateListener.deleteAppraisalSuccess(appraisalId);
                    }
                    dismiss();
                }
            });
        }
    }
}
