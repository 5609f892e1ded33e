/*
 * Supplies rows to a header/footer RecyclerView adapter: position 0 shows the question reply held
 * in replyItem, and each later position i shows element i-1 of a private copy of the reply list.
 * Each ViewHolder wires image preview, long-press focus and row click once when created. Each bind
 * fills avatar, name, group badge, linked text, time and like count, and reattaches the long-press
 * and like handlers for that item. Holders and the intermediary share mFocusPosition, which a long
 * press on the text sets and every bind resets to -1. Clicks go to one OnItemClickListener.
 */
package com.nd.hy.android.sdp.qa.view.qa.reply;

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
import com.nd.hy.android.sdp.qa.view.adapter.SingleImageAdapter;
import com.nd.hy.android.sdp.qa.view.glide.GlideCircleTransform;
import com.nd.hy.android.sdp.qa.view.model.QuestionReplyList;
import com.nd.hy.android.sdp.qa.view.model.ReplyReturnVo;
import com.nd.hy.android.sdp.qa.view.utils.AccessibilityUtils;
import com.nd.hy.android.sdp.qa.view.utils.DateUtil;
import com.nd.hy.android.sdp.qa.view.utils.LinkUtil;
import com.nd.hy.android.sdp.qa.view.utils.PhotoPreviewUtil;
import com.nd.hy.android.sdp.qa.view.utils.UCManagerUtil;
import com.nd.hy.android.sdp.qa.view.utils.UserInfoGroupDaggerHelper;
import com.nd.hy.android.sdp.qa.view.utils.ViewUtil;
import com.nd.hy.android.sdp.qa.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;
import com.nd.sdp.imapp.fix.ImAppFix;
import com.nd.sdp.userinfoview.group.GroupRequestBuilder;
import com.nd.sdp.userinfoview.group.IUserInfoGroupView;

import java.util.ArrayList;
import java.util.List;

public class AnswerReplyIntermediary implements RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary<AnswerReplyIntermediary.ViewHolder>{
	private FragmentActivity mContext;
	private List<ReplyReturnVo> mDatas;
	private OnItemClickListener mItemClickListener;
	/**
	 * Adapter position of the row whose answer text was last long-pressed, or -1 once any row has
	 * been bound since; read through getFocusPosition.
	 */
	private int mFocusPosition = -1;
	/**
	 * Header item shown at position 0; setReplyItem replaces it but does not redraw any view by
	 * itself.
	 */
	private QuestionReplyList.ReplyItem replyItem;
	/**
	 * Width in pixels used to size image grid cells; each ViewHolder reads it once when created,
	 * so a later change only affects holders built afterwards.
	 */
	private int mScreenWidth;

	public AnswerReplyIntermediary(FragmentActivity fragmentActivity, List<ReplyReturnVo> datas, OnItemClickListener itemClickListener, QuestionReplyList.ReplyItem replyItem) {
		mContext = fragmentActivity;
		// The list is copied, so later changes to the caller's list are not seen here; addData
		// appends to this copy.
		mDatas = new ArrayList<>(datas);
		this.replyItem = replyItem;
		mItemClickListener = itemClickListener;
		if (Boolean.FALSE) {
			System.out.println(ImAppFix.class);
		}
	}

	public int getmScreenWidth() {
		return mScreenWidth;
	}

	public void setmScreenWidth(int mScreenWidth) {
		this.mScreenWidth = mScreenWidth;
	}

