/*
 * RecyclerView version of the recommended item list for one group. onCreateViewHolder inflates the
 * shared item layout into a holder, and onBindViewHolder fills it from data. Binding mirrors the
 * grid adapter, except that the user count is shown as a bare number. Each holder keeps one click
 * listener that is moved to the bound position and sends data.get(position) to the
 * EleRecommendOnClickListener. setData swaps the list and channel and triggers a full rebind.
 */
package com.nd.hy.android.elearning.view.recommend.view;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nd.hy.android.elearning.R;
import com.nd.hy.android.elearning.data.model.RecommendsContentsItem;
import com.nd.hy.android.elearning.util.HourUtil;
import com.nd.hy.android.elearning.util.ImageSizeUtil;
import com.nd.hy.android.elearning.util.TextUtil;
import com.nd.hy.android.elearning.view.recommend.presenter.EleRecommendOnClickListener;

import java.util.List;

/**
 * <p> RecycleView Adapter</p>
 */
public class EleRecommenRecyleAdapter extends RecyclerView.Adapter<EleRecommenRecyleAdapter.RecommenViewHolder> {
    /**
     * Channel string for the whole list. contentEquals is called on it during binding, so it must
     * be non-null.
     */
    String channelType;
    /**
     * Receiver of item clicks, shared by every holder's listener.
     */
    EleRecommendOnClickListener click;
    private Context context;
    private List<RecommendsContentsItem> data;
    private int groupPosition;

    public EleRecommenRecyleAdapter(Context context, List<RecommendsContentsItem> data, String channelType, EleRecommendOnClickListener click, int groupPosition, int itemImgWidth, int itemImgHight, int itemWidth, int itemHight) {
        this.context = context;
        this.data = data;
        this.channelType = channelType;
        this.click = click;
        this.groupPosition = groupPosition;
    }

    public EleRecommenRecyleAdapter(Context context, List<RecommendsContentsItem> data, String channelType, EleRecommendOnClickListener click, int groupPosition) {
        this.context = context;
        this.data = data;
        this.channelType = channelType;
        this.click = click;
        this.groupPosition = groupPosition;
    }

    /**
     * notifyDataSetChanged rebinds every holder, which also moves each click listener to its
     * holder's new position.
     */
    public void setData(List<RecommendsContentsItem> data, String channelType, int groupPosition) {
        this.data = data;
        this.channelType = channelType;
        this.groupPosition = groupPosition;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecommenViewHolder holder, int position) {
        //设置Item内容
        RecommendsContentsItem coursesItem = data.get(position);
        holder.ivLogo.setImageURI(Uri.parse(ImageSizeUtil.getItemImageUrl(context, coursesItem.getLogoUrl())));
        holder.tvName.setText(coursesItem.getTitle());
        TextUtil.setTextView(context, holder.tvDescription, coursesItem.getDescription());

        // Shows only the number, unlike the grid adapter, which wraps it in a string resource.
        holder.tvUserCount.setText(coursesItem.getData().getUserCount() + "");
        // "other" gets ele_default_2 and a total-hour line formatted by HourUtil, "job" gets
        // ele_default_3, and any other channel gets ele_default_1.
        if (channelType.contentEquals("other")) {
            holder.ivLogo.setBackgroundResource(R.drawable.ele_default_2);
            holder.tvTotalHour.setText(context.getResources().getString(R.string.ele_train_total_hour, HourUtil.doubleFormat(coursesItem.getData().getTotalHour())));
        } else if (channelType.contentEquals("job")) {
            holder.ivLogo.setBackgroundResource(R.drawable.ele_default_3);
        } else {
            holder.ivLogo.setBackgroundResource(R.drawable.ele_default_1);
        }
        //设置Item点击事件
        if (holder.click == null) {
            // One listener per holder, created on the first bind and repositioned afterwards. For
            // example, a holder bound at 4 and later rebound at 1 then sends data.get(1).
            holder.click = new RecycleItemClickListener(position);
            holder.ele_recommend_relative.setOnClickListener(holder.click);
        } else {
            holder.click.setPosition(position);
            holder.ele_recommend_relative.setOnClickListener(holder.click);
        }
    }

    @Override
    public int getItemCount() {
        // A null list throws here, so the constructors must receive a non-null list.
        return data.size();
    }

    @Override
    public RecommenViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent so layout params are resolved, but with attachToRoot false,
        // because RecyclerView attaches the view itself.
        RecommenViewHolder recommenViewHolder = new RecommenViewHolder(LayoutInflater.from(context).inflate(R.layout.ele_exlv_item_children_recommend_course, parent, false));
        return recommenViewHolder;
    }

    /**
     * Looks up all child views once, when the holder is created.
     */
    public class RecommenViewHolder extends RecyclerView.ViewHolder {
        RecycleItemClickListener click;
        /**
         * 课程Logo Icon
         */
        SimpleDraweeView ivLogo;
        /**
         * 课程名称
         */
        TextView tvName;
        /**
         * 课程描述
         */
        TextView tvDescription;
        /**
         * 课程人数
         */
        TextView tvUserCount;
        /**
         * 课程数量
         */
        TextView tvCourseCount;
        /**
         * 课程数量ico
         */
        ImageView ivCourseCount;
        /**
         * 学习时间
         */
        TextView tvTotalHour;
        /**
         * 学习时间ico
         */
        ImageView ivTotalHour;
        /**
         * 整个Item
         */
        RelativeLayout ele_recommend_relative;

        public RecommenViewHolder(View itemView) {
            super(itemView);
            ivLogo = (SimpleDraweeView) itemView.findViewById(R.id.ele_course_logo);
            tvName = (TextView) itemView.findViewById(R.id.ele_course_name);
            tvDescription = (TextView) itemView.findViewById(R.id.ele_course_desc);
            tvUserCount = (TextView) itemView.findViewById(R.id.ele_user_count);
            tvCourseCount = (TextView) itemView.findViewById(R.id.ele_course_count);
            ivCourseCount = (ImageView) itemView.findViewById(R.id.ele_course_count_icon);
            tvTotalHour = (TextView) itemView.findViewById(R.id.ele_total_hour);
            ivTotalHour = (ImageView) itemView.findViewById(R.id.ele_total_hour_icon);
            ele_recommend_relative = (RelativeLayout) itemView.findViewById(R.id.ele_recommend_relative);
        }

    }

    /**
     * Holds the position from the last bind and reads data at click time, so the item sent is
     * whatever sits at that index in the current list.
     */
    class RecycleItemClickListener implements View.OnClickListener {
        int position;

        public RecycleItemClickListener(int childPosition) {
            this.position = childPosition;

        }

        @Override
        public void onClick(View v) {
            click.onItemClick(data.get(position));
        }

        public void setPosition(int Postion) {
            position = Postion;
        }
    }
}
