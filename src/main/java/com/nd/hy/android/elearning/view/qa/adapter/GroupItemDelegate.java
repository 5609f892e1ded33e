/*
 * Binds the month header rows of a RecyclerView list whose items are a mixed list of Serializable
 * objects. A parent adapter asks isForViewType to pick this delegate for a position, then calls
 * onCreateViewHolder and onBindViewHolder. A tap on any header is passed on to the shared click
 * listener.
 */
package com.nd.hy.android.elearning.view.qa.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.hy.android.elearning.R;
import com.nd.hy.android.elearning.data.model.qa.EleQAMonthGroup;

import java.io.Serializable;
import java.util.List;

/**
 * The month header rows of the Q&A list: the month and its question count.
 */
public class GroupItemDelegate {

    /**
     * Set by the creator and returned unchanged by getViewType.
     */
    private int viewType;
    private CourseQaRvAdapter.CourseQaOnClickListener mClickListener;
    private LayoutInflater mInflater;
    private Context mContext;

    public GroupItemDelegate(int viewType, Context context, CourseQaRvAdapter.CourseQaOnClickListener clickListener) {
        this.viewType = viewType;
        this.mInflater = LayoutInflater.from(context);
        this.mClickListener = clickListener;
        this.mContext = context;
    }

    public int getViewType() {
        return viewType;
    }

    /**
     * Header rows are exactly the items that are EleQAMonthGroup instances.
     */
    public boolean isForViewType(List<Serializable> items, int position) {
        return items.get(position) instanceof EleQAMonthGroup;
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new GroupItemViewHolder(mInflater.inflate(R.layout.ele_qa_group_list_item, parent, false));
    }

    public void onBindViewHolder(List<Serializable> items, int position, RecyclerView.ViewHolder holder) {
        EleQAMonthGroup group = (EleQAMonthGroup) items.get(position);
        GroupItemViewHolder vh = (GroupItemViewHolder) holder;
        vh.monthText.setText(group.getMonth());
        // The count is formatted into the month question amount string resource.
        vh.amountText.setText(mContext.getString(R.string.ele_qa_month_question_amount, group.getQuestionAmount()));
        // The listener is set again on every bind because holders are reused. It reports the tap
        // without the position or the group.
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mClickListener.onGroupClick();
            }
        });
    }

    /**
     * Finds the two text views once per holder, so later binds do not search the layout again.
     */
    class GroupItemViewHolder extends RecyclerView.ViewHolder {
        TextView monthText;
        TextView amountText;

        GroupItemViewHolder(View itemView) {
            super(itemView);
            monthText = (TextView) itemView.findViewById(R.id.ele_qa_group_list_item_month_tv);
            amountText = (TextView) itemView.findViewById(R.id.ele_qa_group_list_item_amount_tv);
        }
    }
}
