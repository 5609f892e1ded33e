/*
 * Binds a list of answers, each carrying the question it answers, to rows of a RecyclerView
 * through the header/footer adapter's intermediary interface. The adapter keeps its own copy of
 * the items and hands each position to the inner ViewHolder. The holder fills in the answer text,
 * the question author's name, avatar and group view, the question's title, time, source and
 * location, and the answer's time and praise state. All holders share the adapter's context and
 * ink-display flag. They also share two fields that delay group-view insertion for the first two
 * rows on first display. Row clicks and praise clicks go back to the caller through
 * OnItemClickListener.
 */
package com.nd.hy.android.sdp.qa.view.qa.mine;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.hy.android.sdp.qa.view.glide.GlideCircleTransform;
import com.nd.hy.android.sdp.qa.view.model.MyAnswerItem;
import com.nd.hy.android.sdp.qa.view.model.QuestionList;
import com.nd.hy.android.sdp.qa.view.utils.CommonUtil;
import com.nd.hy.android.sdp.qa.view.utils.DateUtil;
import com.nd.hy.android.sdp.qa.view.utils.ResourceUtil;
import com.nd.hy.android.sdp.qa.view.utils.UCManagerUtil;
import com.nd.hy.android.sdp.qa.view.utils.UserInfoGroupDaggerHelper;
import com.nd.hy.android.sdp.qa.view.utils.ViewUtil;
import com.nd.hy.android.sdp.qa.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;
import com.nd.sdp.userinfoview.group.GroupRequestBuilder;
import com.nd.sdp.userinfoview.group.IUserInfoGroupView;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.utils.ApfUiThreadUtil;

import java.util.ArrayList;
import java.util.List;

public class MyAnswerIntermediary implements RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary<MyAnswerIntermediary.ViewHolder> {

    /**
     * Every holder uses this context for inflation, strings, drawables and Glide loads.
     */
    private Context mContext;
    /**
     * The adapter's own copy of the items, so later changes to the caller's list don't reach the
     * rows; addData appends to this copy.
     */
    private List<MyAnswerItem> mDatas;
    private OnItemClickListener mItemClickListener;
    /**
     * Read once in the constructor from the application context. Holders check it only when
     * created in findViews, so it is never re-read for existing rows.
     */
    private boolean isInkDisplay;

    public MyAnswerIntermediary(Context context, List<MyAnswerItem> datas, OnItemClickListener itemClickListener) {
        this.mContext = context;
        this.mDatas = new ArrayList<>(datas);
        this.mItemClickListener = itemClickListener;
        isInkDisplay = CommonUtil.isInkDisplay(AppFactory.instance().getIApfApplication().getApplicationContext());
    }

    @Override
    public ViewHolder getViewHolder(ViewGroup viewGroup, int type) {
        // Each holder gets a fresh ele_qa_item_answer row; the type argument is ignored because
        // getItemViewType always returns 0.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.ele_qa_item_answer, viewGroup, false));
    }

