/*
 * Renders order feedback entries as a vertical timeline in a ListView, each row holding a dashed
 * connector line, a spot icon, a time and a content text. setData swaps the whole list and
 * triggers a redraw. getView reuses rows through a ViewHolder stored in the view tag, highlights
 * the first entry and shifts its line down, and shortens the last entry's line, or hides it when
 * there is only one entry.
 */
package com.nd.android.store.view.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.store.R;
import com.nd.android.store.util.DisplayUtil;
import com.nd.android.store.util.TimeUtil;
import com.nd.android.storesdk.bean.order.OrderFeedback;

import java.util.List;

public class FoShiProgressAdapter extends BaseAdapter {

    /**
     * Holds the four row views and is stored as the row's tag, so findViewById runs only when a
     * row is inflated.
     */
    class ViewHolder {
        private View mDashedLine;
        private ImageView mSpot;
        private TextView mTime;
        private TextView mContent;
    }

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<OrderFeedback> orderFeedbackList;

    public FoShiProgressAdapter(Context pContext) {
        mContext = pContext;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    public void setData(List<OrderFeedback> ofl) {
        orderFeedbackList = ofl;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so getView is not asked for rows before setData
        // supplies data.
        return orderFeedbackList == null ? 0 : orderFeedbackList.size();
    }

    @Override
    public Object getItem(int position) {
        return orderFeedbackList == null ? null : orderFeedbackList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        // A recycled view without a tag is treated like a missing view and re-inflated.
        if (convertView == null || convertView.getTag() == null) {
            viewHolder = new ViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.foshi_progress_item_view, parent, false);

            viewHolder.mDashedLine = convertView.findViewById(R.id.fsdl_foshi_progress_item);
            viewHolder.mSpot = (ImageView) convertView.findViewById(R.id.iv_foshi_progress_item);
            viewHolder.mTime = (TextView) convertView.findViewById(R.id.tv_foshi_progress_item_time);
            viewHolder.mContent = (TextView) convertView.findViewById(R.id.tv_foshi_progress_item_content);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The cast assumes the dashed line sits inside a FrameLayout in the row layout; this
        // params object is edited and then set back on the view.
        FrameLayout.LayoutParams dashLineLp = (FrameLayout.LayoutParams) viewHolder.mDashedLine.getLayoutParams();

        //第一条数据：标记线下移，并高亮显示节点和内容
        if (position == 0) {
            // The first entry's line starts 8dp lower, under its spot; other rows reset the margin
            // to 0 because recycled rows may have been the first.
            dashLineLp.topMargin = DisplayUtil.dip2px(mContext, 8);
            viewHolder.mSpot.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.fszx_icon_point_selected));
            viewHolder.mContent.setTextColor(ContextCompat.getColor(mContext, R.color.store_foshi_mine_tab_text_color_focus));
        } else {
            dashLineLp.topMargin = 0;
            viewHolder.mSpot.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.fszx_icon_point_nornal));
            viewHolder.mContent.setTextColor(ContextCompat.getColor(mContext, R.color.black));
        }
        //更新Layout参数
        viewHolder.mDashedLine.setLayoutParams(dashLineLp);

        //最后一条数据的标记线处理
        if (position == getCount() - 1) {
            //如果只有一条数据（第一条数据），不显示标记线
            if (1 == getCount()) {
                // With a single entry there is nothing to connect, so the line is hidden.
                viewHolder.mDashedLine.setVisibility(View.GONE);
            }
            //数据大于1条，并且是最后一条数据，设置特定高度并显示
            else {
                viewHolder.mDashedLine.setVisibility(View.VISIBLE);
                // For example, with three entries, positions 0 and 1 keep full-height lines and
                // position 2 gets a 5dp stub.
                viewHolder.mDashedLine.getLayoutParams().height = DisplayUtil.dip2px(mContext, 5);
            }
        }
        //不是最后一条数据，还原默认高度并显示
        else {
            // Non-last rows restore full height and visibility, because a recycled row may
            // previously have been the last or only one.
            viewHolder.mDashedLine.getLayoutParams().height = LinearLayout.LayoutParams.MATCH_PARENT;
            viewHolder.mDashedLine.setVisibility(View.VISIBLE);
        }

        OrderFeedback feedback = (OrderFeedback) getItem(position);

        // The update time is formatted with TimeUtil's default date pattern.
        viewHolder.mTime.setText(TimeUtil.convertTimeToDate(feedback.getUpdateTime()));
        viewHolder.mContent.setText(feedback.getContent());

        return convertView;
    }
}
