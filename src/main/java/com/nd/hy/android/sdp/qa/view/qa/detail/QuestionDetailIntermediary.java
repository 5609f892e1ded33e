/*
 * Binds the answer rows of a question detail screen into a RecyclerView through a header/footer
 * adapter, which asks this class for item counts, holders and binding. Each ViewHolder builds an
 * image grid once, then on every bind fills in the avatar, name, badges, answer text, time, accept
 * button, like and reply counts, and forwards taps to an OnItemClickListener. State shared by all
 * rows lives on the outer class: one reused "adopted" badge view, the last long-pressed row, and a
 * counter that delays badge insertion for the first three rows bound. setmScreenWidth must be
 * called before holders are created, and setSelfQuestion and setShowAccepted only affect rows
 * bound afterwards.
 */
package com.nd.hy.android.sdp.qa.view.qa.detail;

import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.sdp.qa.view.adapter.SingleImageAdapter;
import com.nd.hy.android.sdp.qa.view.glide.GlideCircleTransform;
import com.nd.hy.android.sdp.qa.view.model.QuestionReplyList;
import com.nd.hy.android.sdp.qa.view.utils.AccessibilityUtils;
import com.nd.hy.android.sdp.qa.view.utils.BuryPointUtil;
import com.nd.hy.android.sdp.qa.view.utils.CloudAtlasManager;
import com.nd.hy.android.sdp.qa.view.utils.CommonUtil;
import com.nd.hy.android.sdp.qa.view.utils.DateUtil;
import com.nd.hy.android.sdp.qa.view.utils.LinkUtil;
import com.nd.hy.android.sdp.qa.view.utils.PhotoPreviewUtil;
import com.nd.hy.android.sdp.qa.view.utils.UCManagerUtil;
import com.nd.hy.android.sdp.qa.view.utils.UserInfoGroupDaggerHelper;
import com.nd.hy.android.sdp.qa.view.utils.ViewUtil;
import com.nd.hy.android.sdp.qa.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;
import com.nd.sdp.userinfoview.group.GroupRequestBuilder;
import com.nd.sdp.userinfoview.group.IUserInfoGroupView;
import com.nd.smartcan.appfactory.utils.ApfUiThreadUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 问题详情中间类，处理问题详情下半部分数据
 */
public class QuestionDetailIntermediary implements RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary<QuestionDetailIntermediary.ViewHolder> {
    /**
     * Private copy of the caller's list: the constructor and setDatas copy it and addData appends
     * to it, so later changes to the caller's list are not seen here.
     */
    private List<QuestionReplyList.ReplyItem> mDatas;

    private FragmentActivity mContext;
    private OnItemClickListener mItemClickListener;
    /**
     * Inflated once without a parent and shared by every row, so at most one row shows it at a
     * time; each bind that needs it detaches it from its current parent first.
     */
    private View mViewAdopted;//已采纳view
    private boolean isSelfQuestion = false;//是否是本人的提问
    /**
     * Adapter position of the answer last long-pressed, or -1; any row's bind resets it to -1, so
     * it only holds until the next bind.
     */
    private int mFocusPosition = -1;//answer长按获取焦点
    /**
     * Together with mTopCount, makes the first three delayed badge runs at positions 0 to 2 wait;
     * once three have finished, later binds add badges right away.
     */
    private boolean isFirstForTop3 = true;//是否是第一次出现answer tver置顶标签
    private int mTopCount;
    /**
     * Read only when a ViewHolder is created, to size the image cells.
     */
    private int mScreenWidth;

    /**
     * Passing a null list would throw from the ArrayList copy, as datas is not checked here.
     */
    public QuestionDetailIntermediary(FragmentActivity context, List<QuestionReplyList.ReplyItem> datas,
                                      OnItemClickListener itemClickListener, boolean showAccepted) {
        mContext = context;
        mDatas = new ArrayList<>(datas);
        mItemClickListener = itemClickListener;
        mShowAccepted = showAccepted;
        mViewAdopted = LayoutInflater.from(AppContextUtil.getContext()).inflate(R.layout.ele_qa_adopted_view, null);
    }

    public void setSelfQuestion(boolean selfQuestion) {
        isSelfQuestion = selfQuestion;
    }

