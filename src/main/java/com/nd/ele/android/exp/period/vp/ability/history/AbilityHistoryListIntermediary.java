/*
 * Supplies the rows that RecyclerViewHeaderFooterAdapter shows for a user's sessions of an ability
 * test. Each row shows the start time and either the score or a status text, and a tap reports the
 * session through OnItemClick. The owner fills mDatas with clearData and addData; nothing here
 * notifies the adapter, so the owner must refresh it after changing the data.
 */
package com.nd.ele.android.exp.period.vp.ability.history;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.ele.android.exp.common.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.ele.android.exp.data.model.UserExamSession;
import com.nd.ele.android.exp.period.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 能力测试的历次考试：开始时间与成绩（未出成绩时显示状态）
 */
public class AbilityHistoryListIntermediary implements RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary<AbilityHistoryListIntermediary.ViewHolder> {

    private final Context mContext;
    private final OnItemClick mOnItemClick;
    /**
     * Rows in display order; a position indexes straight into this list.
     */
    private final List<UserExamSession> mDatas = new ArrayList<>();

    public AbilityHistoryListIntermediary(Context context, AbilityHistoryListActivity.Config config, OnItemClick onItemClick) {
        mContext = context;
        mOnItemClick = onItemClick;
    }

    public void clearData() {
        mDatas.clear();
    }

    /**
     * Appends after the existing rows, as when more are loaded.
     */
    public void addData(List<UserExamSession> datas) {
        mDatas.addAll(datas);
    }

    @Override
    public ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.ele_exp_ped_item_ability_history, parent, false));
    }

    @Override
    public void populateViewHolder(ViewHolder holder, int position) {
        final UserExamSession session = mDatas.get(position);
        holder.tvTime.setText(session.getStartTime());
        // Status 2 shows the score with at most one decimal place, so 85.0 shows as 85 and 72.46
        // as 72.5. Status 1 shows the waiting-for-score text, and any other status shows the
        // answering text.
        if (session.getStatus() == 2) {
            holder.tvScore.setText(mContext.getString(R.string.ele_exp_ped_score_x, new DecimalFormat("0.#").format(session.getScore())));
        } else {
            holder.tvScore.setText(session.getStatus() == 1 ? R.string.ele_exp_ped_waiting_score : R.string.ele_exp_ped_answering);
        }
        // The listener captures this row's session, so a tap on a recycled row reports the session
        // now bound to it.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClick.onClick(session);
            }
        });
    }

    /**
     * There is one row type, so every position uses the same kind of view holder.
     */
    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Returns the session at that position, the same object a tap passes to OnItemClick.
     */
    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    /**
     * Looks up the two text views once, so binding does not search the row again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvTime;
        private final TextView tvScore;

        ViewHolder(View itemView) {
            super(itemView);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvScore = (TextView) itemView.findViewById(R.id.tv_score);
        }
    }

    public interface OnItemClick {
        void onClick(UserExamSession item);
    }
}
