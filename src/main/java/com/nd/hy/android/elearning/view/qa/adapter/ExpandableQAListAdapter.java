/*
 * Backs an expandable list of questions grouped by month: each group row shows a month and its
 * question count, and each child row shows one question. Groups come from a list, and a group's
 * children are found in a second map keyed by that group's month string, so setData must supply
 * both together. Rows are inflated from the layouts given to the constructor and are reused when
 * the list passes back a recycled view.
 */
package com.nd.hy.android.elearning.view.qa.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hy.android.elearning.R;
import com.nd.hy.android.elearning.data.model.qa.EleQAMonthGroup;
import com.nd.hy.android.elearning.data.model.qa.EleQAQuestionFromCloud;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The Q&A list by month: a month row (month and question count) over that month's questions.
 */
public class ExpandableQAListAdapter extends BaseExpandableListAdapter {

    private final LayoutInflater mInflater;
    private final Context mContext;
    private final int mGroupLayout;
    private final int mChildLayout;
    /**
     * Empty until setData is called, so the counts are zero before the first data arrives.
     */
    private List<EleQAMonthGroup> mMonthGroups = new ArrayList<>();
    private Map<String, List<EleQAQuestionFromCloud>> mQuestionMap = new HashMap<>();

    public ExpandableQAListAdapter(Context context, @LayoutRes int groupLayout, @LayoutRes int childLayout) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mGroupLayout = groupLayout;
        mChildLayout = childLayout;
    }

    /**
     * Replaces both collections by reference and does not refresh the list, so the caller must
     * notify the adapter afterwards. Every group's month must be a key of the map.
     */
    public void setData(List<EleQAMonthGroup> monthGroups, Map<String, List<EleQAQuestionFromCloud>> questionMap) {
        mMonthGroups = monthGroups;
        mQuestionMap = questionMap;
    }

    @Override
    public int getGroupCount() {
        return mMonthGroups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Counts by the group's month key: a month whose map entry holds three questions shows
        // three child rows.
        return mQuestionMap.get(getGroup(groupPosition).getMonth()).size();
    }

    @Override
    public EleQAMonthGroup getGroup(int groupPosition) {
        return mMonthGroups.get(groupPosition);
    }

    @Override
    public EleQAQuestionFromCloud getChild(int groupPosition, int childPosition) {
        return mQuestionMap.get(getGroup(groupPosition).getMonth()).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are only positions and hasStableIds is false, so the list does not rely on them
        // across data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled row keeps its old content, and every field below is set again so no stale
        // text remains.
        if (convertView == null) {
            convertView = mInflater.inflate(mGroupLayout, parent, false);
        }
        EleQAMonthGroup group = getGroup(groupPosition);
        ((TextView) convertView.findViewById(R.id.ele_qa_group_list_item_month_tv)).setText(group.getMonth());
        ((TextView) convertView.findViewById(R.id.ele_qa_group_list_item_amount_tv))
                .setText(mContext.getString(R.string.ele_qa_month_question_amount, group.getQuestionAmount()));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(mChildLayout, parent, false);
        }
        EleQAQuestionFromCloud question = getChild(groupPosition, childPosition);
        ((TextView) convertView.findViewById(R.id.ele_qa_list_item_course_tv)).setText(question.getCourseName());
        ((TextView) convertView.findViewById(R.id.ele_qa_list_item_answer_amount_tv))
                .setText(question.getReplyAmount() + " " + mContext.getString(R.string.ele_study_qa_answer));
        ((TextView) convertView.findViewById(R.id.ele_qa_list_item_questioned_date_tv)).setText(question.getUniformCreatedDate());
        ((TextView) convertView.findViewById(R.id.ele_qa_list_item_question_content_tv)).setText(question.getDescription());
        ((ImageView) convertView.findViewById(R.id.ele_qa_list_item_my_question_iv))
                .setVisibility("1".equals(question.getQuestionerType()) ? View.VISIBLE : View.GONE);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
