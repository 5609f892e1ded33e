/*
 * Flattens the search conditions into one run of grid cells, counting each condition's catalogs in
 * order, and locate turns a flat position back into a condition index and a catalog index. While
 * isHideMore holds only the first condition is counted; setShowAll widens the set and redraws.
 * Tapping a cell stores its index as that condition's selection, redraws, and reports the catalog
 * id to the listener.
 */
package com.nd.hy.android.elearning.view.course;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nd.hy.android.elearning.R;
import com.nd.hy.android.elearning.data.model.CatalogsItem;
import com.nd.hy.android.elearning.data.model.CourseSearchConditionItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The grid of the search conditions: each condition's catalogs in rows of three, the chosen one
 * of each marked. Until all are shown only the first condition's rows are.
 */
public class EleCourseConditionAdapter extends BaseAdapter {

    /** Told of the catalog chosen. */
    public interface OnSelectChangeListener {
        void OnSelectChangeListener(String id);
    }

    private final Context mContext;
    /**
     * Replaced, not copied, by setDatas; it starts empty so counting works before any data
     * arrives.
     */
    private List<CourseSearchConditionItem> mDatas = new ArrayList<>();
    private boolean mShowAll;
    private OnSelectChangeListener mListener;

    public EleCourseConditionAdapter(Context context) {
        mContext = context;
    }

    public void setDatas(List<CourseSearchConditionItem> datas) {
        mDatas = datas;
        notifyDataSetChanged();
    }

    public void setShowAll(boolean showAll) {
        mShowAll = showAll;
        notifyDataSetChanged();
    }

    /** True while some conditions are not shown. */
    public boolean isHideMore() {
        // With one condition or fewer nothing is hidden, so this is false even before
        // setShowAll(true).
        return !mShowAll && mDatas.size() > 1;
    }

    public void setOnSelectChangeListener(OnSelectChangeListener listener) {
        mListener = listener;
    }

    private List<CourseSearchConditionItem> shown() {
        return isHideMore() ? mDatas.subList(0, 1) : mDatas;
    }

    @Override
    public int getCount() {
        int count = 0;
        for (CourseSearchConditionItem item : shown()) {
            // A condition with null catalogs adds no cells.
            count += item.getCatalogs() == null ? 0 : item.getCatalogs().size();
        }
        return count;
    }

    /** The condition that holds the cell, and the catalog's place in it. */
    private int[] locate(int position) {
        List<CourseSearchConditionItem> shown = shown();
        for (int group = 0; group < shown.size(); group++) {
            int size = shown.get(group).getCatalogs() == null ? 0 : shown.get(group).getCatalogs().size();
            // Example: with conditions of 3 and 6 catalogs, position 5 is not below 3, drops to 2,
            // and lands on condition 1, catalog 2.
            if (position < size) {
                return new int[]{group, position};
            }
            position -= size;
        }
        // Reached only for a position at or past getCount().
        throw new IndexOutOfBoundsException();
    }

    @Override
    public CatalogsItem getItem(int position) {
        int[] at = locate(position);
        // Indexing mDatas works because the shown list is always a prefix of mDatas that starts at
        // index 0.
        return mDatas.get(at[0]).getCatalogs().get(at[1]);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.ele_grid_item_option, parent, false);
        }
        final int[] at = locate(position);
        final CourseSearchConditionItem condition = mDatas.get(at[0]);
        final CatalogsItem catalog = condition.getCatalogs().get(at[1]);
        TextView name = (TextView) convertView.findViewById(R.id.ele_option_name);
        name.setText(catalog.getTitle());
        // A cell is checked when its index equals the condition's selectPos, so each condition
        // marks at most one cell.
        boolean checked = condition.getSelectPos() == at[1];
        name.setTextColor(mContext.getResources().getColor(checked ? R.color.ele_color_7 : R.color.ele_color_1));
        // A cell with an empty id gets no background, whether checked or not.
        name.setBackgroundResource(TextUtils.isEmpty(catalog.getId()) ? 0 : checked ? R.drawable.ele_check_bg : R.drawable.ele_uncheck_bg);
        // A blank cell only fills out its row.
        convertView.setOnClickListener(TextUtils.isEmpty(catalog.getId()) ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is made anew on every bind, so a recycled convertView always acts
                // on the cell it was last bound to.
                condition.setSelectPos(at[1]);
                notifyDataSetChanged();
                if (mListener != null) {
                    mListener.OnSelectChangeListener(catalog.getId());
                }
            }
        });
        return convertView;
    }
}