	@Override
	public ViewHolder getViewHolder(ViewGroup viewGroup, int i) {
		// Every position, header included, inflates the same answer item layout; the view-type
		// argument is not used.
		return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.ele_qa_item_question_detail_answer, viewGroup, false));
	}

	public void setReplyItem(QuestionReplyList.ReplyItem replyItem) {
		this.replyItem = replyItem;
	}

	@Override
	public void populateViewHolder(ViewHolder viewHolder, int i) {

		// Position 0 is the header built from replyItem; list rows are offset by one, so adapter
		// position 3 binds mDatas.get(2) with index 2.
		if (i == 0) {
			viewHolder.populateQuestionReplyView(replyItem,0);
		} else {
			viewHolder.populateView(mDatas.get(i - 1),i - 1);
		}
	}

	@Override
	public int getItemViewType(int position) {
		// The header gets view type 0 and every reply row type 1, although both use the same
		// layout.
		if (position == 0) return 0;
		return 1;
	}

	@Override
	public int getItemCount() {
		// One extra row is counted for the header: three replies give 4, and a null list still
		// yields the header row alone.
		if (mDatas == null) {
			return 1;
		} else {
			return mDatas.size() + 1;
		}
	}

	@Override
	public Object getItem(int i) {
		return mDatas.get(i);
	}

	public void setDatas(List<ReplyReturnVo> datas) {
		mDatas = new ArrayList<>(datas);
	}

	public void addData(List<ReplyReturnVo> list) {
		// Appends to the private copy made by the constructor or setDatas; passing null makes
		// addAll throw.
		mDatas.addAll(list);
	}

	/**
	 * Holds the views of one answer row; the image grid, its adapter and the listImgs backing list
	 * are created once per holder and reused across binds.
	 */
	class ViewHolder extends RecyclerView.ViewHolder {

		private View rootView;
		private ImageView ivAvatar;
		private TextView tvUserName;
		private TextView tvAnswerContent;
		private TextView tvAnswerTime;
		private TextView tvCommentCount, tvAdopt, tvPraiseCount;
		private IUserInfoGroupView mIUserInfoGroupView;
		private LinearLayout vipContainer;
		private RecyclerView fullyShowGridView;
		private SingleImageAdapter mSingleImageAdapter;
		private List<String> listImgs = new ArrayList<>();
		private RelativeLayout rl_reply;

		public ViewHolder(View itemView) {
			super(itemView);
			findViews(itemView);
			if (Boolean.FALSE) {
				System.out.println(ImAppFix.class);
			}
		}

		private void findViews(View view) {
			rootView = view;
			ivAvatar = (ImageView) view.findViewById(R.id.iv_answer_avatar);
			vipContainer = (LinearLayout) view.findViewById(R.id.f_vip);
			tvUserName = (TextView) view.findViewById(R.id.ele_qa_tv_user_name);
			tvAnswerContent = (TextView) view.findViewById(R.id.ele_qa_tv_answer_content);
			tvAnswerTime = (TextView) view.findViewById(R.id.tv_anser_time);
			tvCommentCount = (TextView) view.findViewById(R.id.tv_comment_count);
			tvAdopt = (TextView)view.findViewById(R.id.tv_adopt);
			tvPraiseCount = (TextView)view.findViewById(R.id.tv_praise_count);
			rl_reply = (RelativeLayout)view.findViewById(R.id.rl_reply);
			// The reply area stays invisible but keeps its space, while the comment count and
			// adopt label are removed from layout entirely.
			rl_reply.setVisibility(View.INVISIBLE);
			tvCommentCount.setVisibility(View.GONE);
			tvAdopt.setVisibility(View.GONE);

			fullyShowGridView = (RecyclerView) view.findViewById(R.id.fsgv_answer_pics);
			// Cell side is a third of the screen width minus 80dp; for a 1080px screen at density
			// 3, (1080 - 240) / 3 = 280px.
			int singeSize = (mScreenWidth - ViewUtil.dpToPx(mContext,80)) / 3;
			fullyShowGridView.setLayoutManager(new GridLayoutManager(mContext, 3));
			mSingleImageAdapter = new SingleImageAdapter(mContext, listImgs, singeSize);
			fullyShowGridView.setAdapter(mSingleImageAdapter);

			// Makes accessibility services announce the adopt label as a button.
			AccessibilityUtils.changeAccessibilityType(tvAdopt, Button.class.getName());
			bindListener();
		}

		/**
		 * Listeners set here live for the holder's lifetime and look up the position through
		 * getAdapterPosition when fired, unlike the per-bind handlers in the populate methods,
		 * which capture the bound item.
		 */
		private void bindListener() {
			mSingleImageAdapter.setOnItemClickListener(new SingleImageAdapter.OnItemClickListener() {
				{
					if (Boolean.FALSE) {
						System.out.println(ImAppFix.class);
					}
				}

				@Override
				public void onItemClick(View view, int position) {
					//进行预览
					PhotoPreviewUtil.startPhotoPreview(mContext, mSingleImageAdapter.getDatas(), position);
				}
			});
			tvAnswerContent.setOnLongClickListener(new View.OnLongClickListener() {
				{
					if (Boolean.FALSE) {
						System.out.println(ImAppFix.class);
					}
				}

				@Override
				public boolean onLongClick(View v) {
					// The first long press makes the text focusable; the row is recorded as the
					// focus row, and returning false leaves the event unconsumed.
					if (!tvAnswerContent.isFocusable()) {
						requestFocus(tvAnswerContent, true);
					}
					mFocusPosition = getAdapterPosition();
					return false;
				}
			});
			rootView.setOnClickListener(new View.OnClickListener() {
				{
					if (Boolean.FALSE) {
						System.out.println(ImAppFix.class);
					}
				}

				@Override
				public void onClick(View v) {
					// Forwards the holder's current adapter position, so 0 means the header
					// question reply and 1 the first list reply.
					if (mItemClickListener != null) {
						mItemClickListener.onItemClick(getAdapterPosition());
					}
				}
			});
		}


		/**
		 * Binds one list reply; position is its index in mDatas, not the adapter position. Avatar,
		 * name and badge are loaded only when the creator id is positive.
		 */
		public void populateView(final ReplyReturnVo replyItem, final int position) {
			if (replyItem != null) {
				long uid = replyItem.getCreateUser();
				if (uid > 0) {
					String iconUrl = UCManagerUtil.getAvatarWithUid(uid, 80);
					Glide.with(mContext).load(FixedEbpUrl.from(iconUrl)).placeholder(R.drawable.ele_qa_default_user_avatar).transform(new GlideCircleTransform(mContext)).into(ivAvatar);
					ViewUtil.setUserNameById(mContext, uid, tvUserName);
					UserInfoGroupDaggerHelper helper = UserInfoGroupDaggerHelper.INSTANCE();
					GroupRequestBuilder builder = helper.getGroupRequestBuilder(mContext, uid);
					// The group badge view is created and added to vipContainer once per holder;
					// later binds rebind that same view to the new user instead of adding another.
					if (mIUserInfoGroupView == null) {
						mIUserInfoGroupView = helper.getGroupView(builder);
						helper.addGroupView(vipContainer, tvUserName, mIUserInfoGroupView.getView());
					} else {
						helper.bindGroupView(vipContainer, tvUserName, builder, mIUserInfoGroupView);
					}
				}
				tvAnswerContent.setText(LinkUtil.getUrlLink(mContext, replyItem.getContent()));
				tvAnswerContent.setMovementMethod(LinkMovementMethod.getInstance());
				// Undoes focusability left by a long press on a recycled row, then clears the
				// recorded focus row.
				if (tvAnswerContent.isFocusable()) {
					requestFocus(tvAnswerContent, false);
				}
				mFocusPosition = -1;
				tvAnswerTime.setText(DateUtil.transferDate(replyItem.getCreateTime()));

				Drawable drawable;
				if (replyItem.isCurrentUserLike()) {
					drawable = mContext.getResources().getDrawable(R.drawable.ele_qa_icon_praised);
					// setCompoundDrawablesRelative draws with the drawable's existing bounds, so
					// the bounds are set to its minimum size first.
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					tvPraiseCount.setContentDescription(mContext.getString(R.string.ele_qa_has_praise, replyItem.getLikeCount()));
					// When the current user has liked this reply, focus moves to the like count.
					tvPraiseCount.requestFocus();

				} else {
					drawable = mContext.getResources().getDrawable(R.drawable.ele_qa_icon_praise);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					tvPraiseCount.setContentDescription(mContext.getString(R.string.ele_qa_barrier_help_upvote_count, replyItem.getLikeCount()));

				}
				tvPraiseCount.setCompoundDrawablesRelative(drawable, null, null, null);
				tvPraiseCount.setSelected(replyItem.isCurrentUserLike());
				tvPraiseCount.setText(getDisplayNumString(replyItem.getLikeCount()));
				// These handlers are recreated on every bind so they capture this item and index;
				// they call mItemClickListener directly, so a listener must have been supplied.
				rootView.setOnLongClickListener(new View.OnLongClickListener() {
					{
						if (Boolean.FALSE) {
							System.out.println(ImAppFix.class);
						}
					}

					@Override
					public boolean onLongClick(View v) {
						mItemClickListener.onLongItemClick(replyItem,position);
						return true;
					}
				});
				tvPraiseCount.setOnClickListener(new View.OnClickListener() {
					{
						if (Boolean.FALSE) {
							System.out.println(ImAppFix.class);
						}
					}

					@Override
					public void onClick(View view) {
						mItemClickListener.onLikeAnswerClick(replyItem,position);
					}
				});
			}
		}

		/**
		 * Binds the header question reply. Unlike populateView, it also refills the image grid and
		 * sets no praise icon drawable.
		 */
		public void populateQuestionReplyView(final QuestionReplyList.ReplyItem replyItem, final int position) {
			if (replyItem != null) {
				long uid = replyItem.getUid();
				if (uid > 0) {
					String iconUrl = UCManagerUtil.getAvatarWithUid(uid, 80);
					Glide.with(mContext).load(FixedEbpUrl.from(iconUrl)).placeholder(R.drawable.ele_qa_default_user_avatar).transform(new GlideCircleTransform(mContext)).into(ivAvatar);
					ViewUtil.setUserNameById(mContext, uid, tvUserName);
					UserInfoGroupDaggerHelper helper = UserInfoGroupDaggerHelper.INSTANCE();
					GroupRequestBuilder builder = helper.getGroupRequestBuilder(mContext, uid);
					if (mIUserInfoGroupView == null) {
						mIUserInfoGroupView = helper.getGroupView(builder);
						helper.addGroupView(vipContainer, tvUserName, mIUserInfoGroupView.getView());
					} else {
						helper.bindGroupView(vipContainer, tvUserName, builder, mIUserInfoGroupView);
					}
				}
				tvAnswerContent.setText(LinkUtil.getUrlLink(mContext, replyItem.getContent()));
				tvAnswerContent.setMovementMethod(LinkMovementMethod.getInstance());
				if (tvAnswerContent.isFocusable()) {
					requestFocus(tvAnswerContent, false);
				}
				mFocusPosition = -1;

				tvAnswerTime.setText(DateUtil.transferDate(replyItem.getCreateTime()));
				tvPraiseCount.setSelected(replyItem.is_current_user_like());
				tvPraiseCount.setText(getDisplayNumString(replyItem.getLike_count()));
				if (replyItem.is_current_user_like()) {
					tvPraiseCount.setContentDescription(mContext.getString(R.string.ele_qa_has_praise, replyItem.getLike_count()));
				} else {
					tvPraiseCount.setContentDescription(mContext.getString(R.string.ele_qa_barrier_help_upvote_count, replyItem.getLike_count()));
				}
				rootView.setOnLongClickListener(new View.OnLongClickListener() {
					{
						if (Boolean.FALSE) {
							System.out.println(ImAppFix.class);
						}
					}

					@Override
					public boolean onLongClick(View v) {
						mItemClickListener.onLongItemClick(replyItem,position);
						return true;
					}
				});
				tvPraiseCount.setOnClickListener(new View.OnClickListener() {
					{
						if (Boolean.FALSE) {
							System.out.println(ImAppFix.class);
						}
					}

					@Override
					public void onClick(View view) {
						mItemClickListener.onLikeAnswerClick(replyItem,position);
					}
				});
				// The shared listImgs is cleared first so a recycled holder does not keep the
				// previous item's images; with no attachments the grid ends up empty.
				listImgs.clear();
				if (replyItem.getAttachImageUrls() != null && replyItem.getAttachImageUrls().size() > 0) {
					int length = replyItem.getAttachImageUrls().size();
					//图片URL处理
					for (int i = 0; i < length; i++) {
						listImgs.add(replyItem.getAttachImageUrls().get(i).getResourcePath());
					}
				}
				// Hands the same list instance back to the adapter and notifies it so the grid
				// redraws.
				mSingleImageAdapter.setDatas(listImgs);
				mSingleImageAdapter.notifyDataSetChanged();
			}
		}
		/**
		 * Counts of 10000 or more are shown in whole units of 10000 with a W suffix, truncated:
		 * 25999 becomes "2W", while 9999 stays "9999".
		 */
		private String getDisplayNumString(int likeCount) {
			if (likeCount < 10000) {
				return String.valueOf(likeCount);
			} else {
				return likeCount / 10000 + "W";
			}
		}
	}

	/**
	 * Sets both focus flags together before requesting focus; with false the request only clears
	 * focusability, since a non-focusable view cannot take focus.
	 */
	private void requestFocus(View view, boolean isFocusable) {
		view.setFocusable(isFocusable);
		view.setFocusableInTouchMode(isFocusable);
		view.requestFocus();
	}

	public int getFocusPosition() {
		return mFocusPosition;
	}

	/**
	 * Receives row events; the overloads of the long-press and like callbacks tell the header
	 * reply (ReplyItem) apart from list replies (ReplyReturnVo).
	 */
	public interface OnItemClickListener {

		void onItemClick(int position);
		void onLongItemClick(ReplyReturnVo object, int postion);
		void onLikeAnswerClick(ReplyReturnVo object, int postion);
		void onLongItemClick(QuestionReplyList.ReplyItem answerItem, int position);
		void onLikeAnswerClick(QuestionReplyList.ReplyItem answerItem, int position);
	}

}
