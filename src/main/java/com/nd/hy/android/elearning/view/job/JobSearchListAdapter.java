/*
 * Fills ListView rows for found posts with the view-holder pattern: a new row is inflated with a
 * fresh JobSearchViewHolder, a reused row gets its holder back from the view's tag, and in both
 * cases populateView writes the item's title and description.
 */
package com.nd.hy.android.elearning.view.job;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.hy.android.elearning.R;
import com.nd.hy.android.elearning.data.model.JobSearchItem;
import com.nd.hy.android.elearning.util.TextUtil;
import com.nd.hy.android.elearning.view.base.AbsBaseAdapter;
import com.nd.hy.android.elearning.view.base.AbsViewHolder;

import java.util.List;

/**
 * The rows of the posts a search found: title and description.
 */
public class JobSearchListAdapter extends AbsBaseAdapter<JobSearchItem> {

    private final Context mContext;

    public JobSearchListAdapter(Context context, List<JobSearchItem> dataList) {
        super(dataList);
        mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        JobSearchViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.ele_list_item_job_search, parent, false);
            viewHolder = new JobSearchViewHolder(convertView);
        } else {
            // This depends on the tag that onBindView sets on the row view.
            viewHolder = (JobSearchViewHolder) convertView.getTag();
        }
        viewHolder.populateView(getItem(position));
        return convertView;
    }

    class JobSearchViewHolder extends AbsViewHolder<JobSearchItem> {
        TextView titleText;
        TextView descText;

        JobSearchViewHolder(View view) {
            super(view);
        }

        @Override
        public void onBindView(View itemView) {
            titleText = (TextView) itemView.findViewById(R.id.tv_job_search_title);
            descText = (TextView) itemView.findViewById(R.id.tv_job_search_desc);
            // The tag is what getView reads back for a recycled row; without it the cast there
            // gives null and populateView fails.
            itemView.setTag(this);
        }

        @Override
        public void populateView(JobSearchItem item) {
            titleText.setText(item.getTitle());
            // The description goes through TextUtil.setTextView with the adapter's context rather
            // than a plain setText.
            TextUtil.setTextView(mContext, descText, item.getDescription());
        }
    }
}
