/*
 * Holds its own copy of the rank records and binds each one to a row for a header-and-footer
 * RecyclerView adapter, which asks it for counts, holders and items. setRankList replaces the
 * records and addRankList appends another page. Neither one notifies, so the owning adapter must
 * be refreshed afterwards.
 */
package com.nd.hy.android.elearning.view.exam.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nd.hy.android.elearning.R;
import com.nd.hy.android.elearning.data.model.exam.EleExamRankRecord;
import com.nd.hy.android.elearning.util.ViewUtil;
import com.nd.hy.android.elearning.view.exam.utils.EleExamBusinessRulesUtil;
import com.nd.hy.android.elearning.widget.RecyclerViewHeaderFooterAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of an exam rank: place, learner, best score and time used.
 */
public class EleExamRankIntermediary implements RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary<EleExamRankIntermediary.ViewHolder> {

    private final Context mContext;
    /**
     * Lists passed in are copied into this one, so later changes to them do not show.
     */
    private final List<EleExamRankRecord> mRankList = new ArrayList<>();

    public EleExamRankIntermediary(Context context) {
        mContext = context;
    }

    public void setRankList(List<EleExamRankRecord> rankList) {
        mRankList.clear();
        mRankList.addAll(rankList);
    }

    public void addRankList(List<EleExamRankRecord> rankList) {
        mRankList.addAll(rankList);
    }

    @Override
    public ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ele_list_item_exam_rank, parent, false));
    }

    @Override
    public void populateViewHolder(ViewHolder vh, int position) {
        EleExamRankRecord record = mRankList.get(position);
        // The place shown is the record's own position, not the row index, so appended pages keep
        // the server's numbering.
        vh.position.setText(String.valueOf(record.getPosition()));
        // An empty or null logo clears the image, so a recycled row never shows another learner's
        // avatar.
        if (!TextUtils.isEmpty(record.getUserLogo())) {
            vh.avatar.setImageURI(Uri.parse(record.getUserLogo()));
        } else {
            vh.avatar.setImageURI((Uri) null);
        }
        vh.name.setText(record.getUserName());
        vh.score.setText(ViewUtil.getFloatString(record.getScore()));
        vh.costTime.setText(EleExamBusinessRulesUtil.calculateCostTime(mContext, record.getCostSecond()));
    }

    @Override
    public int getItemViewType(int position) {
        // All rows share one view type, so any row holder can be reused for any record.
        return 0;
    }

    @Override
    public int getItemCount() {
        return mRankList.size();
    }

    @Override
    public EleExamRankRecord getItem(int position) {
        // Throws for a position outside the list, as List.get does.
        return mRankList.get(position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView position;
        final SimpleDraweeView avatar;
        final TextView name;
        final TextView score;
        final TextView costTime;

        public ViewHolder(View itemView) {
            super(itemView);
            position = (TextView) itemView.findViewById(R.id.ele_tv_exam_rank_position);
            avatar = (SimpleDraweeView) itemView.findViewById(R.id.ele_sdv_exam_rank_avatar);
            name = (TextView) itemView.findViewById(R.id.ele_tv_exam_rank_name);
            score = (TextView) itemView.findViewById(R.id.ele_tv_exam_rank_score);
            costTime = (TextView) itemView.findViewById(R.id.ele_tv_exam_rank_cost_time);
        }
    }
}
