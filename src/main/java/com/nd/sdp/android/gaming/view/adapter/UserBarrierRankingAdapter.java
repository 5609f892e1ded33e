/*
 * RecyclerView adapter for a ranking list where each row shows a rank number, a round avatar
 * loaded by Glide over a default placeholder, the user name, the correct rate with a percent sign
 * and the time spent as formatted by ComputeUtils. The first three adapter positions get special
 * badge backgrounds. refreshData replaces the list in place and appendData adds to it; both redraw
 * every row, and the constructor's list is kept by reference.
 */
package com.nd.sdp.android.gaming.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nd.sdp.android.gaming.R;
import com.nd.sdp.android.gaming.model.dto.UserBarrierRanking;
import com.nd.sdp.android.gaming.util.ComputeUtils;
import com.nd.sdp.android.gaming.view.widget.CircleTransform;

import java.util.List;

public class UserBarrierRankingAdapter extends RecyclerView.Adapter<UserBarrierRankingAdapter.RankingViewHolder> {

    private List<UserBarrierRanking> mUserBarrierRankings;
    private Context mContext;
    private LayoutInflater mInflater;


    public UserBarrierRankingAdapter(Context context, List<UserBarrierRanking> list) {
        mContext = context;
        mUserBarrierRankings = list;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public RankingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = mInflater.inflate(R.layout.gtc_item_ranking, parent, false);
        return new RankingViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(RankingViewHolder holder, int position) {
        UserBarrierRanking item = mUserBarrierRankings.get(position);
        // A null entry leaves the holder untouched, so a recycled row keeps whatever it last
        // showed.
        if (item != null) {

            // Badge style follows the adapter position, not item.ranking. Positions 0, 1 and 2 get
            // the top1, top2 and top3 shapes with gtc_color7 text, so a list whose first entry has
            // rank 4 still shows that entry with the top1 badge.
            if (position == 0) {
                holder.ranking.setBackgroundResource(R.drawable.gtc_shape_ranking_top1);
                holder.ranking.setTextColor(mContext.getResources().getColor(R.color.gtc_color7));
            } else if (position == 1) {
                holder.ranking.setBackgroundResource(R.drawable.gtc_shape_ranking_top2);
                holder.ranking.setTextColor(mContext.getResources().getColor(R.color.gtc_color7));
            } else if (position == 2) {
                holder.ranking.setBackgroundResource(R.drawable.gtc_shape_ranking_top3);
                holder.ranking.setTextColor(mContext.getResources().getColor(R.color.gtc_color7));
            } else {
                //position 是从0 开始的。。
                holder.ranking.setBackgroundColor(Color.TRANSPARENT);
                // Other rows get a transparent background and gtc_color14 text, which also clears
                // a badge left on a recycled holder.
                holder.ranking.setTextColor(mContext.getResources().getColor(R.color.gtc_color14));
            }

            // The shown number is item.ranking itself, so rank 12 prints "12".
            holder.ranking.setText(item.ranking+"");

            //avatar
            //这里是 holder 里面的 avatar 哟，不要被搞混了
            Glide.with(mContext).load(item.photoUrl).placeholder(R.drawable.gtc_ic_avatar_default).centerCrop().crossFade()
                    .transform(new CircleTransform(mContext)).into(holder.avatar);

            //用户名
            holder.userName.setText(item.userName);


            //正确率
            holder.correctRate.setText(item.correctRate + "%");

            //花费时间
            holder.costTimes.setText(ComputeUtils.changeToMinutesAndSecond(item.costTimes));

        }
    }

    @Override
    public int getItemCount() {
        return mUserBarrierRankings.size();
    }

    public void refreshData(List<UserBarrierRanking> list) {
        mUserBarrierRankings.clear();
        mUserBarrierRankings.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Unlike the barrier adapters, an empty list still triggers a full redraw.
     */
    public void appendData(List<UserBarrierRanking> list) {
        mUserBarrierRankings.addAll(list);
        notifyDataSetChanged();
    }


    /**
     * Caches the row's five views by id once per holder.
     */
    class RankingViewHolder extends RecyclerView.ViewHolder {
        TextView ranking;
        ImageView avatar;
        TextView userName;
        TextView correctRate;
        TextView costTimes;


        public RankingViewHolder(View itemView) {
            super(itemView);
            ranking=(TextView) itemView.findViewById(R.id.tv_ranking);
            avatar=(ImageView) itemView.findViewById(R.id.iv_avatar);
            userName=(TextView) itemView.findViewById(R.id.tv_username);
            correctRate=(TextView) itemView.findViewById(R.id.tv_correctrate);
            costTimes=(TextView) itemView.findViewById(R.id.tv_costtimes);

        }
    }
}
