/*
 * Backs an ExpandableListView of course filter conditions. Each group is one
 * CourseSearchConditionItem: a title row with an arrow, plus a single child row holding a GridView
 * of that group's CatalogsItem options. Clicking the arrow expands or collapses the group through
 * the list view given to the constructor, using the position and state stored in the arrow's tag.
 * Tapping a grid option highlights it and writes the position back with setSelectPos. Each bind
 * builds a new CourseOptionAdapter from that stored position, so the choice survives view
 * recycling.
 */
package com.nd.hy.android.elearning.view.course;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hy.android.elearning.R;
import com.nd.hy.android.elearning.data.model.CatalogsItem;
import com.nd.hy.android.elearning.data.model.CourseSearchConditionItem;
import com.nd.hy.android.elearning.view.base.AbsExpandableListAdapter;

import java.util.List;

/**
 * Description :  课程筛选的可伸缩ListView数据适配器
 */
public class CourseFilterAdatper extends AbsExpandableListAdapter<CourseSearchConditionItem, CatalogsItem> {

    private Context mContext;
    /**
     * Kept so the arrow click handler can call expandGroup and collapseGroup itself.
     */
    private ExpandableListView mExlvCourseFilter;

    /**
     * 构造方法
     */
    public CourseFilterAdatper(
            Context context,
            ExpandableListView exlvCourseFilter,
            List<CourseSearchConditionItem> data) {
        super(data);

        this.mContext = context;
        this.mExlvCourseFilter = exlvCourseFilter;
    }

    /**
     * 获取某一组中包含的子对象数量
     */
    @Override public int getChildrenCount(int groupPosition) {
        // One child row per group, however many catalogs the group has, because that row shows
        // every option in a grid. It is 0 only when isEmpty reports no data.
        return isEmpty() ? 0 : 1;
    }

    /**
     * 获取某一组中的子对象
     */
    @Override public CatalogsItem getChild(int groupPosition, int childPosition) {
        // With a child count of 1, only childPosition 0 is asked for, so this returns the group's
        // first catalog.
        return isEmpty() ? null : getData().get(groupPosition).getCatalogs().get(childPosition);
    }

    /**
     * 是否拥有稳定的ID
     */
    @Override public boolean hasStableIds() {
        // false tells the list view that item IDs cannot be used to keep track of rows across data
        // changes.
        return false;
    }

    /**
     * Group关闭
     */
    @Override public void onGroupCollapsed(int groupPosition) {
        super.onGroupCollapsed(groupPosition);
    }

    /**
     * Group展开
     */
    @Override public void onGroupExpanded(int groupPosition) {
        super.onGroupExpanded(groupPosition);
    }

    /**
     * Group视图
     */
    @Override public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder viewHolder;
        if (null == convertView) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.ele_exlv_item_group_course_filter, null);
            viewHolder = new GroupViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GroupViewHolder) convertView.getTag();
        }
        // bind runs for new and recycled views alike, so a reused row gets the current group's
        // title plus a fresh tag and listener.
        viewHolder.bind(getGroup(groupPosition), isExpanded, groupPosition);
        return convertView;
    }

    /**
     * 子对象视图
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder viewHolder;
        if (null == convertView) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.ele_exlv_item_children_course_filter, null);
            viewHolder = new ChildViewHolder(convertView, groupPosition);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ChildViewHolder) convertView.getTag();
        }

        // Example: a row first created for group 0 and recycled for group 2 must read and write
        // group 2's selectPos.
        viewHolder.groupIndex = groupPosition;
        viewHolder.bindOptions(getGroup(groupPosition).getCatalogs());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * 展开合起视图
     */
    private class GroupViewHolder {
        private TextView titleView;
        private ImageView arrowView;

        public GroupViewHolder(View convertView) {
            bindViews(convertView);
        }

        public void bindViews(View convertView) {
            titleView = (TextView) convertView.findViewById(R.id.ele_tv_course_filter_name);
            arrowView = (ImageView) convertView.findViewById(R.id.ele_course_filter_list_row);
        }

        public void bind(CourseSearchConditionItem group, boolean isExpanded, int position) {
            titleView.setText(group.getTitle());
            // Position and state are packed as "position&expanded", e.g. "2&false". The listener
            // reads them from the view rather than capturing them.
            arrowView.setTag(position + "&" + isExpanded);
            arrowView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    // For the tag "2&false", this gives group 2, not expanded, so the else branch
                    // shows the up arrow and expands group 2. The tag changes only when bind runs
                    // again.
                    String[] tags = v.getTag().toString().split("&");
                    int position = Integer.valueOf(tags[0]);
                    boolean isExpanded = Boolean.valueOf(tags[1]);
                    if (isExpanded) {
                        arrowView.setImageResource(R.drawable.ele_list_arrow_down);
                        mExlvCourseFilter.collapseGroup(position);
                    } else {
                        arrowView.setImageResource(R.drawable.ele_list_arrow_up);
                        mExlvCourseFilter.expandGroup(position);
                    }
                }
            });
        }
    }

    /**
     * 子对象列表视图
     */
    private class ChildViewHolder {
        private GridView gridView;
        private int groupIndex;

        public ChildViewHolder(View convertView, int groupIndex) {
            // The group index is set when the holder is created and updated on every bind; it is
            // used for selection lookup and write-back.
            this.groupIndex = groupIndex;
            bindViews(convertView);
        }

        public void bindViews(View convertView) {
            gridView = (GridView) convertView.findViewById(R.id.ele_gv_course_filter_option);
        }

        public void bindOptions(List<CatalogsItem> ds) {
            // A new option adapter is created on every bind and seeded with the group's stored
            // selection. The highlight therefore comes from the model, not from the recycled view.
            CourseOptionAdapter adapter = new CourseOptionAdapter(mContext, ds,
                    getGroup(groupIndex).getSelectPos());
            gridView.setAdapter(adapter);

            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The tapped cell's tag is the option adapter's ViewHolder. select updates the
                    // on-screen highlight, and setSelectPos stores it for the next bindOptions.
                    CourseOptionAdapter.ViewHolder viewHolder = (CourseOptionAdapter.ViewHolder) view.getTag();
                    viewHolder.select(position);
                    // groupIndex is read when the click happens, so a holder rebound to another
                    // group writes to that group.
                    getGroup(groupIndex).setSelectPos(position);
                }
            });
        }
    }
}
