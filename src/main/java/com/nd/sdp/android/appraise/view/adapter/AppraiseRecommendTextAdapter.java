/*
 * Shows guiding-text suggestions, one TextView per entry, and reports taps to an optional
 * listener. Each holder remembers the model it was last bound to. The click handler, attached once
 * when the holder is created, therefore reports the current model and its index as found by
 * indexOf.
 */
package com.nd.sdp.android.appraise.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.sdp.android.appraise.model.dto.TeleTextAppraiseGuidingModel;

import java.util.List;

public class AppraiseRecommendTextAdapter extends RecyclerView.Adapter<AppraiseRecommendTextAdapter.RecommendTextHolder> {

    private List<TeleTextAppraiseGuidingModel> mRecommendTextList;
    private Context mContext;
    private LayoutInflater mInflater;
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onClick(int position, TeleTextAppraiseGuidingModel teleTextAppraiseGuidingModel);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public AppraiseRecommendTextAdapter(Context context, List<TeleTextAppraiseGuidingModel> list) {
        this.mContext = context;
        this.mRecommendTextList = list;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public RecommendTextHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecommendTextHolder holder = new RecommendTextHolder(mInflater.inflate(R.layout.apc_item_recommend_text,
                parent, false));
        // The position is recomputed with indexOf at click time, so it follows whatever the holder
        // was last bound to. If the list holds equal entries, indexOf returns the index of the
        // first match.
        holder.recommendTextTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, taps do nothing.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onClick(mRecommendTextList.indexOf(holder.teleTextAppraiseGuidingModel),
                            holder.teleTextAppraiseGuidingModel);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecommendTextHolder holder, int position) {
        // Storing the model on the holder is what lets the click handler above report the right
        // item.
        TeleTextAppraiseGuidingModel item = mRecommendTextList.get(position);
        holder.teleTextAppraiseGuidingModel = item;
        holder.recommendTextTv.setText(item.name);
    }

    @Override
    public int getItemCount() {
        // The count is read live from the supplied list, which must not be null.
        return mRecommendTextList.size();
    }

    class RecommendTextHolder extends RecyclerView.ViewHolder {
        TextView recommendTextTv;

        TeleTextAppraiseGuidingModel teleTextAppraiseGuidingModel;

        public RecommendTextHolder(View itemView) {
            super(itemView);
            recommendTextTv = (TextView)itemView.findViewById(R.id.tv_recommend_text);
        }
    }
}
