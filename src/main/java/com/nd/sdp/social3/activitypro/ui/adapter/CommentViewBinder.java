/*
 * Binds one comment row in a list: avatar, name, resolved content, time, and optional reply and
 * praise icons. The constructor decides once for its bizContextId whether reply and praise are
 * shown, by asking RBACHelper for the replyComment and likeComment permissions. These flags then
 * hold for every row this binder binds. The row, reply and praise views all share one click
 * listener, mOnItemClick, which tells them apart by view id and reads the bound
 * CommentViewModel.Comment back from the view's tag. Each bind must therefore set the tag before
 * clicks can be routed. Callers register the three callbacks through the public setters.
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
import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounter;
import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.sdp.android.common.ui.recyclelist.adapter.ItemViewBinder;
import com.nd.sdp.social3.activitypro.helper.ImageUtil;
import com.nd.sdp.social3.activitypro.helper.RBACHelper;
import com.nd.sdp.social3.activitypro.helper.TimeUtil;
import com.nd.sdp.social3.activitypro.viewmodel.CommentViewModel;

import utils.ContentUtils;

public class CommentViewBinder extends ItemViewBinder<CommentViewModel.Comment, CommentViewBinder.CommentViewHolder> {

    /**
     * Called when the reply icon is tapped, with that icon and the wrapper item.
     */
    public interface OnReplyClickListener {
        public void onReport(View view, CommentViewModel.Comment comment);
    }
    /**
     * Gets only the inner CmtIrtComment, not the wrapper with its counter.
     */
    public interface OnPraiseClickListener {
        public void onPraise(View view, CmtIrtComment comment);
    }
    public interface OnItemClickListener {
        public void onItemClick(CommentViewModel.Comment comment);
    }

    /**
     * Set in onCreateViewHolder and used for content resolving and time text, so binding relies on
     * a holder having been created first.
     */
    private Context mContext;

    /**
     * Both start false and are overwritten by the constructor's permission checks; nothing changes
     * them afterwards.
     */
    private boolean mShowPraiseBtn = false;
    private boolean mShowReplyBtn = false;

    private OnReplyClickListener mOnReplyClickListener;
    private OnPraiseClickListener mOnPraiseClickListener;
    private OnItemClickListener mOnItemClickListener;

    /**
     * Permissions are read only here, so a change in rights is seen only by a newly built binder.
     */
    public CommentViewBinder(String bizContextId) {
        showReplyBtn(bizContextId);
        showPraiseBtn(bizContextId);
    }

    @NonNull
    @Override
    protected CommentViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup parent) {
        mContext = parent.getContext();
        return new CommentViewHolder(layoutInflater.inflate(R.layout.act_item_comment, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull CommentViewHolder viewHolder, @NonNull CommentViewModel.Comment item) {
        if (item.comment != null) {
            CmtIrtComment comment = item.comment;

            // mOnItemClick reads this tag back on a row click; the row only reaches
            // mOnItemClickListener if its root view carries the id layout_item.
            viewHolder.itemView.setTag(item);
            viewHolder.itemView.setOnClickListener(mOnItemClick);

            ImageUtil.displayAvatar(viewHolder.userAvatar, comment.getUid());
            SpannableString ss = ContentUtils.resolveAll(mContext,comment.getContent(),null);
            viewHolder.content.setText(ss);
            showCreateTime(viewHolder.createTime, comment);
            viewHolder.userName.setText(item.getShowNickName());

            // When shown, the reply icon is tagged with the item because the shared listener gets
            // the item from the clicked view itself.
            if(mShowReplyBtn) {
                viewHolder.reply.setVisibility(View.VISIBLE);
                viewHolder.reply.setTag(item);
                viewHolder.reply.setOnClickListener(mOnItemClick);
            }else {
                viewHolder.reply.setVisibility(View.GONE);
            }

            CmtIrtObjectCounter counter = item.counter;
            if(mShowPraiseBtn) {
                viewHolder.praise.setVisibility(View.VISIBLE);
                viewHolder.praise.setTag(item);
                viewHolder.praise.setOnClickListener(mOnItemClick);
                // A missing counter counts as not praised; the selected state is set on every
                // bind, so a recycled row never keeps the previous item's state.
                if (counter != null) {
                    if(counter.isPraised()) {
                        viewHolder.praise.setSelected(true);
                    }else {
                        viewHolder.praise.setSelected(false);
                    }
                }else {
                    viewHolder.praise.setSelected(false);
                }
            }else {
                viewHolder.praise.setVisibility(View.GONE);
            }

        }
    }

    private void showPraiseBtn(String bizContextId) {
        mShowPraiseBtn = RBACHelper.hasRbac(bizContextId, "com.nd.social.activitypro.likeComment");
    }

    private void showReplyBtn(String bizContextId) {
        mShowReplyBtn = RBACHelper.hasRbac(bizContextId, "com.nd.social.activitypro.replyComment");
    }

    /**
     * Returns without touching the view if the view, the comment or its op time is null.
     */
    private void showCreateTime(TextView textView, CmtIrtComment comment) {
        if (comment == null || comment.getOpTime() == null || textView == null) {
            return;
        }
        textView.setText(TimeUtil.getCommentTime(mContext, comment.getOpTime().getTime()));
    }

    class CommentViewHolder extends RecyclerView.ViewHolder {
        TextView userName;
        ImageView userAvatar;
        TextView createTime;
        TextView content;
        ImageView reply;
        ImageView praise;

        CommentViewHolder(View itemView) {
            super(itemView);
            userName = (TextView)itemView.findViewById(R.id.comment_user_name);
            userAvatar = (ImageView)itemView.findViewById(R.id.comment_user_avatar);
            createTime = (TextView)itemView.findViewById(R.id.comment_create_time);
            content = (TextView)itemView.findViewById(R.id.comment_content);
            reply = (ImageView)itemView.findViewById(R.id.comment_reply);
            praise = (ImageView)itemView.findViewById(R.id.comment_praise);
        }
    }

    private View.OnClickListener mOnItemClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Dispatch by view id; a view with any other id does nothing.
            int id = view.getId();

            if (id == R.id.layout_item) {
                CommentViewModel.Comment comment = (CommentViewModel.Comment) view.getTag();
                if(mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(comment);
                }

            }else if (id == R.id.comment_reply) {
                CommentViewModel.Comment comment = (CommentViewModel.Comment) view.getTag();
                if (mOnReplyClickListener != null) {
                    mOnReplyClickListener.onReport(view, comment);
                }
            }else if (id == R.id.comment_praise) {
                CommentViewModel.Comment comment = (CommentViewModel.Comment) view.getTag();
                if (mOnPraiseClickListener != null) {
                    // Uses comment.comment, which is non-null here because only items with a
                    // comment get tagged and wired in onBindViewHolder.
                    mOnPraiseClickListener.onPraise(view, comment.comment);
                }
            }
        }
    };



    /**
     * Each setter stores its callback, which is read at click time; passing null makes the
     * matching click a no-op.
     */
    public void setOnReplyClickListener(OnReplyClickListener l) {
        mOnReplyClickListener = l;
    }

    public void setOnPraiseClickListener(OnPraiseClickListener l) {
        mOnPraiseClickListener = l;
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        mOnItemClickListener = l;
    }


}
