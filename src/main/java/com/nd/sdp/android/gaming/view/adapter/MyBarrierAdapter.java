/*
 * RecyclerView adapter for MyBarrierItem cards that, besides the logo, title and brief, shows how
 * far through its stages the user is. onCreateViewHolder wires row and shadow-cover clicks to
 * report the holder's current item. onBindViewHolder picks one of three looks by comparing
 * currentStage with count: a count tag when not started, a progress bar with a state row while in
 * progress, and the same plus a complete icon and a different bar drawable when finished. The
 * constructor's list is kept by reference and changed in place by the data methods.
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
import com.nd.sdp.android.gaming.model.dto.MyBarrierItem;
import com.nd.sdp.android.gaming.util.glide.BarrierImageViewTarget;
import com.nd.sdp.android.gaming.util.glide.GlideUtils;
import com.nd.sdp.android.gaming.view.widget.GlideRoundTransform;

import java.util.List;

public class MyBarrierAdapter extends RecyclerView.Adapter<MyBarrierAdapter.MyBarrierViewHolder> {

    Activity mContext;
    List<MyBarrierItem> mMyBarrierItemList;
    LayoutInflater mInflater;

    /**
     * May stay null, in which case clicks are dropped.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener;

    public MyBarrierAdapter(Activity context, List<MyBarrierItem> myBarrierItemList) {
        mContext = context;
        mMyBarrierItemList = myBarrierItemList;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Handlers are attached once per holder and read viewHolder.myBarrierItem at click time, so a
     * recycled holder reports whichever item was bound last.
     */
    @Override
    public MyBarrierViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.gtc_item_my_barrier, parent, false);
        final MyBarrierViewHolder viewHolder = new MyBarrierViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, viewHolder.myBarrierItem);
                }
            }
        });

        viewHolder.barrierShadowCoverIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, viewHolder.myBarrierItem);
                }
            }
        });

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyBarrierViewHolder holder, int position) {
        MyBarrierItem myBarrierItem = mMyBarrierItemList.get(position);
        // Stored so the click handlers can report this row's item.
        holder.myBarrierItem = myBarrierItem;
        Log.d("onBindViewHolder", "" + myBarrierItem.barrierProject.logoUrl);

        // Same load as the all-barriers list: CenterCrop then rounding, 600x400, RESULT caching,
        // and a fresh target on each bind with the request kept in the view's keyed tag.
        GlideUtils.loadImage(mContext, myBarrierItem.barrierProject.logoUrl,
                R.drawable.test_gaming_sample_pic, new GlideRoundTransform(mContext),
                DiskCacheStrategy.RESULT,
                600, 400, new BarrierImageViewTarget(holder.barrierCoverIv));

        //判断当前有有几关，0：未开始，count：已完成；中间值：进行中
        if (myBarrierItem.currentStage == 0) {
            // When not started, only the count tag shows, with the same size rule as the
            // all-barriers list: 16sp above 100 stages and 22sp otherwise.
            holder.barrierProgressBar.setVisibility(View.GONE);
            holder.barrierCountTagTr.setVisibility(View.VISIBLE);
            holder.barrierStateTr.setVisibility(View.GONE);

            holder.barrierCountTagCountTv.setText(myBarrierItem.count + "");

            if (myBarrierItem.count > 100) {
                holder.barrierCountTagCountTv.setTextSize(16f);
            } else {
                holder.barrierCountTagCountTv.setTextSize(22f);
            }

            // Hidden explicitly because a recycled holder may still show it from a finished item.
            holder.barrierCompleteIv.setVisibility(View.GONE);

        } else {
            // Any nonzero stage shows the progress bar and the state row instead of the count tag.
            holder.barrierProgressBar.setVisibility(View.VISIBLE);
            holder.barrierCountTagTr.setVisibility(View.GONE);
            holder.barrierStateTr.setVisibility(View.VISIBLE);

            // Finished only when currentStage equals count exactly. The bar drawable is reset in
            // both branches so a recycled holder never keeps the other color.
            if (myBarrierItem.currentStage == myBarrierItem.count) {
                holder.barrierCompleteIv.setVisibility(View.VISIBLE);
                holder.barrierProgressBar.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.gtc_progressbar_complete_color));
            } else {
                holder.barrierCompleteIv.setVisibility(View.GONE);
                holder.barrierProgressBar.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.gtc_progressbar_color));
            }
        }

        // Percentage comes from float division and then truncation: 3 of 7 gives 42.857 and shows
        // 42, and 7 of 7 gives 100. With count 0 and stage 0 the result is NaN, which the int cast
        // turns into 0. It is set even when the bar is hidden.
        holder.barrierProgressBar.setProgress((int) ((float) myBarrierItem.currentStage / myBarrierItem.count * 100f));

        holder.barrierTitleTv.setText(myBarrierItem.barrierProject.barrierProjectName);
        holder.barrierDesTv.setText(myBarrierItem.barrierProject.brief);

        // Written on every bind regardless of visibility; stage 3 of 7 gives "3/" here and "7"
        // followed by the gtc_barrier_tag string below.
        holder.barrierCompleteCountTv.setText(myBarrierItem.currentStage + "/");
        holder.barrierCountTv.setText(myBarrierItem.count + mContext.getResources().getString(R.string.gtc_barrier_tag));

    }

    @Override
    public int getItemCount() {
        return mMyBarrierItemList.size();
    }

    //设置新数据
    public void setDataList(List<MyBarrierItem> myBarrierItemList) {
        // Clears and refills the shared list in place, then redraws all rows.
        mMyBarrierItemList.clear();
        mMyBarrierItemList.addAll(myBarrierItemList);
        notifyDataSetChanged();
    }

    //增加新的数据
    public void addDataList(List<MyBarrierItem> myBarrierItems) {
        // An empty batch skips both the append and the redraw.
        if (!myBarrierItems.isEmpty()) {
            mMyBarrierItemList.addAll(myBarrierItems);
            notifyDataSetChanged();
        }
    }


    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, MyBarrierItem myBarrierItem);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * Finds each row view once by id; myBarrierItem holds the item from the latest bind for the
     * click handlers.
     */
    public class MyBarrierViewHolder extends RecyclerView.ViewHolder {

        public MyBarrierItem myBarrierItem;

        public ImageView barrierCoverIv;

        public ProgressBar barrierProgressBar;

        public TableRow barrierCountTagTr;
        public TextView barrierCountTagCountTv;

        public TextView barrierTitleTv;
        public TextView barrierDesTv;

        public TableRow barrierStateTr;
        public TextView barrierCompleteCountTv;
        public TextView barrierCountTv;

        public ImageView barrierCompleteIv;

        public ImageView barrierShadowCoverIv;

        public MyBarrierViewHolder(View itemView) {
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

            barrierCompleteIv = (ImageView) itemView.findViewById(R.id.iv_barrier_complete);
            barrierShadowCoverIv = (ImageView) itemView.findViewById(R.id.iv_barrier_shadow_cover);
        }
    }


}
