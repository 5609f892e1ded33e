/*
 * Supplies rows for a RecyclerView adapter from a private copy of question items: getViewHolder
 * inflates the "mine" or the general question layout, and each ViewHolder binds title, time,
 * source, follow state and reply count, forwarding taps, long presses and follow clicks to the
 * OnItemClickListener. For other users' questions it also loads the author's name, a circular
 * avatar and a user-info group view. isFirstForTop4 and mTopCount are shared by all holders and
 * delay those group views for the first four rows. setDatas and addData change only the list, and
 * refreshing the adapter is left to the caller.
 */
package com.nd.hy.android.sdp.qa.view.qa.list;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.jakewharton.rxbinding.view.RxView;
import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.hy.android.sdp.qa.view.glide.GlideCircleTransform;
import com.nd.hy.android.sdp.qa.view.model.QuestionList;
import com.nd.hy.android.sdp.qa.view.utils.CloudAtlasUtil;
import com.nd.hy.android.sdp.qa.view.utils.CommonUtil;
import com.nd.hy.android.sdp.qa.view.utils.DateUtil;
import com.nd.hy.android.sdp.qa.view.utils.KeywordUtil;
import com.nd.hy.android.sdp.qa.view.utils.ResourceUtil;
import com.nd.hy.android.sdp.qa.view.utils.UCManagerUtil;
import com.nd.hy.android.sdp.qa.view.utils.UserInfoGroupDaggerHelper;
import com.nd.hy.android.sdp.qa.view.utils.ViewUtil;
import com.nd.hy.android.sdp.qa.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;
import com.nd.sdp.imapp.fix.ImAppFix;
import com.nd.sdp.userinfoview.group.GroupRequestBuilder;
import com.nd.sdp.userinfoview.group.IUserInfoGroupView;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.utils.ApfUiThreadUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class QaListIntermediary
        implements RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary<QaListIntermediary.ViewHolder> {

    private Context mContext;
    /**
     * This class owns the copy; later changes to the caller's list are not seen until setDatas is
     * called again.
     */
    private List<QuestionList.QuestionItem> mDatas;
    private OnItemClickListener mItemClickListener;
    private boolean isSearchMode = false;
    private String mKeyContent;
    /**
     * Chooses the row layout and turns off the author name, avatar and group view binding, as well
     * as the vipContainer lookup.
     */
    private boolean isMine = true;
    /**
     * When true, every row hides its reply count.
     */
    private boolean isUserQaLimit;
    /**
     * Shared across all holders: while true, rows at positions 0 to 3 add their group view after a
     * one-second delay; it becomes false once four delayed adds have run.
     */
    private boolean isFirstForTop4 = true;
    /**
     * Counts delayed group-view adds; reset to 0 when it reaches 4.
     */
    private int mTopCount;

    /**
     * Read once at construction; findViews uses it to switch row background and dividers for ink
     * displays.
     */
    private boolean isInkDisplay;

    public QaListIntermediary(Context context, List<QuestionList.QuestionItem> datas, OnItemClickListener itemClickListener, boolean isMine) {
        this.mContext = context;
        // Because the list is copied, a null list throws here rather than later.
        this.mDatas = new ArrayList<>(datas);
        this.mItemClickListener = itemClickListener;
        this.isMine = isMine;
        this.isInkDisplay = CommonUtil.isInkDisplay(AppFactory.instance().getIApfApplication().getApplicationContext());
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    @Override
    public ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored because getItemViewType always returns 0; the layout depends only on
        // isMine, fixed at construction.
        return isMine ? new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.ele_qa_item_base_question_mine, parent, false))
                : new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.ele_qa_item_base_question, parent, false));
    }

    @Override
    public void populateViewHolder(ViewHolder holder, int position) {
        holder.populateView(position, mDatas.get(position));
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private View rootView;

        private LinearLayout llResource;

        private LinearLayout vipContainer;
        private TextView tvNickName;

        private TextView tvDetail;
        private TextView tvTime;
        private TextView tvComment;

        private TextView tvFollowQuestion;
        private TextView tvFrom;
        private TextView tvSource;
        private IUserInfoGroupView mIUserInfoGroupView;
        private ImageView sdvAvatar;

        private LinearLayout llItemWrap;
        private View dividerBottom, dividerBottomLine;
        private TextView tvResPosition;

        public ViewHolder(View itemView) {
            super(itemView);
            findViews(itemView);
            if (Boolean.FALSE) {
                System.out.println(ImAppFix.class);
            }
        }

        /**
         * Runs on each bind of a recycled holder; the listeners set at the end capture this
         * position and item, replacing the ones from the previous bind.
         */
        public void populateView(final int position, final QuestionList.QuestionItem questionItem) {
            if (null != questionItem) {
                if (!isMine) {
                    long userId = questionItem.getUid();
                    ViewUtil.setUserNameById(mContext, userId, tvNickName);
                    // The avatar URL is requested for size 80; the placeholder shows until Glide
                    // finishes, and the circle transform crops the image round.
                    final String userAvatarUrl = UCManagerUtil.getAvatarWithUid(userId, 80);
                    Glide.with(mContext)
                            .load(FixedEbpUrl.from(userAvatarUrl))
                            .placeholder(R.drawable.ele_qa_default_user_avatar)
                            .transform(new BitmapTransformation[]{new GlideCircleTransform(mContext)})
                            .into(sdvAvatar);
                    final UserInfoGroupDaggerHelper userInfoGroupDaggerHelper = UserInfoGroupDaggerHelper.INSTANCE();
                    GroupRequestBuilder requestBuilder = userInfoGroupDaggerHelper.getGroupRequestBuilder(mContext, userId);

                    // A recycled holder still holds the previous author's group view, so it is
                    // removed before a new one is added.
                    if (vipContainer.getChildCount() > 0) {
                        vipContainer.removeAllViews();
                    }
                    final IUserInfoGroupView mIUserInfoGroupView = userInfoGroupDaggerHelper.getGroupView(requestBuilder);
                    // Storing the newest group view on the holder lets the delayed task below tell
                    // whether the holder was rebound in the meantime.
                    ViewHolder.this.mIUserInfoGroupView = mIUserInfoGroupView;
                    // Example: on first load rows 0 to 3 each wait 1000 ms; the fourth add makes
                    // mTopCount 4, which resets it and clears isFirstForTop4, so later binds,
                    // including rows 0 to 3, add immediately.
                    if (position < 4 && isFirstForTop4) {
                        vipContainer.postDelayed(new Runnable() {
                            {
                                if (Boolean.FALSE) {
                                    System.out.println(ImAppFix.class);
                                }
                            }

                            @Override
                            public void run() {
                                ApfUiThreadUtil.runOnUiThread(new Runnable() {
                                    {
                                        if (Boolean.FALSE) {
                                            System.out.println(ImAppFix.class);
                                        }
                                    }

                                    @Override
                                    public void run() {
                                        // If the holder was rebound within the second, its current
                                        // group view differs, and this stale add is skipped
                                        // without counting toward mTopCount.
                                        if (ViewHolder.this.mIUserInfoGroupView != mIUserInfoGroupView) {
                                            return;
                                        }
                                        userInfoGroupDaggerHelper.addGroupView(vipContainer, tvNickName, mIUserInfoGroupView.getView());
                                        mTopCount++;
                                        if (mTopCount >= 4) {
                                            mTopCount = 0;
                                            isFirstForTop4 = false;
                                        }
                                    }
                                });
                            }
                        }, 1000);
                    } else {
                        userInfoGroupDaggerHelper.addGroupView(vipContainer, tvNickName, mIUserInfoGroupView.getView());
                    }
                }
                // The plain title is set first, so it stays if the highlight below is skipped or
                // throws.
                tvDetail.setText(questionItem.getTitle());

                // contains is case-sensitive, so only an exact-case match of the search key is
                // highlighted.
                if ((!TextUtils.isEmpty(questionItem.getTitle()))
                        && (!TextUtils.isEmpty(mKeyContent))
                        && questionItem.getTitle().contains(mKeyContent)
                        ) {
                    try {
                        SpannableString str = KeywordUtil.matcherSearchTitle(Color.parseColor("#38adff"), questionItem.getTitle(), mKeyContent);
                        tvDetail.setText(str);
                    } catch (Exception e) {
                        Log.e("QaListIntermediary", "matcherSearchTitle :: error", e);
                    }
                }

                tvTime.setText(DateUtil.transferDate(questionItem.getCreateTime()));
                // llResource is null-checked because findViewById returns null when the inflated
                // layout lacks it; the two source TextViews are used unchecked.
                if (TextUtils.isEmpty(questionItem.getFrom())) {
                    if (llResource != null) {
                        llResource.setVisibility(View.GONE);
                    }
                    tvSource.setVisibility(View.GONE);
                    tvFrom.setVisibility(View.GONE);
                } else {
                    if (llResource != null) {
                        llResource.setVisibility(View.VISIBLE);
                    }
                    tvSource.setVisibility(View.VISIBLE);
                    tvFrom.setVisibility(View.VISIBLE);
                    tvSource.setText(questionItem.getFrom());
                }

                tvFollowQuestion.setSelected(questionItem.isCurrentUserFollow());

                Drawable nav_up;
                if (questionItem.isCurrentUserFollow()) {
                    nav_up = mContext.getResources().getDrawable(R.drawable.ele_qa_icon_has_follow);
                    // setCompoundDrawablesRelative uses the drawable's bounds, so they are set to
                    // its minimum size first.
                    nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                    tvFollowQuestion.setCompoundDrawablesRelative(nav_up, null, null, null);//只放左边
                } else {
                    nav_up = mContext.getResources().getDrawable(R.drawable.ele_qa_icon_not_follow);
                    nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                    // This label only remains the description for an unfollowed question with no
                    // followers; a positive count replaces it below.
                    tvFollowQuestion.setContentDescription(mContext.getString(R.string.ele_qa_list_follow_question));
                }
                // Example: 3 followers shows "3" with the has-follow description; 0 shows the
                // follow label text instead.
                if (questionItem.getFollowCount() > 0) {
                    tvFollowQuestion.setText(String.valueOf(questionItem.getFollowCount()));
                    tvFollowQuestion.setContentDescription(mContext.getString(R.string.ele_qa_has_follow, questionItem.getFollowCount()));
                } else {
                    tvFollowQuestion.setText(mContext.getString(R.string.ele_qa_list_follow_question));
                }
                tvFollowQuestion.setCompoundDrawablesRelative(nav_up, null, null, null);//只放左边
                tvComment.setText(String.valueOf(questionItem.getReplyCount()));
                tvComment.setContentDescription(mContext.getString(R.string.ele_qa_list_replay_count_dex, questionItem.getReplyCount()));
                tvComment.setVisibility(isUserQaLimit ? View.GONE : View.VISIBLE);//用户的问答居然没有 评论的权限
                ResourceUtil.setLocationView(tvResPosition,questionItem.getBizDataBean());

                /**
                 * 关注问题
                 */
                RxView.clicks(tvFollowQuestion)
                        .throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe(new Action1<Void>() {
                            {
                                if (Boolean.FALSE) {
                                    System.out.println(ImAppFix.class);
                                }
                            }

                            @Override
                            public void call(Void aVoid) {
                                // Runs for the first tap in each one-second window, since
                                // throttleFirst drops the rest; position and item are the ones
                                // captured at bind time.
                                mItemClickListener.followQuestionClick(position, questionItem);
                            }
                        });

                // setOnClickListener replaces the previous bind's listener, so a recycled row
                // reports its current item.
                rootView.setOnClickListener(new View.OnClickListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(ImAppFix.class);
                        }
                    }

                    @Override
                    public void onClick(View view) {
                        CloudAtlasUtil.eventViewQuestion(mContext, questionItem.getQuestionId());

                        // The item records the adapter position captured when this row was bound,
                        // before it is passed to the listener.
                        questionItem.setIndex(position);
                        /**
                         * 问答点击
                         */
                        mItemClickListener.onItemClick(questionItem);
                    }
                });
                rootView.setOnLongClickListener(new View.OnLongClickListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(ImAppFix.class);
                        }
                    }

                    @Override
                    public boolean onLongClick(View view) {
                        questionItem.setIndex(position);
                        mItemClickListener.onItemLongClick(questionItem);
                        // Returning true consumes the long press, so the click listener does not
                        // also fire.
                        return true;
                    }
                });
            }
        }

        private void findViews(View itemView) {
            rootView = itemView;
            llItemWrap = (LinearLayout) itemView.findViewById(R.id.ll_item_wrap);
            tvDetail = (TextView) itemView.findViewById(R.id.tv_detail);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);

            tvFrom = (TextView) itemView.findViewById(R.id.tv_from);
            tvSource = (TextView) itemView.findViewById(R.id.tv_source);

            tvComment = (TextView) itemView.findViewById(R.id.tv_comment);
            tvFollowQuestion = (TextView) itemView.findViewById(R.id.tv_follow_question);
            tvResPosition = (TextView) itemView.findViewById(R.id.tv_res_position);

            sdvAvatar = (ImageView) itemView.findViewById(R.id.ele_qa_sdv_user_avatar);
            tvNickName = (TextView) itemView.findViewById(R.id.ele_qa_tv_user_name);
            llResource = (LinearLayout) itemView.findViewById(R.id.ll_resource);

            dividerBottom = itemView.findViewById(R.id.divider_bottom);
            dividerBottomLine = itemView.findViewById(R.id.divider_bottom_line);

            // Ink displays get a white row background and the thin divider line instead of the
            // bottom divider view.
            if (isInkDisplay) {
                llItemWrap.setBackgroundColor(mContext.getResources().getColor(R.color.ele_qa_white));
                dividerBottom.setVisibility(View.GONE);
                dividerBottomLine.setVisibility(View.VISIBLE);
            }

            // vipContainer is only looked up for other users' questions; in "mine" mode it stays
            // null and populateView never touches it.
            if (!isMine) {
                vipContainer = (LinearLayout) itemView.findViewById(R.id.vip_container);
            }
        }
    }

    public void setDatas(List<QuestionList.QuestionItem> datas) {
        // Replaces the list with a copy; like addData, it does not refresh the adapter.
        mDatas = new ArrayList<>(datas);
    }

    public void addData(List<QuestionList.QuestionItem> datas) {
        // Appends to this class's copy, so items from setDatas or the constructor keep their order
        // ahead of these.
        mDatas.addAll(datas);
    }

    public void setSearchKey(String content) {
        mKeyContent = content;
    }

    public void setSearchMode(boolean isSearch) {
        this.isSearchMode = isSearch;
    }

    public void setUserQaLimit(boolean isUserQaLimit) {
        this.isUserQaLimit = isUserQaLimit;
    }

    /**
     * followQuestionClick receives the bind-time position along with the item; onItemClick and
     * onItemLongClick get the item with its index already set.
     */
    public interface OnItemClickListener {
        void onItemClick(QuestionList.QuestionItem questionItem);

        void onItemLongClick(QuestionList.QuestionItem questionItem);

        void followQuestionClick(int position, QuestionList.QuestionItem questionItem);
    }
}
