/*
 * Binds a list of UserBarrierRanking entries to RecyclerView rows inflated from
 * gtc_item_ranking_pad. Each row shows the rank, the user name, the correct rate with a percent
 * sign, and the time spent converted by ComputeUtils.changeToMinutesAndSecond. The adapter stores
 * the list reference passed to its constructor, so refreshData and appendData change that same
 * list object in place. Both then call notifyDataSetChanged to rebind every row.
 */
package com.nd.sdp.android.gaming.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.sdp.android.gaming.R;
import com.nd.sdp.android.gaming.model.dto.UserBarrierRanking;
import com.nd.sdp.android.gaming.util.ComputeUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class UserBarrierRankingPadAdapter extends RecyclerView.Adapter<UserBarrierRankingPadAdapter.RankingViewHolder> {

    private Context mContext;
    private List<UserBarrierRanking> mUserBarrierRankings;
    private LayoutInflater mInflater;

    public UserBarrierRankingPadAdapter(Context context, List<UserBarrierRanking> datas) {
        mContext = context;
        mUserBarrierRankings = datas;
        mInflater = LayoutInflater.from(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public RankingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RankingViewHolder(mInflater.inflate(R.layout.gtc_item_ranking_pad, parent, false));
    }

    @Override
    public void onBindViewHolder(final RankingViewHolder holder, int position) {
        UserBarrierRanking userBarrierRanking = mUserBarrierRankings.get(position);
        // A null entry leaves the holder's views untouched, so a recycled row keeps the text it
        // was last bound with.
        if (userBarrierRanking != null) {
            // Concatenating with an empty string produces a String, so the CharSequence overload
            // of setText is the one called.
            holder.ranking.setText(userBarrierRanking.ranking + "");
            holder.userName.setText(userBarrierRanking.userName);
            // A rate of 85 is shown as "85%"; the value is not scaled here.
            holder.correctRate.setText(userBarrierRanking.correctRate + "%");
            holder.costTimes.setText(ComputeUtils.changeToMinutesAndSecond(userBarrierRanking.costTimes));
        }

    }

    @Override
    public int getItemCount() {
        // The count comes from the shared list itself, so changes made to it elsewhere only appear
        // after a notify call.
        return mUserBarrierRankings.size();
    }

    class RankingViewHolder extends RecyclerView.ViewHolder {

        TextView ranking;
        TextView userName;
        TextView correctRate;
        TextView costTimes;

        public RankingViewHolder(View itemView) {
            super(itemView);
            ranking = (TextView) itemView.findViewById(R.id.tv_ranking);
            userName = (TextView) itemView.findViewById(R.id.tv_username);
            correctRate = (TextView) itemView.findViewById(R.id.tv_correctrate);
            costTimes = (TextView) itemView.findViewById(R.id.tv_costtimes);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * Clears and refills the existing list object instead of swapping it, so the caller's list and
     * this adapter stay the same object.
     */
    public void refreshData(List<UserBarrierRanking> datas) {
        mUserBarrierRankings.clear();
        mUserBarrierRankings.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * New rows go after the existing ones, but the whole list is redrawn rather than only the
     * inserted range.
     */
    public void appendData(List<UserBarrierRanking> datas) {
        mUserBarrierRankings.addAll(datas);
        notifyDataSetChanged();
    }
}
