/*
 * Shows one appraisal: the author's name and time, a text built from the template's modes and the
 * item's data, an optional additional line, and praise and comment counters. The Operation decides
 * whether each counter appears, per user and container type. Every click is forwarded to
 * OnClickActionListener with the bound item and template. Praise requests are left to the
 * listener, which reports the outcome back through updatePraiseState. On reuse, resetView must run
 * before updateData, because updateData only turns the optional parts on and never off.
 */
package com.nd.sdp.android.appraise.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.sdp.android.appraise.model.appraisal.AppraisalList;
import com.nd.sdp.android.appraise.model.appraisal.ContentTeletextVo;
import com.nd.sdp.android.appraise.model.appraisal.ModeItem;
import com.nd.sdp.android.appraise.model.appraisal.Operation;
import com.nd.sdp.android.appraise.utils.AppraisalDataUtils;

import java.util.List;
import java.util.Map;

/**
 * One appraisal in a list: who wrote it, what each item of its template holds, its additional
 * appraisal, and the praise, comment and more buttons that the template's operation allows.
 */
public class AppraisalContentView extends LinearLayout {
    private TextView mTvUserName;
    private TextView mTvTime;
    private TextView mTvContent;
    private TextView mTvAdditional;
    private TextView mTvPraise;
    private TextView mTvComment;
    private View mIvMore;
    private AppraisalList.Item mItem;
    private AppraisalList.Tmp mTmp;
    private OnClickActionListener mOnClickActionListener;

