/*
 * An expandable-list adapter for the user's courses: each group is a StudyItem, and its children
 * are that item's course list. The group and child view methods reuse convertView and keep the
 * view holder in the view's tag, so inflation happens only for new views. Group rows show a
 * category label and an arrow that follows the expanded state. Child rows show the course title, a
 * resource summary built by getResource, the total hours and a percentage progress from
 * getProgress.
 */
package com.nd.hy.android.elearning.view.study.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nd.hy.android.elearning.R;
import com.nd.hy.android.elearning.data.model.CoursesItem;
import com.nd.hy.android.elearning.data.model.LearningType;
import com.nd.hy.android.elearning.data.model.ResourceType;
import com.nd.hy.android.elearning.data.model.ResourcesItem;
import com.nd.hy.android.elearning.data.model.StudyItem;
import com.nd.hy.android.elearning.util.ImageSizeUtil;
import com.nd.hy.android.elearning.view.base.AbsExpandableListAdapter;

import java.util.List;

/**
 * 我的课程 Adapter
 */
public class StudyMineCourseAdapter extends AbsExpandableListAdapter<StudyItem, CoursesItem> {

    /**
     * Used to inflate rows and to resolve resource strings and type names.
     */
    private Context mContext;

    public StudyMineCourseAdapter(Context context, List<StudyItem> data) {
        super(data);
        this.mContext = context;
    }

    /**
     * Returns 0 when there is no data or when the group has a null course list, so no child views
     * are requested in either case.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        if (isEmpty()) {
            return 0;
        }

        List<CoursesItem> list = super.getData().get(groupPosition).getCourses();
        return list == null ? 0 : list.size();
    }

    @Override
    public CoursesItem getChild(int groupPosition, int childPosition) {
        if (isEmpty()) {
            return null;
        }

        List<CoursesItem> list = super.getData().get(groupPosition).getCourses();
        return list == null ? null : list.get(childPosition);
    }

    @Override
    public boolean hasStableIds() {
        // IDs are not stable, so the list view can't keep expansion or selection state by ID
        // across data changes.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder viewHolder;
        // Inflated without a parent; the holder goes into the tag so later recycled views skip
        // findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.ele_exlv_item_group_study_mine_course, null);
            viewHolder = new GroupViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GroupViewHolder) convertView.getTag();
        }

        viewHolder.bind(getGroup(groupPosition), isExpanded);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        CourseViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.ele_exlv_item_children_study_mine_course, null);
            viewHolder = new CourseViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CourseViewHolder) convertView.getTag();
        }

        viewHolder.bind(getChild(groupPosition, childPosition));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * 获取课程资源文本
     *
     * @param list 资源数据集
     * @return 资源文本
     */
    private String getResource(List<ResourcesItem> list) {
        // Each entry adds its type name and a count phrase, with "/" only between entries, so two
        // entries give "A/B" without a trailing slash. An empty list gives an empty string.
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < list.size(); ++i) {
            ResourcesItem item = list.get(i);
            builder.append(ResourceType.getValue(mContext.getResources(), item.getType()));
            builder.append(mContext.getResources().getString(R.string.ele_study_mine_resource_unit, item.getCount()));
            if (i < list.size() - 1) {
                builder.append("/");
            }
        }

        return builder.toString();
    }

    /**
     * 计算课程学习进度
     *
     * @param item 一条人员课程数据
     * @return 学习进度
     */
    private int getProgress(CoursesItem item) {
        // A zero total returns 0 instead of dividing by zero. For example, 3 user hours out of 8
        // total gives 300 / 8, and the cast to int keeps 37.
        return item.getTotalHour() == 0 ? 0 : (int) (((item.getUserHour() * 100) / item.getTotalHour()));
    }

    /**
     * ExpandableListView 子项 ViewHolder
     */
    private class CourseViewHolder {

        SimpleDraweeView logoView;
        TextView titleText;
        TextView resourceText;
        TextView totalHourText;
        ProgressBar userHourProgress;

        public CourseViewHolder(View itemView) {
            initViews(itemView);
        }

        public void initViews(View itemView) {
            logoView = (SimpleDraweeView) itemView.findViewById(R.id.ele_course_logo);
            titleText = (TextView) itemView.findViewById(R.id.ele_course_title);
            resourceText = (TextView) itemView.findViewById(R.id.ele_study_mine_course_resource);
            totalHourText = (TextView) itemView.findViewById(R.id.ele_study_mine_course_total_hour);
            userHourProgress = (ProgressBar) itemView.findViewById(R.id.ele_study_mine_course_user_hour);
        }

        public void bind(CoursesItem item) {
            titleText.setText(item.getTitle());
            resourceText.setText(getResource(item.getResources()));
            totalHourText.setText(mContext.getResources().
                    getString(R.string.ele_study_mine_total_hour, item.getTotalHour()));
            userHourProgress.setProgress(getProgress(item));

            // The tag remembers the URL already shown, so a recycled row reloads the logo only
            // when the course's URL changed.
            if (logoView.getTag() == null || !logoView.getTag().toString().equals(item.getLogoUrl())) {
                logoView.setImageURI(Uri.parse(ImageSizeUtil.getItemImageUrl(mContext, item.getLogoUrl())));
                logoView.setTag(item.getLogoUrl());
            }
        }
    }

    /**
     * ExpandableListView 父类别项 ViewHolder
     */
    private class GroupViewHolder {

        TextView categoryText;
        ImageView arrowIcon;

        public GroupViewHolder(View itemView) {
            initViews(itemView);
        }

        public void initViews(View itemView) {
            categoryText = (TextView) itemView.findViewById(R.id.ele_study_mine_category);
            arrowIcon = (ImageView) itemView.findViewById(R.id.ele_study_mine_list_row);
        }

        public void bind(StudyItem item, boolean isExpanded) {
            // The header joins the localized learning type and the title with a full-width colon.
            categoryText.setText(LearningType.getValue(mContext.getResources(), item.getType()) + "：" + item.getTitle());

            // The arrow points up when the group is expanded and down when it is collapsed, and it
            // is reset on every bind because views are recycled.
            if (isExpanded) {
                arrowIcon.setImageResource(R.drawable.ele_list_arrow_up);
            } else {
                arrowIcon.setImageResource(R.drawable.ele_list_arrow_down);
            }
        }
    }

}