    /**
     * Holders created before this call compute their image width from 0, giving a negative cell
     * width.
     */
    public void setmScreenWidth(int mScreenWidth) {
        this.mScreenWidth = mScreenWidth;
    }

    /**
     * 显示采纳
     */
    private boolean mShowAccepted;

    /**
     * Takes effect on the next bind; existing rows keep their current accept button state until
     * rebound.
     */
    public void setShowAccepted(boolean showAccepted) {
        mShowAccepted = showAccepted;
    }

    @Override
    public ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(
                R.layout.ele_qa_item_question_detail_answer, parent, false));
    }

    @Override
    public void populateViewHolder(ViewHolder holder, int position) {
        holder.populateView(mDatas.get(position), position);
    }

    @Override
    public int getItemViewType(int position) {
        // Every answer row uses the same layout, so one view type is enough.
        return 0;
    }

    @Override
    public int getItemCount() {
        // The null check is a guard only; both the constructor and setDatas always assign a new
        // list.
        return mDatas != null ? mDatas.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    public void setDatas(List<QuestionReplyList.ReplyItem> datas) {
        // Replaces the list without notifying the adapter; refreshing the view is left to the
        // caller.
        mDatas = new ArrayList(datas);
    }

    public void addData(List<QuestionReplyList.ReplyItem> datas) {
        // Appends to the internal copy; as with setDatas, no change is signalled here.
        mDatas.addAll(datas);
    }

    /**
     * Holds one answer row's views and its image grid adapter; listeners are set again on each
     * bind so they capture the current reply and position.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivAvatar;
        private LinearLayout vipContainer;
        private TextView tvUserName;
        private TextView tvAnswerContent;
        private TextView tvAnswerTime;
        private TextView tvCommentCount;
        private TextView tvAdopt;
        private TextView tvPraiseCount;
        private RelativeLayout rlAdopt;
        private RelativeLayout rlReply;
        private RelativeLayout rlItemWrap;
        /**
         * The same list instance is owned by the image adapter and refilled on each bind instead
         * of being replaced.
         */
        private List<String> listImgs = new ArrayList<>();
        private SingleImageAdapter mSingleImageAdapter;//针对单图片的适配器
        private RecyclerView fullyShowGridView;
        private View rootView;
        /**
         * The badge view from the latest bind; the delayed badge runnable compares against it to
         * detect a rebind.
         */
        private IUserInfoGroupView mIUserInfoGroupView;

        public ViewHolder(View itemView) {
            super(itemView);
            findViews(itemView);
        }

        private void findViews(View itemView) {
            rootView = itemView;
            rlItemWrap = (RelativeLayout) itemView.findViewById(R.id.rl_item_wrap);
            ivAvatar = (ImageView) itemView.findViewById(R.id.iv_answer_avatar);
            vipContainer = (LinearLayout) itemView.findViewById(R.id.f_vip);
            rlAdopt = (RelativeLayout) itemView.findViewById(R.id.rl_adopt);
            tvUserName = (TextView) itemView.findViewById(R.id.ele_qa_tv_user_name);
            tvAnswerContent = (TextView) itemView.findViewById(R.id.ele_qa_tv_answer_content);
            tvAnswerTime = (TextView) itemView.findViewById(R.id.tv_anser_time);
            tvCommentCount = (TextView) itemView.findViewById(R.id.tv_comment_count);
            tvAdopt = (TextView) itemView.findViewById(R.id.tv_adopt);
            AccessibilityUtils.changeAccessibilityType(tvAdopt, Button.class.getName());
            tvPraiseCount = (TextView) itemView.findViewById(R.id.tv_praise_count);
            rlReply = (RelativeLayout) itemView.findViewById(R.id.rl_reply);
            fullyShowGridView = (RecyclerView) itemView.findViewById(R.id.fsgv_answer_pics);

            //每个image的长款
            int mItemWidth = (mScreenWidth - ViewUtil.dpToPx(mContext, 28)) / 3;

            // Three columns, matching the division by 3 above; for example, a 1080 px screen with
            // dpToPx returning 84 gives (1080 - 84) / 3 = 332 px per cell.
            fullyShowGridView.setLayoutManager(new GridLayoutManager(mContext, 3));
            // The list is empty at creation; clearing keeps the adapter starting from no images.
            listImgs.clear();
            mSingleImageAdapter = new SingleImageAdapter(mContext, listImgs, mItemWidth);
            fullyShowGridView.setAdapter(mSingleImageAdapter);

            // On ink displays the wrapper's background drawable is removed.
            if (CommonUtil.isInkDisplay(mContext)) {
                rlItemWrap.setBackgroundResource(0);
            }

            bindListener();
        }

        /**
         * Listeners here are set once per holder; those that depend on the bound reply are set in
         * populateView.
         */
        private void bindListener() {
            mSingleImageAdapter.setOnItemClickListener(new SingleImageAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    //图片浏览
                    CloudAtlasManager.queDetailsTryViewPictureClick();

                    // 新数据融合
                    BuryPointUtil.dataFusionCommon(mContext, "question_answer_course_homepage_app001003002006", "1");

                    // Opens the preview on the adapter's current list, which populateView refills
                    // on every bind, so it shows the images of the reply bound at the time of the
                    // click.
                    PhotoPreviewUtil.startPhotoPreview(mContext, mSingleImageAdapter.getDatas(), position);
                }
            });

            tvAnswerContent.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Makes the answer text focusable so the long press can take focus;
                    // populateView undoes this on the next bind.
                    if (!tvAnswerContent.isFocusable()) {
                        requestFocus(tvAnswerContent, true);
                    }

                    // Stored on the outer adapter so getFocusPosition can report which answer was
                    // long-pressed.
                    mFocusPosition = getAdapterPosition();

                    // Returning false leaves the long press unconsumed, so the text view's own
                    // long-press handling still runs.
                    return false;
                }
            });
        }

        /**
         * Sets both focus flags before requestFocus, since a view that is not focusable cannot
         * take focus.
         */
        private void requestFocus(View view, boolean isFocus) {
            view.setFocusable(isFocus);
            view.setFocusableInTouchMode(isFocus);
            view.requestFocus();
        }

        /**
         * A null reply returns at once, leaving the row showing whatever its previous bind set.
         */
        public void populateView(final QuestionReplyList.ReplyItem replyItem, final int position) {
            if (replyItem == null) {
                return;
            }

            long reply_uid = replyItem.getUid();

            // Rows with a uid of zero or less skip this block, so their avatar, name and badge
            // views are not updated by this bind.
            if (reply_uid > 0) {
                // Requests an avatar for the uid with size argument 80; the placeholder shows
                // until Glide loads it, and the circle transform crops it round.
                String url = UCManagerUtil.getAvatarWithUid(reply_uid, 80);

                Glide.with(mContext).load(FixedEbpUrl.from(url)).placeholder(R.drawable.ele_qa_default_user_avatar)
                        .transform(new GlideCircleTransform(mContext))
                        .into(ivAvatar);

                ViewUtil.setUserNameById(mContext, reply_uid, tvUserName);

                //用户徽章
                final UserInfoGroupDaggerHelper userInfoGroupDaggerHelper = UserInfoGroupDaggerHelper.INSTANCE();
                // A new badge view is built for each bind and stored on the holder, replacing the
                // one from any earlier bind.
                GroupRequestBuilder requestBuilder = userInfoGroupDaggerHelper.getGroupRequestBuilder(mContext, reply_uid);
                final IUserInfoGroupView mIUserInfoGroupView = userInfoGroupDaggerHelper.getGroupView(requestBuilder);
                ViewHolder.this.mIUserInfoGroupView = mIUserInfoGroupView;

                // Only the first three positions, and only while isFirstForTop3 holds, take the
                // delayed path; all others add badges at once in the else branch.
                if (position < 3 && isFirstForTop3) {
                    // After 1000 ms the work is passed to ApfUiThreadUtil.runOnUiThread; the
                    // captured local badge view is compared with the holder's field so a run from
                    // an earlier bind does nothing.
                    vipContainer.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ApfUiThreadUtil.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (ViewHolder.this.mIUserInfoGroupView != mIUserInfoGroupView) {
                                        return;
                                    }
                                    if (vipContainer.getChildCount() > 0) {
                                        vipContainer.removeAllViews();
                                    }

                                    // The runnable captures this bind's replyItem and badge view.
                                    // If the holder is rebound within the delay, it returns above.
                                    userInfoGroupDaggerHelper.addGroupView(vipContainer, tvUserName, mIUserInfoGroupView.getView()
                                            , replyItem.isAnswerAccepted());

                                    //可以展示已采纳
                                    if (replyItem.isAnswerAccepted()) {
                                        // A view can have only one parent, so the shared adopted
                                        // badge is taken out of the row that last showed it before
                                        // being added here.
                                        if (mViewAdopted.getParent() != null) {
                                            ((ViewGroup) mViewAdopted.getParent()).removeView(mViewAdopted);
                                        }
                                        vipContainer.addView(mViewAdopted);
                                    }

                                    // Counts only runs that passed the rebind check; for example,
                                    // rows 0, 1 and 2 each finish once, the third run brings the
                                    // count to 3, resets it to 0 and ends the delay.
                                    mTopCount++;
                                    if (mTopCount >= 3) {
                                        mTopCount = 0;
                                        isFirstForTop3 = false;
                                    }
                                }
                            });
                        }
                    }, 1000);
                } else {
                    // Clears badges left from an earlier bind of this holder before adding the new
                    // ones.
                    if (vipContainer.getChildCount() > 0) {
                        vipContainer.removeAllViews();
                    }
                    userInfoGroupDaggerHelper.addGroupView(vipContainer, tvUserName, mIUserInfoGroupView.getView()
                            , replyItem.isAnswerAccepted());

                    //可以展示已采纳
                    if (replyItem.isAnswerAccepted()) {
                        if (mViewAdopted.getParent() != null) {
                            ((ViewGroup) mViewAdopted.getParent()).removeView(mViewAdopted);
                        }
                        vipContainer.addView(mViewAdopted);
                    }
                }
            }

            // LinkMovementMethod makes the spans from LinkUtil respond to taps inside the text.
            tvAnswerContent.setText(LinkUtil.getUrlLink(mContext, replyItem.getContent()));
            tvAnswerContent.setMovementMethod(LinkMovementMethod.getInstance());

            // Undoes the focus a long press may have given this view while it showed a different
            // reply.
            if (tvAnswerContent.isFocusable()) {
                requestFocus(tvAnswerContent, false);
            }
            mFocusPosition = -1;

            tvAnswerTime.setText(DateUtil.transferDate(replyItem.getCreateTime()));

            // The accept button shows for all rows when mShowAccepted is set; otherwise only on an
            // accepted answer of the user's own question, where it then offers to unaccept.
            if (mShowAccepted || (replyItem.isAnswerAccepted() && isSelfQuestion)) {
                rlAdopt.setVisibility(View.VISIBLE);
                Drawable drawable;
                if (replyItem.isAnswerAccepted()) {
                    tvAdopt.setText(R.string.ele_qa_unadopt);
                    drawable = mContext.getResources().getDrawable(R.drawable.ele_qa_icon_dis_adopt);
                    // Bounds must be set because setCompoundDrawablesRelative draws a drawable at
                    // its existing bounds.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                } else {
                    tvAdopt.setText(R.string.ele_qa_adopt);
                    drawable = mContext.getResources().getDrawable(R.drawable.ele_qa_icon_adopt);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                }
                tvAdopt.setCompoundDrawablesRelative(drawable, null, null, null);
                // Selected state tracks acceptance, so a selector background or color can differ
                // for accepted answers.
                tvAdopt.setSelected(replyItem.isAnswerAccepted());
            } else {
                rlAdopt.setVisibility(View.GONE);
            }

            Drawable drawablePraise;

            // A liked answer gets the filled icon, a description with its like count, and focus on
            // the count view; an unliked one gets the plain icon and a hint-style description.
            if (replyItem.is_current_user_like()) {
                drawablePraise = mContext.getResources().getDrawable(R.drawable.ele_qa_icon_praised);
                drawablePraise.setBounds(0, 0, drawablePraise.getMinimumWidth(), drawablePraise.getMinimumHeight());
                tvPraiseCount.setContentDescription(mContext.getString(R.string.ele_qa_has_praise, replyItem.getLike_count()));
                tvPraiseCount.requestFocus();
            } else {
                drawablePraise = mContext.getResources().getDrawable(R.drawable.ele_qa_icon_praise);
                drawablePraise.setBounds(0, 0, drawablePraise.getMinimumWidth(), drawablePraise.getMinimumHeight());

                tvPraiseCount.setContentDescription(mContext.getString(R.string.ele_qa_barrier_help_upvote_count, replyItem.getLike_count()));
            }

            tvPraiseCount.setCompoundDrawablesRelative(drawablePraise, null, null, null);
            tvPraiseCount.setSelected(replyItem.is_current_user_like());
            // Counts of 10000 or more are shortened by getDisplayNumString.
            tvPraiseCount.setText(getDisplayNumString(replyItem.getLike_count()));

            // Zero or a negative count shows a placeholder string instead of a number.
            tvCommentCount.setText(replyItem.getReply_count() > 0 ? getDisplayNumString(replyItem.getReply_count()) : mContext.getString(R.string.ele_qa_mins_reply));

            // Only exactly zero gets the reply hint description; any other count, negative
            // included, is read out as a number.
            if (replyItem.getReply_count() == 0) {
                tvCommentCount.setContentDescription(mContext.getString(R.string.ele_qa_barrier_help_reply));
            } else {
                tvCommentCount.setContentDescription(mContext.getString(R.string.ele_qa_list_replay_count_dex, replyItem.getReply_count()));
            }

            //长按事件
            rootView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The position passed is the one given at bind time, not getAdapterPosition.
                    mItemClickListener.onLongItemClick(replyItem, position);
                    // Returning true consumes the long press, so the row's click listener does not
                    // also fire.
                    return true;
                }
            });

            //回答点赞数监听
            tvPraiseCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mItemClickListener.onLikeAnswerClick(replyItem, position);
                }
            });

            rlReply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mItemClickListener.onAnswerReplyClick(replyItem, position);
                }
            });

            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This is the only row callback that checks for a null listener; the others
                    // call it directly.
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClick(replyItem, position);
                    }
                }
            });

            // 采纳监听
            rlAdopt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The callback receives only the reply; accepting or unaccepting is left to
                    // the listener, and the row updates on its next bind.
                    mItemClickListener.adoptAnswer(replyItem);
                }
            });

            //赋值图片
            listImgs.clear();
            // A null or empty image list leaves listImgs empty, which hides the grid below.
            if (replyItem.getAttachImageUrls() != null && replyItem.getAttachImageUrls().size() > 0) {
                int count = replyItem.getAttachImageUrls().size();
                for (int i = 0; i < count; i++) {
                    listImgs.add(replyItem.getAttachImageUrls().get(i).getResourcePath());
                }
            }
            // Passes the same list instance the adapter was built with, then redraws the grid.
            mSingleImageAdapter.setDatas(listImgs);
            mSingleImageAdapter.notifyDataSetChanged();

            // Hiding the grid when there are no images keeps an empty block out of the row.
            if (listImgs.size() == 0) {
                fullyShowGridView.setVisibility(View.GONE);
            } else {
                fullyShowGridView.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Below 10000 the count is shown as is; above, it is divided by 10000 with integer
         * division, so 25300 shows as "2W" and 9999 as "9999".
         */
        private String getDisplayNumString(int count) {
            return count < 10000 ? String.valueOf(count) : (count / 10000) + "W";
        }

        /**
         * A null parent is skipped; otherwise only the first child with id fl_adopted is removed.
         */
        private void removeAdoptedView(ViewGroup parent) {
            if (parent != null) {
                int count = parent.getChildCount();
                View view;
                for (int i = 0; i < count; i++) {
                    view = parent.getChildAt(i);
                    if (view.getId() == R.id.fl_adopted) {
                        parent.removeView(view);
                        // Breaking right after the removal avoids stepping past the end as the
                        // child count shrinks.
                        break;
                    }
                }
            }
        }
    }


    /**
     * Callbacks for taps on an answer row; the position arguments come from the bind that set the
     * listener.
     */
    public interface OnItemClickListener {
        void onItemClick(QuestionReplyList.ReplyItem replyItem, int position);

        void onLongItemClick(QuestionReplyList.ReplyItem replyItem, int position);

        void onLikeAnswerClick(QuestionReplyList.ReplyItem replyItem, int position);

        void onAnswerReplyClick(QuestionReplyList.ReplyItem replyItem, int position);

        /**
         * 采纳操作监听
         */
        void adoptAnswer(QuestionReplyList.ReplyItem replyItem);
    }

    /**
     * Returns -1 unless an answer was long-pressed after the most recent bind of any row.
     */
    public int getFocusPosition() {
        return mFocusPosition;
    }
}