    public AppraisalContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.apc_view_appraisal_content, this);
        mTvUserName = (TextView) findViewById(R.id.tv_user_name);
        mTvTime = (TextView) findViewById(R.id.tv_time);
        mTvContent = (TextView) findViewById(R.id.tv_content);
        mTvAdditional = (TextView) findViewById(R.id.tv_additional);
        mTvPraise = (TextView) findViewById(R.id.tv_praise);
        mTvComment = (TextView) findViewById(R.id.tv_comment);
        mIvMore = findViewById(R.id.iv_more);
        mTvContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickActionListener != null) {
                    mOnClickActionListener.onContent(mItem, mTmp);
                }
            }
        });
        mTvPraise.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickActionListener != null) {
                    // The current praised flag picks which request to send. The view itself is
                    // passed so the listener can call updatePraiseState on it once the request
                    // succeeds.
                    if (mItem.isPraised()) {
                        mOnClickActionListener.onUnPraise(mItem.getId(), AppraisalContentView.this);
                    } else {
                        mOnClickActionListener.onPraise(mItem.getId(), AppraisalContentView.this);
                    }
                }
            }
        });
        mTvComment.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickActionListener != null) {
                    mOnClickActionListener.onComment(mItem, mTmp);
                }
            }
        });
        mIvMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickActionListener != null) {
                    mOnClickActionListener.onMoreClick(mItem, mTmp);
                }
            }
        });
    }

    /**
     * Clears the bound item and hides the additional line and both counters; the more button is
     * left as it is.
     */
    public void resetView() {
        mItem = null;
        mTmp = null;
        mTvUserName.setText("");
        mTvTime.setText("");
        mTvContent.setText("");
        mTvAdditional.setVisibility(GONE);
        mTvPraise.setVisibility(GONE);
        mTvComment.setVisibility(GONE);
    }

    public void updateData(int containerType, AppraisalList.Item item, AppraisalList.Tmp tmp, Operation operation) {
        mItem = item;
        mTmp = tmp;
        mTvUserName.setText(item.getUserName());
        mTvTime.setText(item.getCreateTime());
        mTvContent.setText(contentText(item, tmp));
        // Nothing here hides the line when the additional text is empty; that is left to
        // resetView.
        if (!TextUtils.isEmpty(item.getAdditional())) {
            mTvAdditional.setVisibility(VISIBLE);
            mTvAdditional.setText(getContext().getString(R.string.apc_additional, item.getAdditional()));
        }
        // A null Operation shows neither counter; otherwise the author's user id and the container
        // type decide each counter separately.
        if (operation != null && operation.isPraiseAble(item.getUserId(), containerType)) {
            mTvPraise.setVisibility(VISIBLE);
            showPraise();
        }
        if (operation != null && operation.isCommentAble(item.getUserId(), containerType)) {
            mTvComment.setVisibility(VISIBLE);
            mTvComment.setText(String.valueOf(item.getCommentTimes()));
        }
    }

    /** The praise request succeeded: the item is (un)praised now. */
    public void updatePraiseState(boolean active) {
        // Returning when the state already matches keeps a repeated success report from counting
        // twice.
        if (mItem == null || mItem.isPraised() == active) {
            return;
        }
        mItem.setPraised(active);
        // The count never drops below zero; for example, an unpraise at 0 gives max(0, -1) = 0.
        mItem.setPraiseTimes(Math.max(0, mItem.getPraiseTimes() + (active ? 1 : -1)));
        showPraise();
    }

    private void showPraise() {
        mTvPraise.setSelected(mItem.isPraised());
        mTvPraise.setText(String.valueOf(mItem.getPraiseTimes()));
    }

    /** One line per template item: its title and the stars, labels or text given for it. */
    private String contentText(AppraisalList.Item item, AppraisalList.Tmp tmp) {
        StringBuilder sb = new StringBuilder();
        // A null template or a null mode list gives an empty text.
        List<ModeItem> modes = tmp == null ? null : tmp.getModes();
        if (modes == null) {
            return sb.toString();
        }
        for (ModeItem mode : modes) {
            String value = null;
            // Teletext modes take their text from a ContentTeletextVo found by mode id. Other
            // modes read a map in which a star value wins over a labels list.
            if (mode.getKind() == ModeItem.KIND_TELETEXT) {
                ContentTeletextVo teletext = AppraisalDataUtils.findContent(item.getData(), mode.getId(), ContentTeletextVo.class);
                value = teletext == null ? null : teletext.getContent();
            } else {
                Map entry = AppraisalDataUtils.findContent(item.getData(), mode.getId(), Map.class);
                if (entry != null && entry.get("star") != null) {
                    // The star number is truncated to an int, so 4.5 shows as 4, and is then
                    // formatted through apc_star_value.
                    value = getContext().getString(R.string.apc_star_value, ((Number) entry.get("star")).intValue());
                } else if (entry != null && entry.get("labels") instanceof List) {
                    // Labels are joined with single spaces; for example, [fast, kind] becomes
                    // "fast kind".
                    value = TextUtils.join(" ", (List) entry.get("labels"));
                }
            }
            // Modes with no value add nothing, so no empty lines appear. For example, a star mode
            // titled "Service" with 4 and an untitled labels mode [fast, kind] give "Service: "
            // plus the star text, a newline, then "fast kind".
            if (!TextUtils.isEmpty(value)) {
                if (sb.length() > 0) {
                    sb.append('\n');
                }
                if (!TextUtils.isEmpty(mode.getTitle())) {
                    sb.append(mode.getTitle()).append(": ");
                }
                sb.append(value);
            }
        }
        return sb.toString();
    }

    public void setOnClickActionListener(OnClickActionListener onClickActionListener) {
        mOnClickActionListener = onClickActionListener;
    }

    public interface OnClickActionListener {
        void onContent(AppraisalList.Item appraisalItem, AppraisalList.Tmp appraisalTmp);

        void onPraise(String appraisalId, AppraisalContentView appraisalContentView);

        void onUnPraise(String appraisalId, AppraisalContentView appraisalContentView);

        void onComment(AppraisalList.Item appraisalItem, AppraisalList.Tmp appraisalTmp);

        void onMoreClick(AppraisalList.Item appraisalItem, AppraisalList.Tmp appraisalTmp);
    }
}
