/*
 * Binds one comment-notification row. The row shows the avatar, display name, comment time, the
 * client the comment came from, and the comment body with its markup resolved into styled text.
 * When the comment carries addition text, the row also quotes the user's own activity or comment
 * that was answered. onCreateViewHolder stores the parent's Context in mContext, and
 * onBindViewHolder needs it for strings and formatting, so a holder must be created before any
 * bind. Tapping a row passes the comment's object id and the type "comment" to the listener set
 * through setGotDetailClickListener, if one is set.
 */
package com.nd.sdp.social3.activitypro.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.cmtirt.bean.comment.CmtIrtComment;
import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.sdp.android.common.ui.recyclelist.adapter.ItemViewBinder;
import com.nd.sdp.social3.activitypro.helper.ImageUtil;
import com.nd.sdp.social3.activitypro.helper.StringUtil;
import com.nd.sdp.social3.activitypro.helper.TimeUtil;
import com.nd.sdp.social3.activitypro.listener.GotoDetailClickListener;
import com.nd.sdp.social3.activitypro.model.ActMsgCmtIrtComment;

import utils.ContentUtils;

public class CommentMsgItemViewBinder extends ItemViewBinder<ActMsgCmtIrtComment, CommentMsgItemViewBinder.ItemViewHolder> {
    /**
     * Shared by all rows of this binder and taken from the most recent parent seen in
     * onCreateViewHolder.
     */
    private Context mContext;
    /**
     * Read when a row is clicked, not when it is bound, so a listener set after rows are bound
     * still gets clicks; while null, clicks do nothing.
     */
    private GotoDetailClickListener mListener;


    public void setGotDetailClickListener(@NonNull GotoDetailClickListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    protected ItemViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup parent) {
        mContext = parent.getContext();
        return new ItemViewHolder(layoutInflater.inflate(R.layout.act_item_comment_msg, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ItemViewHolder viewHolder, @NonNull ActMsgCmtIrtComment item) {
        final CmtIrtComment cmtIrtComment = item.getCmtIrtComment();
        ImageUtil.displayAvatar(viewHolder.ivAvatar, cmtIrtComment.getUid());

        viewHolder.tvUserName.setText(item.getShowNickName());
        // Without an op time the time view is left as it was.
        if(cmtIrtComment.getOpTime() != null) {
            viewHolder.tvCreateTime.setText(TimeUtil.getCommentTime(mContext, cmtIrtComment.getOpTime().getTime()));
        }
        viewHolder.tvComeFrom.setText(mContext.getString(R.string.act_comment_come_from, cmtIrtComment.getClientType()));
        SpannableString ss = ContentUtils.resolveAll(mContext,cmtIrtComment.getContent(),null);
        viewHolder.tvComment.setText(ss);
        String sourceContent = cmtIrtComment.getAddition();
        // Addition text decides whether the quoted line appears at all; empty or missing text
        // hides it.
        if(!StringUtil.isEmpty(sourceContent)) {
            viewHolder.tvMyComment.setVisibility(View.VISIBLE);
            // An empty parent object id means the comment was made on the activity itself, so the
            // plain activity wording is used; otherwise the quoted text is a comment and goes
            // through ContentUtils.resolveAll like the main body.
            if(StringUtil.isEmpty(cmtIrtComment.getParentObjectId())) {
                viewHolder.tvMyComment.setText(mContext.getString(R.string.act_comment_my_activity, sourceContent));
            } else {
                SpannableString sourceCo = ContentUtils.resolveAll(mContext,mContext.getString(R.string.act_comment_my_comment, sourceContent),null);
                viewHolder.tvMyComment.setText(sourceCo);
            }
        } else {
            // Hidden explicitly because the row may be recycled from an item that did show the
            // quoted line.
            viewHolder.tvMyComment.setVisibility(View.GONE);
        }

        // The lambda captures this bound item's comment, and each bind installs a new one, so a
        // recycled row never opens the previous item.
        viewHolder.itemView.setOnClickListener(v->{
            if(mListener != null) {
                mListener.gotoDetail(cmtIrtComment.getObjectId(), "comment");
            }
        });
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivAvatar;
        private TextView tvUserName;
        private TextView tvComeFrom;
        private TextView tvComment;
        private TextView tvMyComment;
        private TextView tvCreateTime;

        ItemViewHolder(View itemView) {
            super(itemView);
            ivAvatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
            tvUserName = (TextView) itemView.findViewById(R.id.tv_user_name);
            tvCreateTime = (TextView) itemView.findViewById(R.id.tv_create_time);
            tvComeFrom = (TextView) itemView.findViewById(R.id.tv_come_from);
            tvComment = (TextView) itemView.findViewById(R.id.tv_comment_content);
            tvMyComment = (TextView) itemView.findViewById(R.id.tv_my_comment);
        }

    }

}
