/*
 * A RecyclerView adapter for a list of review study items, plus one extra footer row after the
 * last item that shows the load-more state. Positions below the list size are item rows with a
 * swipe-out cancel button, and the position equal to the size is the footer. Callers change the
 * footer through setBottomState, which redraws only that last position. Each row's SwipeListener
 * records which position has its menu open in openItemPosition. A row tap reads that field, so it
 * closes open menus first and opens the item only when no menu is open.
 */
package com.nd.hy.android.elearning.view.study.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.facebook.drawee.view.SimpleDraweeView;
import com.nd.hy.android.elearning.R;
import com.nd.hy.android.elearning.data.model.EleStudyMineItem;
import com.nd.hy.android.elearning.util.HourUtil;
import com.nd.hy.android.elearning.util.ImageSizeUtil;
import com.nd.hy.android.elearning.view.study.EleStudyMineOnClickListener;

import java.util.List;

public class EleStudyMineReviewRVAdapter extends com.daimajia.swipe.adapters.RecyclerSwipeAdapter<RecyclerView.ViewHolder> {

    /**
     * Used to inflate both row layouts and to resolve strings and colours while binding.
     */
    private Context mContext;
    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder; the two must stay distinct.
     */
    final int VIEW_TYPE_ITEM = 1;
    final int VIEW_TYPE_LOAD_MORE = 2;

    /**
     * Shared with the caller by reference; item rows read it by adapter position, so its indexes
     * must match the positions being bound.
     */
    private List<EleStudyMineItem> dataList;
    private EleStudyMineOnClickListener click;
    /**
     * Position whose swipe menu is currently open, or -1 when none; written by SwipeListener and
     * read by the row click handler.
     */
    private int openItemPosition = -1;
    // 0 loading, 1 error, 2 no more data, 3 hidden
    private int mBottomState = 3;

    /**
     * Swipe item manager from the swipe library; bind registers each row with it, and the row
     * click handler calls closeAllItems on it.
     */
    protected com.daimajia.swipe.implments.SwipeItemRecyclerMangerImpl mItemManger = new com.daimajia.swipe.implments.SwipeItemRecyclerMangerImpl(this);

    public EleStudyMineReviewRVAdapter(Context mContext, List<EleStudyMineItem> dataList, EleStudyMineOnClickListener click){
        this.mContext = mContext;
        this.dataList = dataList;
        this.click = click;
    }

    /**
     * Replaces the list reference only and does not notify the adapter, so the caller has to
     * trigger a refresh afterwards.
     */
    public void setData(List<EleStudyMineItem> dataList){
        this.dataList = dataList;
    }

    /**
     * Redraws only when the state really changes. The footer is always the last position because
     * getItemCount adds one, so with 5 items position 5 is refreshed.
     */
    public void setBottomState(int recycleState){
        if(mBottomState != recycleState){
            mBottomState = recycleState;
            notifyItemChanged(getItemCount() - 1);
        }
    }

    /**
     * Returns the footer state code last set, using the same values as bindLoadState.
     */
    public int getLoadState(){
        return mBottomState;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case VIEW_TYPE_ITEM:
                return new StudyViewHolder( LayoutInflater.from(mContext).
                        inflate(R.layout.ele_item_study_mine_review, parent, false));

            case VIEW_TYPE_LOAD_MORE:
                return new LoadMoreViewHolder( LayoutInflater.from(mContext).
                        inflate(R.layout.ele_lv_bottom_loading_layout, parent, false));

            // Any view type other than the two codes throws, so getItemViewType must only return
            // those codes.
            default:
                throw new RuntimeException("there is no type that matches the type "
                        + viewType + " + make sure your using types correctly");
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type stored on the holder decides the branch, so the holder cast below always
        // matches what onCreateViewHolder built.
        int type = holder.getItemViewType();
        switch (type) {
            case VIEW_TYPE_ITEM:
                // Safe indexing because item rows only occur at positions below dataList.size();
                // the footer takes the position equal to the size.
                EleStudyMineItem item = dataList.get(position);
                StudyViewHolder studyViewHolder = (StudyViewHolder)holder;
                studyViewHolder.bind(item, position);
                break;
            case VIEW_TYPE_LOAD_MORE:
                LoadMoreViewHolder loadMoreHolder = (LoadMoreViewHolder)holder;
                loadMoreHolder.bindLoadState(mBottomState);
                break;
        }

    }