    @Override
    public void populateViewHolder(ViewHolder viewHolder, int position) {
        // The position indexes mDatas directly, so it must lie between 0 and getItemCount() - 1.
        viewHolder.populateView(position, mDatas.get(position));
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

    /**
     * Neither this nor addData notifies the RecyclerView, so the caller has to request a redraw
     * after either.
     */
    public void setDatas(List<MyAnswerItem> datas) {
        mDatas = new ArrayList<>(datas);
    }

    public void addData(List<MyAnswerItem> datas){
        mDatas.addAll(datas);
    }

    /**
     * Inner rather than static, so every holder reads the adapter's mContext and isInkDisplay, and
     * all holders share isFirstForTop2 and mTopCount.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private View rootView;
        private LinearLayout llItemWrap;
        private TextView tvAnswerContent;
        private TextView tvAnswerTime;
        private TextView tvPraiseCount;
        private TextView tvDetail;
        private TextView tvTime;
        private TextView tvFrom;
        private TextView tvSource;
        private TextView tvResPosition;
        private ImageView sdvAvatar;
        private TextView tvNickName;
        private LinearLayout llResource;
        private View dividerAnswer;
        private View dividerAnswerLine;
        private LinearLayout vipContainer;
        /**
         * Holds the group view from the most recent bind; a delayed add from an earlier bind
         * compares against it before inserting.
         */
        private IUserInfoGroupView mIUserInfoGroupView;


        public ViewHolder(View itemView) {
            super(itemView);
            findViews(itemView);
        }

        private void findViews(View view) {
            rootView                = view;
            llItemWrap              = (LinearLayout) view.findViewById(R.id.ll_item_wrap);
            tvAnswerContent         = (TextView) view.findViewById(R.id.tv_my_answer);
            tvAnswerTime            = (TextView) view.findViewById(R.id.tv_anser_time);
            tvPraiseCount           = (TextView) view.findViewById(R.id.tv_praise_count);
            tvDetail                = (TextView) view.findViewById(R.id.tv_detail);
            tvTime                  = (TextView) view.findViewById(R.id.tv_time);
            tvFrom                  = (TextView) view.findViewById(R.id.tv_from);
            tvSource                = (TextView) view.findViewById(R.id.tv_source);
            tvResPosition           = (TextView) view.findViewById(R.id.tv_res_position);
            sdvAvatar               = (ImageView) view.findViewById(R.id.ele_qa_sdv_user_avatar);
            tvNickName              = (TextView) view.findViewById(R.id.ele_qa_tv_user_name);
            llResource              = (LinearLayout) view.findViewById(R.id.ll_resource);
            dividerAnswer           = view.findViewById(R.id.divider_answer);
            dividerAnswerLine       = view.findViewById(R.id.divider_answer_line);
            vipContainer            = (LinearLayout) view.findViewById(R.id.vip_container);

            // On ink displays the row gets a white background and the line divider replaces the
            // default one. This runs once per holder, not once per bind.
            if(isInkDisplay){
                llItemWrap.setBackgroundColor(mContext.getResources().getColor(R.color.ele_qa_white));
                dividerAnswer.setVisibility(View.GONE);
                dividerAnswerLine.setVisibility(View.VISIBLE);
            }
        }

        public void populateView(final int position, final MyAnswerItem myAnswerItem) {
            // A null item leaves every view and listener as the previous bind left them.
            if (myAnswerItem != null) {
                /**myAnswerItem*/
                String mines = mContext.getString(R.string.ele_qa_mines);
                tvAnswerContent.setText(mines + myAnswerItem.getContent());
                QuestionList.QuestionItem questionDetail = myAnswerItem.getQuestionDetail();

                // Without question details, the name, avatar, title, times, source and location
                // keep whatever the recycled row last showed. Only the praise state and listeners
                // are refreshed.
                if (questionDetail != null){
                    long userId = questionDetail.getUid();

                    ViewUtil.setUserNameById(mContext, userId, tvNickName);

                    String userAvatarUrl = UCManagerUtil.getAvatarWithUid(userId, 80);
                    // The placeholder shows until Glide delivers the image, which is cropped to a
                    // circle.
                    Glide.with(mContext)
                            .load(FixedEbpUrl.from(userAvatarUrl))
                            .placeholder(R.drawable.ele_qa_default_user_avatar)
                            .transform(new GlideCircleTransform(mContext))
                            .into(sdvAvatar);

                    final UserInfoGroupDaggerHelper userInfoGroupDaggerHelper = UserInfoGroupDaggerHelper.INSTANCE();
                    final GroupRequestBuilder requestBuilder = userInfoGroupDaggerHelper.getGroupRequestBuilder(mContext, userId);

                    // A recycled row still holds the previous bind's group view, which must go
                    // before the new one is added.
                    if (vipContainer.getChildCount() > 0) {
                        vipContainer.removeAllViews();
                    }

                    final IUserInfoGroupView mIUserInfoGroupView = userInfoGroupDaggerHelper.getGroupView(requestBuilder);
                    ViewHolder.this.mIUserInfoGroupView = mIUserInfoGroupView;
                    // For example, on first display rows 0 and 1 each schedule a task. After 1000
                    // ms the two adds raise mTopCount to 1 and then to 2, which resets it and
                    // clears isFirstForTop2. Later binds of rows 0 and 1 then add immediately, and
                    // rows from 2 on never wait.
                    if (position < 2 && isFirstForTop2) {
                        // the first two rows add their group view after a delay
                        vipContainer.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ApfUiThreadUtil.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (ViewHolder.this.mIUserInfoGroupView != mIUserInfoGroupView) {
                                            return;
                                        }
                                        userInfoGroupDaggerHelper.addGroupView(vipContainer, tvNickName, mIUserInfoGroupView.getView());
                                        // Counts shared across holders: after two delayed adds it
                                        // resets and ends the delayed path. A row re-bound during
                                        // the delay skips the earlier bind's add above.
                                        mTopCount++;
                                        if (mTopCount >= 2) {
                                            mTopCount = 0;
                                            isFirstForTop2 = false;
                                        }
                                    }
                                });
                            }
                        }, 1000L);
                    } else {
                        userInfoGroupDaggerHelper.addGroupView(vipContainer, tvNickName, mIUserInfoGroupView.getView());
                    }

                    tvDetail.setText(questionDetail.getTitle());
                    tvTime.setText(DateUtil.transferDate(questionDetail.getCreateTime()));
                    // TextUtils.isEmpty treats null and "" alike, so either one hides the source
                    // block together with its label.
                    if(TextUtils.isEmpty(questionDetail.getFrom())){
                        llResource.setVisibility(View.GONE);
                        tvSource.setVisibility(View.GONE);
                        tvFrom.setVisibility(View.GONE);
                    } else {
                        llResource.setVisibility(View.VISIBLE);
                        tvSource.setVisibility(View.VISIBLE);
                        tvFrom.setVisibility(View.VISIBLE);
                        tvSource.setText(questionDetail.getFrom());
                    }

                    ResourceUtil.setLocationView(tvResPosition, questionDetail.getBizDataBean());

                    if (TextUtils.isEmpty(myAnswerItem.getQuestionDetail().getFrom())) {
                        rootView.findViewById(R.id.tv_source).setVisibility(View.GONE);
                        tvSource.setVisibility(View.GONE);
                    } else {
                        rootView.findViewById(R.id.tv_source).setVisibility(View.VISIBLE);
                        tvSource.setVisibility(View.VISIBLE);
                        tvSource.setText(myAnswerItem.getQuestionDetail().getFrom());
                    }

                    // Shows the answer's own creation time, while tvTime above shows the
                    // question's.
                    tvAnswerTime.setText(DateUtil.transferDate(myAnswerItem.getCreateTime()));
                }

                // The like count and like state come from the answer, so they update even when
                // question details are missing.
                tvPraiseCount.setText(String.valueOf(myAnswerItem.getLike_count()));
                Drawable drawable;
                if (myAnswerItem.is_current_user_like()) {
                    drawable = mContext.getResources().getDrawable(R.drawable.ele_qa_icon_praised);
                    // Bounds must be set because setCompoundDrawablesRelative draws with the
                    // drawable's existing bounds; the minimum size keeps its natural dimensions.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    // The accessibility text includes the count, with different wording for liked
                    // and unliked; only liked rows request focus.
                    tvPraiseCount.setContentDescription(mContext.getString(R.string.ele_qa_has_praise, myAnswerItem.getLike_count()));
                    tvPraiseCount.requestFocus();
                } else {
                    drawable = mContext.getResources().getDrawable(R.drawable.ele_qa_icon_praise);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvPraiseCount.setContentDescription(mContext.getString(R.string.ele_qa_barrier_help_upvote_count, myAnswerItem.getLike_count()));
                }
                tvPraiseCount.setCompoundDrawablesRelative(drawable, null, null, null);
                tvPraiseCount.setSelected(myAnswerItem.is_current_user_like());

                /**listener*/
                rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mItemClickListener.onItemClick(myAnswerItem);
                    }
                });

                tvPraiseCount.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position is read at click time, so it follows moves since the bind.
                        // It is RecyclerView.NO_POSITION if the holder no longer maps to data.
                        mItemClickListener.onLikeClick(getAdapterPosition(), myAnswerItem);
                    }
                });
            }
        }
    }

    /**
     * Shared by the whole adapter: it starts true and is cleared once two delayed group-view adds
     * have run. Nothing here sets it back to true.
     */
    private boolean isFirstForTop2 = true;
    /**
     * Counts completed delayed adds and is reset to 0 when it reaches 2.
     */
    private int mTopCount;


    /**
     * onItemClick receives the bound item; onLikeClick also receives the adapter position read at
     * click time.
     */
    public interface OnItemClickListener{
        void onItemClick(MyAnswerItem myAnswerItem);
        void onLikeClick(int position, MyAnswerItem myAnswerItem);
    }
}
