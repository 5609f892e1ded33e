/*
 * Backs an expandable list in which each group is a recommend channel header (title plus a "more"
 * button) and each group has exactly one child row holding a horizontal RecyclerView of that
 * channel's contents. mScrollDistanceList keeps one horizontal scroll distance per group.
 * ScrollRecorder writes to it when the inner list reports a distance, and ChildViewHolder.bindData
 * reads it back, so a recycled child row restores the offset of the group it now shows. Drag and
 * idle states of the inner lists are posted on EventBus as "viewpager_scrolling". After the data
 * list changes size, call Notify so the distance list is rebuilt to match before the views rebind.
 */
package com.nd.hy.android.elearning.view.recommend.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.elearning.R;
import com.nd.hy.android.elearning.data.model.RecommendsContentsItem;
import com.nd.hy.android.elearning.data.model.RecommendsItem;
import com.nd.hy.android.elearning.view.recommend.presenter.EleRecommendOnClickListener;
import com.nd.hy.android.elearning.widget.AutoLeftJustifidRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class EleRecommendAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    private EleRecommendOnClickListener click;
    private List<RecommendsItem> data;
    /**
     * One entry per group, indexed by group position; it must have at least as many entries as
     * data or get/set by group position throws IndexOutOfBoundsException.
     */
    private List<Integer> mScrollDistanceList;//用户在固定item中滚动的距离

    /**
     * data must be non-null here because its size is read. The adapter keeps the caller's list
     * object, so changes the caller makes to that list are seen here.
     */
    public EleRecommendAdapter(Context context,
                               List<RecommendsItem> data, EleRecommendOnClickListener click) {
        mContext = context;
        this.data = data;
        this.click = click;

        mScrollDistanceList = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            mScrollDistanceList.add(0);

        }
    }

    /**
     * Rebuilds the distance list with one zero per current group, so every channel starts
     * unscrolled again, then refreshes the views.
     */
    public void Notify() {
        mScrollDistanceList = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            mScrollDistanceList.add(0);

        }
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each channel has a single child row that holds the whole horizontal list.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        GroupViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.ele_exlv_item_group_recommend_channel, null);
            viewHolder = new GroupViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            // Reused header views keep their holder in the view tag, so lookups by id happen only
            // once per inflated view.
            viewHolder = (GroupViewHolder) convertView.getTag();
        }
        viewHolder.bindData(data.get(groupPosition), isExpanded);
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        ChildViewHolder viewHolder;

        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.ele_exlv_item_child_recommend, null);
            viewHolder = new ChildViewHolder(convertView);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ChildViewHolder) convertView.getTag();
        }
        viewHolder.bindData(groupPosition);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private class GroupViewHolder {
        TextView channelNameTv;
        TextView moreTv;

        public GroupViewHolder(View view) {
            initViews(view);
        }

        public void initViews(View view) {
            channelNameTv = (TextView) view.findViewById(R.id.ele_tv_channel_name);
            moreTv = (TextView) view.findViewById(R.id.tv_more);
        }

        public void bindData(final RecommendsItem item, boolean isExpanded) {
            channelNameTv.setText(item.getTitle());
            // A new listener is set on every bind so a recycled header reports the item it
            // currently shows, not the one it was first built for.
            moreTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    click.onGroupMoreClick(item);
                }
            });
        }
    }

    private class ChildViewHolder {
        AutoLeftJustifidRecyclerView recyclerView;

        /**
         * Created on the first bind and then only refilled, so one inner adapter lives as long as
         * this row view.
         */
        EleRecommenRecyleAdapter adapter;
        /**
         * Built in initViews but attached to the RecyclerView only on the first bind, together
         * with the adapter.
         */
        LinearLayoutManager layoutManager;
        ScrollRecorder recordListener;
        ScrollStateListener scrollListener;

        public ChildViewHolder(View view) {
            initViews(view);
        }

        public void initViews(View view) {
            recyclerView = (AutoLeftJustifidRecyclerView) view.findViewById(R.id.ele_recommend_recyle);
            layoutManager = new LinearLayoutManager(mContext);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        }

        public void bindData(int groupPosition) {

            RecommendsItem recommendItem = data.get(groupPosition);
            List<RecommendsContentsItem> courses = data.get(groupPosition).getContents();
            if (adapter == null) {
                adapter = new EleRecommenRecyleAdapter(mContext, courses, recommendItem.getChannel(), click, groupPosition);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(adapter);
            } else {
                adapter.setData(courses, recommendItem.getChannel(), groupPosition);
            }
            // Added only once per holder; adding on every rebind would stack duplicate listeners
            // on the reused RecyclerView.
            if (scrollListener == null) {
                scrollListener = new ScrollStateListener();
                recyclerView.addOnScrollListener(scrollListener);
            }

            // The recorder is retargeted rather than replaced, so distances reported after a
            // rebind are stored under the group this row now shows.
            if (recordListener == null) {
                recordListener = new ScrollRecorder(groupPosition);
                recyclerView.setScrollRecordListner(recordListener);
            } else {
                recordListener.setPosition(groupPosition);
            }
            // Reads the saved offset for this group, treating a null entry as 0, and hands it to
            // the RecyclerView to restore.
            int scrollDistance = mScrollDistanceList.get(groupPosition) != null
                    ? mScrollDistanceList.get(groupPosition)
                    : 0;
            recyclerView.resetRecordDistance(scrollDistance);
        }
    }

    /**
     * DRAGGING posts true and IDLE posts false; SETTLING posts nothing, so the last posted value
     * stays true during a fling until the list comes to rest.
     */
    class ScrollStateListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                EventBus.postEvent("viewpager_scrolling", true);
            } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                EventBus.postEvent("viewpager_scrolling", false);

            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    }

    /**
     * Its position is mutable because the holder that owns it is reused across groups.
     */
    class ScrollRecorder implements AutoLeftJustifidRecyclerView.ScrollRecordListner {
        private int position;

        public ScrollRecorder(int groupPosition) {
            this.position = groupPosition;
        }

        public void setPosition(int groupPosition) {
            position = groupPosition;
        }

        @Override
        public void setRecord(int recordDistance, AutoLeftJustifidRecyclerView autoLeftJustifidRecyclerView) {
            // Overwrites the shared entry for the current group; a position outside the list makes
            // set throw.
            mScrollDistanceList.set(position, recordDistance);
        }
    }
}
