/*
 * Grid adapter that shows each catalog item's title and highlights one selected position with the
 * checked text color and background. The inner ViewHolder reads the adapter's context and selected
 * position, and its select method changes that position and redraws the grid.
 */
package com.nd.hy.android.elearning.view.course;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.hy.android.elearning.R;
import com.nd.hy.android.elearning.data.model.CatalogsItem;
import com.nd.hy.android.elearning.view.base.AbsBaseAdapter;
import com.nd.hy.android.elearning.view.base.AbsViewHolder;

import java.util.List;

public class CourseOptionAdapter extends AbsBaseAdapter<CatalogsItem> {

    private Context mContext;
    /**
     * Index of the highlighted item, set by the constructor or by ViewHolder.select. A value
     * outside the data range highlights nothing.
     */
    private int mSelPosition;

    public CourseOptionAdapter(Context context, List<CatalogsItem> data, int position) {
        super(data);
        mContext = context;
        mSelPosition = position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A recycled row gets its holder back from the view tag that onBindView stores.
        if (null == convertView) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.ele_grid_item_option, null);
            viewHolder = new ViewHolder(convertView);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // populateView resets the row to unchecked, so the selection test must follow it or the
        // selected row would lose its highlight.
        viewHolder.populateView(getItem(position));
        if (mSelPosition == position) {
            viewHolder.check();
        } else {
            viewHolder.uncheck();
        }
        return convertView;
    }

    public class ViewHolder extends AbsViewHolder<CatalogsItem> {

        private TextView tvName;

        public ViewHolder(View view) {
            super(view);
        }

        @Override
        public void onBindView(View v) {
            tvName = (TextView) v.findViewById(R.id.ele_option_name);
            v.setTag(this);
        }

        @Override
        public void populateView(CatalogsItem item) {
            tvName.setText(item.getTitle());
            uncheck();
        }

        public void check() {
            tvName.setTextColor(mContext.getResources().getColor(R.color.ele_color_7));
            tvName.setBackgroundResource(R.drawable.ele_check_bg);
        }

        public void uncheck() {
            tvName.setTextColor(mContext.getResources().getColor(R.color.ele_color_1));
            tvName.setBackgroundResource(R.drawable.ele_uncheck_bg);
        }

        public void select(int position) {
            // Changes the adapter-wide selection, not just this row, and redraws every row so the
            // previously selected one is unchecked.
            mSelPosition = position;
            notifyDataSetChanged();
        }
    }


}
