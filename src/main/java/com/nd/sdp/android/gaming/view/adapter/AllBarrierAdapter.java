/*
 * RecyclerView adapter that shows AllBarrierItem entries as cards with a rounded logo, a
 * stage-count tag, a title and a brief. onCreateViewHolder wires click handlers once per holder,
 * and onBindViewHolder stores the bound item on the holder so those handlers can report it. The
 * two data methods change the list in place and then redraw every row. The list passed to the
 * constructor is kept, not copied, so the caller sees these changes.
 */
package com.nd.sdp.android.gaming.view.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TableRow;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.nd.sdp.android.gaming.R;
import com.nd.sdp.android.gaming.model.dto.AllBarrierItem;
import com.nd.sdp.android.gaming.util.glide.BarrierImageViewTarget;
import com.nd.sdp.android.gaming.util.glide.GlideUtils;
import com.nd.sdp.android.gaming.view.widget.GlideRoundTransform;

import java.util.List;

public class AllBarrierAdapter extends RecyclerView.Adapter<AllBarrierAdapter.AllBarrierViewHolder> {

    Activity mContext;
    List<AllBarrierItem> mAllBarrierItemList;
    LayoutInflater mInflater;

    /**
     * May stay null, in which case clicks are ignored; it can be set at any time because the
     * handlers read it on each click.
     */
    OnRecyclerViewItemClickListener mOnItemClickListener;

    public AllBarrierAdapter(Activity context, List<AllBarrierItem> allBarrierItemList) {
        mContext = context;
        mAllBarrierItemList = allBarrierItemList;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Both handlers read viewHolder.allBarrierItem when clicked, not when created, so after
     * recycling they report the item bound most recently. The view passed on is the row or the
     * shadow cover, whichever was tapped.
     */
    @Override
    public AllBarrierViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.gtc_item_all_barrier, parent, false);
        final AllBarrierViewHolder viewHolder = new AllBarrierViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, viewHolder.allBarrierItem);
                }
            }
        });
        viewHolder.barrierShadowCoverIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, viewHolder.allBarrierItem);
                }
            }
        });

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(AllBarrierViewHolder holder, int position) {
        AllBarrierItem allBarrierItem = mAllBarrierItemList.get(position);
        // Kept on the holder so the click handlers set up in onCreateViewHolder can find this
        // row's item.
        holder.allBarrierItem = allBarrierItem;

        Log.d("All:onBindViewHolder", "" + allBarrierItem.barrierProject.logoUrl);

        // A new target on each bind still works with recycling, because the request lives in the
        // ImageView's keyed tag and the older load on that view is found through it. RESULT caches
        // only the rounded 600x400 output.
        GlideUtils.loadImage(mContext, allBarrierItem.barrierProject.logoUrl,
                R.drawable.test_gaming_sample_pic, new GlideRoundTransform(mContext),
                DiskCacheStrategy.RESULT,
                600, 400, new BarrierImageViewTarget(holder.barrierCoverIv));

        // Every bind sets all three visibilities, so a recycled holder always shows the count tag
        // and never the progress bar or the state row.
        holder.barrierProgressBar.setVisibility(View.GONE);
        holder.barrierCountTagTr.setVisibility(View.VISIBLE);
        holder.barrierStateTr.setVisibility(View.GONE);

        holder.barrierCountTagCountTv.setText(allBarrierItem.count + "");
        // Only counts strictly greater than 100 shrink the text: 150 shows at 16sp, while 100
        // still shows at 22sp.
        if (allBarrierItem.count > 100) {
            holder.barrierCountTagCountTv.setTextSize(16f);
        } else {
            holder.barrierCountTagCountTv.setTextSize(22f);
        }

        holder.barrierTitleTv.setText(allBarrierItem.barrierProject.barrierProjectName);
        holder.barrierDesTv.setText(allBarrierItem.barrierProject.brief);

    }

    @Override
    public int getItemCount() {
        return mAllBarrierItemList.size();
    }

    //设置新数据
    public void setDataList(List<AllBarrierItem> allBarrierItems) {
        // Clears and refills the shared list in place, then redraws all rows.
        mAllBarrierItemList.clear();
        mAllBarrierItemList.addAll(allBarrierItems);
        notifyDataSetChanged();
    }

    //增加新的数据
    public void addDataList(List<AllBarrierItem> allBarrierItems) {
        // An empty batch changes nothing and skips the redraw; otherwise the new items go at the
        // end.
        if (!allBarrierItems.isEmpty()) {
            mAllBarrierItemList.addAll(allBarrierItems);
            notifyDataSetChanged();
        }
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, AllBarrierItem allBarrierItem);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * Finds the row's views once by id so binding does no lookups; allBarrierItem holds the item
     * from the latest bind.
     */
    public class AllBarrierViewHolder extends RecyclerView.ViewHolder {

        public AllBarrierItem allBarrierItem;

        public ImageView barrierCoverIv;

        public ProgressBar barrierProgressBar;

        public TableRow barrierCountTagTr;
        public TextView barrierCountTagCountTv;

        public TextView barrierTitleTv;
        public TextView barrierDesTv;

        public TableRow barrierStateTr;
        public TextView barrierCompleteCountTv;
        public TextView barrierCountTv;

        public ImageView barrierShadowCoverIv;

        public AllBarrierViewHolder(View itemView) {
            super(itemView);

            barrierCoverIv = (ImageView) itemView.findViewById(R.id.iv_my_barrier_cover);

            barrierProgressBar = (ProgressBar) itemView.findViewById(R.id.pb_my_barrier_progress);

            barrierCountTagTr = (TableRow) itemView.findViewById(R.id.tr_my_barrier_count_tag);
            barrierCountTagCountTv = (TextView) itemView.findViewById(R.id.tv_my_barrier_count_tag_count);

            barrierTitleTv = (TextView) itemView.findViewById(R.id.tv_my_barrier_title);
            barrierDesTv = (TextView) itemView.findViewById(R.id.tv_my_barrier_des);

            barrierStateTr = (TableRow) itemView.findViewById(R.id.tr_my_barrier_state_tr);
            barrierCompleteCountTv = (TextView) itemView.findViewById(R.id.tv_my_barrier_complete_count_tv);
            barrierCountTv = (TextView) itemView.findViewById(R.id.tv_my_barrier_count_tv);

            barrierShadowCoverIv = (ImageView) itemView.findViewById(R.id.iv_barrier_shadow_cover);
        }
    }
}
