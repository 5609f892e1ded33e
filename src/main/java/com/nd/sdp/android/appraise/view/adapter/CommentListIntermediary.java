/*
 * Supplies comment rows to a header/footer RecyclerView adapter. Each row is drawn as one styled
 * line: the commenter's name, an optional reply marker and replied-to name, then the content.
 * Names are fetched asynchronously on every bind through UcUserUtil.getUserNameSync, and the text
 * is set when the callback fires on the main thread. Both names are clickable spans that open the
 * user's home page through CmpUtils. The TextView also forwards plain clicks to the listener given
 * at construction, with the comment item as its tag.
 */
package com.nd.sdp.android.appraise.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.sdp.android.appraise.constract.IDisplayUserName;
import com.nd.sdp.android.appraise.model.appraisal.CommentList;
import com.nd.sdp.android.appraise.utils.CmpUtils;
import com.nd.sdp.android.appraise.utils.UcUserUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Appraisal RecyclerView Data
 *
 */
public class CommentListIntermediary implements
        RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary<CommentListIntermediary.CommentListViewHolder> {

    private List<CommentList.Item> mData = new ArrayList<>();
    private final Context mContext;
    private final View.OnClickListener mListener;

    public CommentListIntermediary(Context context, View.OnClickListener listener) {
        mContext = context;
        mListener = listener;
    }

    private List<CommentList.Item> getData() {
        return mData;
    }


    public void addAppraisalList(List<CommentList.Item> items) {
        mData.addAll(items);
    }

    public void clearData() {
        mData.clear();
    }

    @Override
    public CommentListViewHolder getViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.apc_list_item_comment, parent, false);
        return new CommentListViewHolder(v);
    }

    @Override
    public void populateViewHolder(final CommentListViewHolder holder, int position) {
        // Only the first row shows the icon. Other rows use INVISIBLE, so they keep its space and
        // the text stays aligned.
        holder.mIvIcon.setVisibility((position == 0) ? View.VISIBLE : View.INVISIBLE);
        final CommentList.Item appraisalListItem = getItem(position);
        if (appraisalListItem != null) {
            final String content = appraisalListItem.getContent();
            // Rows with empty content start no name lookup.
            if (!TextUtils.isEmpty(content)) {
                // The callback map is keyed by userId and, when present, commentedUserId. If the
                // lookup fails, the values are the uids themselves.
                UcUserUtil.getUserNameSync(appraisalListItem.getUserId(),
                        appraisalListItem.getCommentedUserId(), new IDisplayUserName() {
                            @Override
                            public void displayUserName(Map<String, String> userNameMap) {
                                concatCommentInfo(holder, appraisalListItem, content, userNameMap);
                            }
                        });
            }
        }
    }

    /**
     * 绑定评论内容
     * 评论的用户名（可跳转）+ ：
     * 回复 + 回复的用户名（可跳转） + :
     * 评论内容
     *
     * @param holder
     * @param item
     * @param commentContent
     * @param userNameMap
     */
    private void concatCommentInfo(final CommentListViewHolder holder, final CommentList.Item item,
                                   String commentContent, Map<String, String> userNameMap) {
        String replayUserId = item.getCommentedUserId();
        String userId = item.getUserId();
        String commentUserName = String.valueOf(userNameMap.get(userId));
        // Without a reply target, the colon goes right after the commenter's name. With one, the
        // colon follows the replied-to name instead. For example, "Ann：hi" versus "Ann" + reply
        // text + "Bob：hi".
        if (TextUtils.isEmpty(replayUserId)) {
            commentUserName += "：";
        }

        //评论用户名颜色
        SpannableString userNameSpan = new SpannableString(commentUserName);
        ClickableSpan userNameClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                CmpUtils.goPblHomePage(mContext, item.getUserId());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(mContext.getResources().getColor(R.color.apc_color14));
                ds.setUnderlineText(false);
            }
        };

        // The span covers the whole name string, including any trailing colon, so all of it is
        // tinted and tappable.
        userNameSpan.setSpan(userNameClickableSpan, 0, commentUserName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        //回复内容拼接
        Spanned replayUserSpan;
        if (!TextUtils.isEmpty(replayUserId)) {
            String toUserName = userNameMap.get(replayUserId);
            toUserName += "：";
            SpannableString replayUserNameSpan = new SpannableString(toUserName);
            ClickableSpan replayUserNameClickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    CmpUtils.goPblHomePage(mContext, item.getCommentedUserId());
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(mContext.getResources().getColor(R.color.apc_color14));
                    ds.setUnderlineText(false);
                }
            };
            replayUserNameSpan.setSpan(replayUserNameClickableSpan, 0, toUserName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // The reply marker is a string resource placed between the two name spans.
            // TextUtils.concat keeps the spans, and because spanned parts are present its result
            // is a Spanned, which makes the cast hold.
            replayUserSpan = (Spanned) TextUtils.concat(userNameSpan, mContext.getString(R.string.apc_comment_replay), replayUserNameSpan, commentContent);
        } else {
            replayUserSpan = (Spanned) TextUtils.concat(userNameSpan, commentContent);
        }
        holder.mTvComment.setText(replayUserSpan);
        // LinkMovementMethod is what routes taps to the ClickableSpans; without it the spans only
        // change how the text is drawn.
        holder.mTvComment.setMovementMethod(LinkMovementMethod.getInstance());
        // The tag lets mListener, set on this TextView in the holder, know which comment was
        // tapped.
        holder.mTvComment.setTag(item);
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        return getData() == null ? 0 : getData().size();
    }

    @Override
    public CommentList.Item getItem(int position) {
        return getData() == null ? null : getData().get(position);
    }

    class CommentListViewHolder extends RecyclerView.ViewHolder {
        private ImageView mIvIcon;
        private TextView mTvComment;

        CommentListViewHolder(View itemView) {
            super(itemView);
            mIvIcon = (ImageView)itemView.findViewById(R.id.iv_icon);
            mTvComment = (TextView)itemView.findViewById(R.id.tv_comment);
            // The listener is attached once per holder; the tag set on each bind identifies the
            // current item.
            mTvComment.setOnClickListener(mListener);
        }
    }
}
