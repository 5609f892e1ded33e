/*
 * Shows the courses currently being studied in a RecyclerView, with one footer row at the end that
 * reports the paging state. The adapter sets up its item count, view types and footer states in
 * the same way as the completed-courses adapter. Each row also shows the course that was last
 * learned. Two click areas per row go through RowClickListener, which stores the bound position
 * and looks the item up in dataList at click time. Which area was clicked decides whether
 * onItemClick or onItemLastCourseClick is called.
 */
package com.nd.hy.android.elearning.view.study.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
 * 正在学习适配器
 */
public class EleStudyMineLearningRVAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    final int VIEW_TYPE_ITEM = 1;
    final int VIEW_TYPE_LOAD_MORE = 2;
    private Context mContext;
    private List<EleStudyMineItem> dataList;
    private EleStudyMineOnClickListener click;
    // 0 加载中, 1 加载失败, 2 没有更多, 3 隐藏
    private int mBottomState = 3;

    public EleStudyMineLearningRVAdapter(Context context, List<EleStudyMineItem> data, EleStudyMineOnClickListener click) {
        this.mContext = context;
        this.dataList = data;
        this.click = click;
    }

    /**
     * Replaces only the reference without notifying. Because RowClickListener reads dataList on
     * click, an old row clicked after this call resolves its stored position against the new list.
     */
    public void setData(List<EleStudyMineItem> data) {
        dataList = data;
    }

    /**
     * The footer is always at getItemCount() minus 1, so only that row is rebound, and only when
     * the state actually changes.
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
                holder = new LearningViewHolder(LayoutInflater.from(mContext).inflate(R.layout.ele_item_study_mine_learning, parent, false));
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
        // The holder's stored type decides the branch; course rows only occur at positions below
        // dataList.size().
        int viewType = holder.getItemViewType();
        switch (viewType) {
            case VIEW_TYPE_ITEM:
                EleStudyMineItem item = dataList.get(position);
                LearningViewHolder studyViewHolder = (LearningViewHolder) holder;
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
        // One slot more than the data for the footer, so an empty list shows the footer alone.
        return dataList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 items, index 3 is the footer and indices 0 to 2 are course rows.
        return position == dataList.size() ? VIEW_TYPE_LOAD_MORE : VIEW_TYPE_ITEM;
    }

    /**
     * Returns localized labels for "train", "job" and "other" and the literal "other" for unknown
     * codes; a null code throws NullPointerException.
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

    class LoadMoreViewHolder extends RecyclerView.ViewHolder {
        LinearLayout loadMoreLayout;
        TextView stateText;
        ProgressBar loadingProgress;

        public LoadMoreViewHolder(View convertView) {
            super(convertView);
            loadMoreLayout = (LinearLayout) convertView.findViewById(R.id.ll_bottom_load_more);
            // Footer taps go to onBottomLoadMoreClick in every state.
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
         * Each known state sets the layout, progress bar and text together, so recycled footers
         * show no stale views. State 3 hides the layout with INVISIBLE, which keeps its space.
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

    /**
     * Unlike the completed-courses row, this holder has no status view and adds a last-learned
     * course line with its own click area.
     */
    class LearningViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView courseLogo;//课程logo
        TextView courseTitle;//课程标题
        TextView channelText;//课程频道
        TextView lastLearnText;//最近一次观看的课程
        TextView actionText;

        ImageView actionIcon;

        TextView totalHourText;//进度文字说明
        ProgressBar userHourProgress;//进度条
        RelativeLayout lastCourseLayout;//最后观看的课程布局
        LinearLayout topLayout;

        public LearningViewHolder(View convertView) {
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

        }

        public void bind(final EleStudyMineItem item, int position) {

            courseTitle.setText(item.getTitle());//课程标题
            //设置进度信息
            if (item.getPassHour() >= item.getUserHour()) {
                totalHourText.setText(mContext.getResources().getString(R.string.ele_train_course_hour_status, HourUtil.doubleFormat(item.getUserHour()), HourUtil.doubleFormat(item.getPassHour())));
            } else {
                totalHourText.setText("100%");
            }
            //进度条
            userHourProgress.setProgress(item.getProgress());
            //设置频道
            channelText.setText(getChannelNameResId(item.getChannel()));
            //有学习过的课程
            if (item.getLast_learn_course() != null) {
                lastLearnText.setText(mContext.getString(R.string.ele_train_course_last_learn) + item.getLast_learn_course().getTitle());
            } else {
                lastLearnText.setText("");
            }
            //课程logo
            if (courseLogo.getTag() == null || !courseLogo.getTag().toString().equals(item.getLogoUrl())) {
                courseLogo.setImageURI(Uri.parse(ImageSizeUtil.getItemImageUrl(mContext, item.getLogoUrl())));
                courseLogo.setTag(item.getLogoUrl());
            }
            //点击事件
            lastCourseLayout.setOnClickListener(new RowClickListener(position, false));
            topLayout.setOnClickListener(new RowClickListener(position, true));

            // Picks the placeholder background by channel; "train" and unrecognized codes share
            // ele_default_1, and a null channel throws at contentEquals.
            String similar = item.getChannel();
            //设置默认图
            if (similar.contentEquals("other")) {
                courseLogo.setBackgroundResource(R.drawable.ele_default_2);
            } else if (similar.contentEquals("job")) {
                courseLogo.setBackgroundResource(R.drawable.ele_default_3);
            } else {
                courseLogo.setBackgroundResource(R.drawable.ele_default_1);
            }
            Log.e("adataer", item.getLogoUrl());
        }
    }

    /**
     * Dispatches a row click by the position captured at bind time, resolving the item only when
     * the click happens.
     */
    class RowClickListener implements View.OnClickListener {

        int position;
        boolean isItem;

        public RowClickListener(int position, boolean isItem) {
            this.position = position;
            this.isItem = isItem;
        }

        @Override
        public void onClick(View v) {
            // The index is the one stored at bind, so this returns whatever dataList holds at that
            // index at click time.
            EleStudyMineItem item = dataList.get(position);
            if (isItem) {
                click.onItemClick(item);
            } else {
                click.onItemLastCourseClick(item);
            }
        }
    }
}
