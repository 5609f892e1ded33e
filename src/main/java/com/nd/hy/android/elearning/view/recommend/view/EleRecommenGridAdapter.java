/*
 * Feeds a grid of recommended items for one group. getView reuses convert views through a view
 * holder, fills in logo, title, description, user count and, for "other", total hours, and picks a
 * default logo background by channel. Each holder owns one click listener that is moved to the
 * current position on every bind and reports data.get(position) to the
 * EleRecommendOnClickListener. setData swaps the list and channel and refreshes the grid.
 */
package com.nd.hy.android.elearning.view.recommend.view;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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
 * <p> GridView Adapter</p>
 */
public class EleRecommenGridAdapter extends BaseAdapter {
    /**
     * Channel string for the whole list. It decides the default background and whether hours are
     * shown, and it must be non-null because contentEquals is called on it.
     */
    String channelType;
    /**
     * Receiver of item clicks, shared by every cell's listener.
     */
    EleRecommendOnClickListener click;
    private Context context;
    private List<RecommendsContentsItem> data;
    private int groupPosition;

    public EleRecommenGridAdapter(Context context, List<RecommendsContentsItem> data, String channelType, EleRecommendOnClickListener click, int groupPosition) {
        this.context = context;
        this.data = data;
        this.channelType = channelType;
        this.click = click;
        this.groupPosition = groupPosition;
    }

    /**
     * Replaces list, channel and group at once, so one adapter can serve another group.
     * notifyDataSetChanged makes the grid rebind every visible cell.
     */
    public void setData(List<RecommendsContentsItem> data, String channelType, int groupPosition) {
        this.data = data;
        this.channelType = channelType;
        this.groupPosition = groupPosition;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list throws here, so data must be set before the grid asks for its count.
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        RecommenViewHolder viewHolder;
        // A new cell is inflated without a parent and tagged with its holder. A recycled cell
        // reads its holder back from the tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.ele_exlv_item_children_recommend_course, null);
            viewHolder = new RecommenViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (RecommenViewHolder) view.getTag();
        }
        //设置Item内容
        RecommendsContentsItem coursesItem = data.get(i);
        // The logo URL goes through ImageSizeUtil before it is parsed into a Uri for the drawee
        // view.
        viewHolder.ivLogo.setImageURI(Uri.parse(ImageSizeUtil.getItemImageUrl(context, coursesItem.getLogoUrl())));
        viewHolder.tvName.setText(coursesItem.getTitle());
        TextUtil.setTextView(context, viewHolder.tvDescription, coursesItem.getDescription());

        // The user count is turned into text and formatted into the ele_train_user_count string
        // resource.
        viewHolder.tvUserCount.setText(context.getResources().getString(R.string.ele_train_user_count, coursesItem.getData().getUserCount() + ""));
        // Only "other" sets tvTotalHour. On a recycled view of another channel the old text stays.
        if (channelType.contentEquals("other")) {
            viewHolder.ivLogo.setBackgroundResource(R.drawable.ele_default_2);
            viewHolder.tvTotalHour.setText(context.getResources().getString(R.string.ele_train_total_hour, HourUtil.doubleFormat(coursesItem.getData().getTotalHour())));
        } else if (channelType.contentEquals("job")) {
            viewHolder.ivLogo.setBackgroundResource(R.drawable.ele_default_3);
        } else {
            viewHolder.ivLogo.setBackgroundResource(R.drawable.ele_default_1);
        }
        // Each holder gets one listener on its first bind; later binds only move its position. For
        // example, a cell first bound at 5 and recycled for 0 then reports data.get(0).
        if (viewHolder.click == null) {
            viewHolder.click = new GridItemClickListener(i);
            viewHolder.ele_recommend_relative.setOnClickListener(viewHolder.click);
        } else {
            viewHolder.click.setPosition(i);
            viewHolder.ele_recommend_relative.setOnClickListener(viewHolder.click);
        }
        return view;
    }

    /**
     * Caches the cell's child views, found once in the constructor, plus the click listener bound
     * to this cell.
     */
    public class RecommenViewHolder {
        GridItemClickListener click;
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
     * Reads data at click time, so after setData the stored position indexes the new list.
     */
    class GridItemClickListener implements View.OnClickListener {
        int position;

        public GridItemClickListener(int childPosition) {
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
