/*
 * Shows a list of EleStudyMineItem entries in a RecyclerView followed by one footer row that
 * reports the paging state. getItemCount adds one to the list size, and getItemViewType gives the
 * footer type only at the index equal to that size. onCreateViewHolder inflates a layout for each
 * type, and onBindViewHolder sends rows to StudyViewHolder.bind and the footer to
 * LoadMoreViewHolder.bindLoadState. The footer reads the shared mBottomState field, and
 * setBottomState refreshes only that last row. Row and footer clicks are passed to the
 * EleStudyMineOnClickListener given to the constructor.
 */
package com.nd.hy.android.elearning.view.study.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nd.hy.android.elearning.R;
import com.nd.hy.android.elearning.data.model.EleStudyMineItem;
import com.nd.hy.android.elearning.util.HourUtil;
import com.nd.hy.android.elearning.util.ImageSizeUtil;
import com.nd.hy.android.elearning.view.study.EleStudyMineOnClickListener;

import java.util.List;

/**
 * 已完成课程适配器
 */
public class EleStudyMineCompleteRVAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row type 1 and footer type 2 are the only values onCreateViewHolder accepts; any other view
     * type makes it throw a RuntimeException.
     */
    final int VIEW_TYPE_ITEM = 1;
    final int VIEW_TYPE_LOAD_MORE = 2;
    private Context mContext;
    private List<EleStudyMineItem> dataList;
    private EleStudyMineOnClickListener click;
    // 0 加载中, 1 加载失败, 2 没有更多, 3 隐藏
    private int mBottomState = 3;

    public EleStudyMineCompleteRVAdapter(Context context, List<EleStudyMineItem> data, EleStudyMineOnClickListener click) {
        this.mContext = context;
        this.dataList = data;
        this.click = click;
    }

    /**
     * Only swaps the list reference and does not notify, so the caller must trigger a RecyclerView
     * refresh for the new data to appear.
     */
    public void setData(List<EleStudyMineItem> data) {
        dataList = data;
    }

    /**
     * The footer is always the last position, so with 10 items position 10 is rebound; setting the
     * same state again causes no rebind.
     */
    public void setBottomState(int bottomState) {
        if (mBottomState != bottomState) {
            mBottomState = bottomState;
            notifyItemChanged(getItemCount() - 1);
        }
    }

    public int getLoadState() {
        return mBottomState;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder;

        switch (viewType) {
            case VIEW_TYPE_ITEM:
                holder = new StudyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.ele_item_study_mine, parent, false));
                break;
            case VIEW_TYPE_LOAD_MORE:
                LoadMoreViewHolder loadMoreHolder = new LoadMoreViewHolder(LayoutInflater.from(mContext).inflate(R.layout.ele_lv_bottom_loading_layout, parent, false));
                holder = loadMoreHolder;
                break;
            default:
                throw new RuntimeException("there is no type that matches the type "
                        + viewType + " + make sure your using types correctly");
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The switch uses the type stored on the holder, which getItemViewType set from the same
        // position.
        int viewType = holder.getItemViewType();
        switch (viewType) {
            case VIEW_TYPE_ITEM:
                // Only positions below dataList.size() reach this case, so get() stays in range.
                EleStudyMineItem item = dataList.get(position);
                StudyViewHolder studyViewHolder = (StudyViewHolder) holder;
                studyViewHolder.bind(item, position);
                break;
            case VIEW_TYPE_LOAD_MORE:
                LoadMoreViewHolder loadMoreHolder = (LoadMoreViewHolder) holder;
                loadMoreHolder.bindLoadState(mBottomState);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // The extra slot is the footer, so an empty list still yields one row that holds only the
        // footer.
        return dataList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 items, positions 0 to 2 are course rows and position 3 is the footer.
        return position == dataList.size() ? VIEW_TYPE_LOAD_MORE : VIEW_TYPE_ITEM;
    }

    /**
     * Maps the channel codes "train", "job" and "other" to localized labels and returns the
     * literal "other" for any other code; a null code throws NullPointerException at
     * contentEquals.
     */
    public String getChannelNameResId(String similarType) {
        if (similarType.contentEquals("train")) {
            return mContext.getString(R.string.ele_train_auth);
        } else if (similarType.contentEquals("job")) {
            return mContext.getString(R.string.ele_career_planning);
        } else if (similarType.contentEquals("other")) {
            return mContext.getString(R.string.ele_public_course);
        }
        return "other";
    }

    /**
     * Uses the same mapping as getChannelNameResId but builds the result into one variable and
     * returns once.
     */
    public String getChannelName(String similarType) {
        String channel;
        if (similarType.contentEquals("train")) {
            channel = mContext.getString(R.string.ele_train_auth);
        } else if (similarType.contentEquals("job")) {
            channel =  mContext.getString(R.string.ele_career_planning);
        } else if (similarType.contentEquals("other")) {
            channel = mContext.getString(R.string.ele_public_course);
        } else {
            channel = "other";
        }
        return channel;
    }

    /**
     * 通过code码，获取状态
     */
    public String getStudyMineStatus(int code) {
        // Codes outside 1 to 8 fall to the default branch and return the empty string, which
        // blanks the status text.
        String statusStr = "";
        switch (code) {
            case 1: //已完成
                statusStr = mContext.getString(R.string.ele_study_mine_status_completed);
                break;
            case 2:
                statusStr = mContext.getString(R.string.ele_study_mine_status_finish);
                break;
            case 3://合格
                statusStr = mContext.getString(R.string.ele_study_mine_status_pass);
                break;
            case 4://不合格
                statusStr = mContext.getString(R.string.ele_study_mine_status_fail);
                break;
            case 5://学习中
                statusStr = mContext.getString(R.string.ele_study_mine_status_study);
                break;
            case 6://待确认
                statusStr = mContext.getString(R.string.ele_study_mine_status_comfirm);
                break;
            case 7://被退回
                statusStr = mContext.getString(R.string.ele_study_mine_status_comfirm_reject);
                break;
            case 8:
                statusStr = mContext.getString(R.string.ele_study_mine_status_pay);
                break;
            default:
                break;
        }
        return statusStr;
    }

    class LoadMoreViewHolder extends RecyclerView.ViewHolder {
        LinearLayout loadMoreLayout;
        TextView stateText;
        ProgressBar loadingProgress;

        public LoadMoreViewHolder(View convertView) {
            super(convertView);
            loadMoreLayout = (LinearLayout) convertView.findViewById(R.id.ll_bottom_load_more);
            // The whole footer layout forwards clicks to onBottomLoadMoreClick, whatever state
            // text is showing.
            loadMoreLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    click.onBottomLoadMoreClick();
                }
            });
            loadingProgress = (ProgressBar) convertView.findViewById(R.id.loading_processbar);
            stateText = (TextView) convertView.findViewById(R.id.state);
        }

        /**
         * Every known state sets all three views, so a recycled footer never keeps a visibility
         * left over from an earlier state. State 3 uses INVISIBLE rather than GONE on the layout,
         * so the footer keeps its space.
         */
        public void bindLoadState(int bottomState) {
            System.out.println("bottomState---"+bottomState);
            switch (bottomState) {
                case 0:
                    loadMoreLayout.setVisibility(View.VISIBLE);
                    loadingProgress.setVisibility(View.VISIBLE);
                    stateText.setVisibility(View.VISIBLE);
                    stateText.setText(R.string.ele_listview_loading);
                    break;
                case 1:
                    loadMoreLayout.setVisibility(View.VISIBLE);
                    loadingProgress.setVisibility(View.GONE);
                    stateText.setVisibility(View.VISIBLE);
                    stateText.setText(R.string.ele_listview_loadfail);
                    break;
                case 2:
                    loadMoreLayout.setVisibility(View.VISIBLE);
                    loadingProgress.setVisibility(View.GONE);
                    stateText.setVisibility(View.VISIBLE);
                    stateText.setText(R.string.ele_listview_no_more_data);
                    break;
                case 3:
                    loadMoreLayout.setVisibility(View.INVISIBLE);
                    loadingProgress.setVisibility(View.GONE);
                    stateText.setVisibility(View.GONE);
                    break;
            }
        }
    }

    class StudyViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView courseLogo;//课程logo
        TextView courseTitle;//课程标题
        TextView channelText;//课程频道
        TextView lastLearnText;//最近一次观看的课程
        TextView actionText;

        ImageView actionIcon;

        TextView totalHourText;//进度文字说明
        ProgressBar userHourProgress;//进度条
        RelativeLayout lastCourseLayout;//最后观看的课程布局
        TextView statusText;//status显示
        LinearLayout topLayout;

        public StudyViewHolder(View convertView) {
            super(convertView);
            topLayout = (LinearLayout) convertView.findViewById(R.id.ll_top);
            courseLogo = (SimpleDraweeView) convertView.findViewById(R.id.ele_course_logo);
            courseTitle = (TextView) convertView.findViewById(R.id.ele_course_title);
            channelText = (TextView) convertView.findViewById(R.id.ele_study_mine_channel);
            lastLearnText = (TextView) convertView.findViewById(R.id.ele_study_mine_last);
            actionText = (TextView) convertView.findViewById(R.id.ele_study_mine_action);

            actionIcon = (ImageView) convertView.findViewById(R.id.ele_study_mine_action_icon);

            totalHourText = (TextView) convertView.findViewById(R.id.ele_study_mine_course_total_hour);
            userHourProgress = (ProgressBar) convertView.findViewById(R.id.ele_study_mine_course_user_hour);
            lastCourseLayout = (RelativeLayout) convertView.findViewById(R.id.rl_elelast_course);
            statusText = (TextView) convertView.findViewById(R.id.ele_study_mine_status);
        }

        public void bind(final EleStudyMineItem item, int position) {

            courseTitle.setText(item.getTitle());//课程标题
            userHourProgress.setProgress(item.getProgress());//进度
            channelText.setText(getChannelName(item.getChannel()));//设置频道名
            statusText.setText(getStudyMineStatus(item.getStatus()));//设置课程状态
            // Holders are recycled, so the status colour is set again on every bind rather than
            // carrying over from the previous row.
            statusText.setTextColor(mContext.getResources().getColor(R.color.ele_color_19));//重置颜色

            // The tag holds the logo URL that was last loaded into this view, so rebinding a row
            // with the same URL skips loading the image again.
            if (courseLogo.getTag() == null || !courseLogo.getTag().toString().equals(item.getLogoUrl())) {
                courseLogo.setImageURI(Uri.parse(ImageSizeUtil.getItemImageUrl(mContext, item.getLogoUrl())));
                //为ImageView设置tag
                courseLogo.setTag(item.getLogoUrl());
            }
            // When the pass requirement is at least the learned hours, both values are formatted
            // into ele_train_course_hour_status. For example, 2.5 learned against 4 needed shows
            // both numbers. With 5 learned against 4 needed, the requirement is exceeded and the
            // text is fixed at "100%".
            if (item.getPassHour() >= item.getUserHour()) {
                totalHourText.setText(mContext.getResources().getString(R.string.ele_train_course_hour_status, HourUtil.doubleFormat(item.getUserHour()), HourUtil.doubleFormat(item.getPassHour())));
            } else {
                totalHourText.setText("100%");
            }

            // The placeholder background depends on the channel: "train" and unrecognized codes
            // both get ele_default_1, and a null channel throws at contentEquals.
            String similar = item.getChannel();

            if (similar.contentEquals("other")) {
                courseLogo.setBackgroundResource(R.drawable.ele_default_2);
            } else if (similar.contentEquals("job")) {
                courseLogo.setBackgroundResource(R.drawable.ele_default_3);
            } else {
                courseLogo.setBackgroundResource(R.drawable.ele_default_1);
            }

            // A new listener is set on each bind, so it always holds the item bound most recently
            // rather than one from an earlier recycle.
            topLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    click.onItemClick(item);
                }
            });
        }
    }

}