    @Override
    public int getItemCount() {
        // One more than the data size for the footer row, so an empty list still shows 1 row, the
        // footer.
        return dataList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 items, positions 0 to 2 are items and position 3 is the footer.
        return position == dataList.size() ? VIEW_TYPE_LOAD_MORE : VIEW_TYPE_ITEM;
    }

    @Override
    public int getSwipeLayoutResourceId(int i) {
        return R.id.ele_study_mine_review_swipe;
    }

    class LoadMoreViewHolder extends RecyclerView.ViewHolder {

        LinearLayout loadMoreLayout;
        ProgressBar progressBar;
        TextView stateText;

        public LoadMoreViewHolder(View view) {
            super(view);
            loadMoreLayout = (LinearLayout) view.findViewById(R.id.ll_bottom_load_more);
            // A tap on the footer always reports a load-more request to the listener; the footer
            // state is not checked here.
            loadMoreLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    click.onBottomLoadMoreClick();
                }
            });
            progressBar = (ProgressBar) view.findViewById(R.id.loading_processbar);
            stateText = (TextView) view.findViewById(R.id.state);
        }

        public void bindLoadState(int bottomState) {
            System.out.println("bottomState---" + bottomState);
            // States 0 to 2 show the footer with a loading, failure or no-more-data text, and only
            // state 0 shows the spinner. Any other value changes nothing, so the views keep their
            // previous look.
            switch (bottomState) {
                case 0:
                    loadMoreLayout.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.VISIBLE);
                    stateText.setVisibility(View.VISIBLE);
                    stateText.setText(R.string.ele_listview_loading);
                    break;
                case 1:
                    loadMoreLayout.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    stateText.setVisibility(View.VISIBLE);
                    stateText.setText(R.string.ele_listview_loadfail);
                    break;
                case 2:
                    loadMoreLayout.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    stateText.setVisibility(View.VISIBLE);
                    stateText.setText(R.string.ele_listview_no_more_data);
                    break;
                case 3:
                    // INVISIBLE, rather than GONE, keeps the footer's space in the list while
                    // hiding it.
                    loadMoreLayout.setVisibility(View.INVISIBLE);
                    progressBar.setVisibility(View.GONE);
                    stateText.setVisibility(View.GONE);
                    break;
            }
        }
    }

    class StudyViewHolder extends RecyclerView.ViewHolder  {

        LinearLayout topLayout;
        SimpleDraweeView logoView;
        TextView titleText;
        TextView channelText;
        TextView lastText;
        TextView actionText;
        ImageView actionIcon;
        TextView totalHourText;
        ProgressBar userHourProgress;
        RelativeLayout lastCourseLayout;
        TextView statusText;
        Button cancelButton;
        SwipeLayout swipeLayout;



        public StudyViewHolder(View itemView) {
            super(itemView);
            swipeLayout = (SwipeLayout) itemView.findViewById(R.id.ele_study_mine_review_swipe);
            // Set once per holder, so tapping the surface of an open row closes its menu.
            swipeLayout.setClickToClose(true);

            topLayout = (LinearLayout) itemView.findViewById(R.id.ll_top);
            logoView = (SimpleDraweeView) itemView.findViewById(R.id.ele_course_logo);
            titleText = (TextView) itemView.findViewById(R.id.ele_course_title);
            channelText = (TextView) itemView.findViewById(R.id.ele_study_mine_channel);
            lastText = (TextView) itemView.findViewById(R.id.ele_study_mine_last);
            actionText = (TextView) itemView.findViewById(R.id.ele_study_mine_action);
            actionIcon = (ImageView) itemView.findViewById(R.id.ele_study_mine_action_icon);
            totalHourText = (TextView) itemView.findViewById(R.id.ele_study_mine_course_total_hour);
            userHourProgress = (ProgressBar) itemView.findViewById(R.id.ele_study_mine_course_user_hour);
            lastCourseLayout = (RelativeLayout) itemView.findViewById(R.id.rl_elelast_course);
            statusText = (TextView) itemView.findViewById(R.id.ele_study_mine_status);
            cancelButton = (Button) itemView.findViewById(R.id.ele_study_mine_review_cancel);
        }

        public void bind(final EleStudyMineItem item, int position) {
            // The listener keeps the position this row was bound at, which is the value it later
            // writes into openItemPosition.
            SwipeListener swipeListener = new SwipeListener(position);
            swipeLayout.addSwipeListener(swipeListener);
            titleText.setText(item.getTitle());
            // The total-hours text is filled from the item's pass hours, formatted through
            // HourUtil.
            totalHourText.setText(mContext.getResources().
                    getString(R.string.ele_study_mine_total_hour, HourUtil.doubleFormat(item.getPassHour())));
            userHourProgress.setProgress(item.getProgress());

            channelText.setText(getChannelName(item.getChannel()));

            statusText.setText(getStudyMineStatus(item.getStatus()));
            // Every row gets the same status colour, whatever the status value is.
            statusText.setTextColor(mContext.getResources().getColor(R.color.ele_color_19));


            // The tag holds the last logo URL shown in this recycled view, so the image is
            // reloaded only when the URL differs. Without it, rebinding the same item would start
            // the load again.
            if (logoView.getTag() == null || !logoView.getTag().toString().equals(item.getLogoUrl())) {
                logoView.setImageURI(Uri.parse(ImageSizeUtil.getItemImageUrl(mContext,
                        item.getLogoUrl())));
                logoView.setTag(item.getLogoUrl());
            }

            // When any menu is open (openItemPosition not -1), a tap only closes all menus. The
            // item click fires only when nothing is open, for example a tap on row 2 while row 0
            // is open just closes row 0.
            topLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(openItemPosition != -1){
                        mItemManger.closeAllItems();
                    }else{
                        click.onItemClick(item);
                    }
                }
            });

            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    click.cancelEnroll(item);
                }
            });

            // The channel picks the logo's placeholder background. A null channel would throw a
            // NullPointerException at contentEquals, here and in getChannelName.
            String channelType = item.getChannel();
            if(channelType.contentEquals("other")){
                logoView.setBackgroundResource(R.drawable.ele_default_2);
            }else if(channelType.contentEquals("job")){
                logoView.setBackgroundResource(R.drawable.ele_default_3);
            }else{
                logoView.setBackgroundResource(R.drawable.ele_default_1);
            }
            // Registered last so the manager can apply its stored open or closed state for this
            // position.
            mItemManger.bindView(itemView,position);
        }

        // Tracks which item currently has its swipe menu open
        class SwipeListener implements SwipeLayout.SwipeListener{

            int position;
            SwipeListener(int position){
                this.position = position;
            }

            @Override
            public void onStartOpen(SwipeLayout layout) {
            }

            @Override
            public void onOpen(SwipeLayout layout) {
                // Records this row as the open one, which the row click handler then checks.
                openItemPosition = position;
            }

            @Override
            public void onStartClose(SwipeLayout layout) {

            }

            @Override
            public void onClose(SwipeLayout layout) {
                // Clears the record only when it still points at this row, so closing an older row
                // does not erase a newer open row.
                if(openItemPosition == position) openItemPosition = -1;
            }

            @Override
            public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {

            }

            @Override
            public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {

            }
        }



    }

    /**
     * Maps the three known channel codes to localized names; any other code returns the literal
     * text "other", not a resource string.
     */
    public String getChannelName(String channel){
        String channelName = null;
        if(channel.contentEquals("train")){
            channelName = mContext.getString(R.string.ele_train_auth);
        }else if(channel.contentEquals("job")){
            channelName = mContext.getString(R.string.ele_career_planning);
        }else if(channel.contentEquals("other")){
            channelName = mContext.getString(R.string.ele_public_course);
        }else{
            channelName = "other";
        }
        return channelName;
    }

    /**
     * Maps status codes 1 to 8 to localized strings; any other code yields an empty status text.
     */
    public String getStudyMineStatus(int status){
        String statusName = "";

        switch (status){
            case 1://完成
                statusName = mContext.getString(R.string.ele_study_mine_status_completed);
                break;
            case 2://结束
                statusName = mContext.getString(R.string.ele_study_mine_status_finish);
                break;
            case 3://通过
                statusName = mContext.getString(R.string.ele_study_mine_status_pass);
                break;
            case 4://未通过
                statusName = mContext.getString(R.string.ele_study_mine_status_fail);
                break;
            case 5://学习中
                statusName = mContext.getString(R.string.ele_study_mine_status_study);
                break;
            case 6://确认中
                statusName = mContext.getString(R.string.ele_study_mine_status_comfirm);
                break;
            case 7://确认未通过
                statusName = mContext.getString(R.string.ele_study_mine_status_comfirm_reject);
                break;
            case 8://待支付
                statusName = mContext.getString(R.string.ele_study_mine_status_pay);
                break;
        }
        return statusName;
    }
}
