/*
 * Flattens every catalog of every search condition into one cell list that a grid shows. Each cell
 * is a pair of condition index and catalog index, so getItem and getView look the catalog up
 * through the stored conditions. Tapping a cell whose catalog has an id records that index as the
 * condition's selection, redraws, and passes the id to the listener. While show all is off and
 * there are more than six cells, the count is capped at six.
 */
package com.nd.hy.android.elearning.view.train;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nd.hy.android.elearning.R;
import com.nd.hy.android.elearning.data.model.CatalogsItem;
import com.nd.hy.android.elearning.data.model.TrainSearchConditionItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The catalog cells of the search conditions, three a row; a tap selects the cell in its
 * condition and reports the catalog id. Until "show all", only the first two rows show.
 */
public class EleConditionAdapter extends BaseAdapter {

    /** Told the catalog id chosen. */
    public interface OnSelectChangeListener {
        void OnSelectChangeListener(String catalog_id);
    }

    private static final int FOLDED_CELLS = 6;

    private final Context mContext;
    private final List<TrainSearchConditionItem> mConditions = new ArrayList<>();
    /**
     * Each entry is {conditionIndex, catalogIndex}; a condition with null catalogs adds no cells.
     */
    private final List<int[]> mCells = new ArrayList<>();
    private boolean mShowAll;
    private OnSelectChangeListener mListener;

    public EleConditionAdapter(Context context) {
        mContext = context;
    }

    /**
     * This takes effect at the next count; the adapter is not notified here.
     */
    public void setShowAll(boolean showAll) {
        mShowAll = showAll;
    }

    /**
     * This does not call notifyDataSetChanged, so a list already on screen must be refreshed by
     * the caller. Example: two conditions with 2 and 5 catalogs give 7 cells, {0,0} and {0,1},
     * then {1,0} through {1,4}.
     */
    public void setDatas(List<TrainSearchConditionItem> conditions) {
        mConditions.clear();
        mConditions.addAll(conditions);
        mCells.clear();
        for (int i = 0; i < conditions.size(); i++) {
            List<CatalogsItem> catalogs = conditions.get(i).getCatalogs();
            for (int j = 0; catalogs != null && j < catalogs.size(); j++) {
                mCells.add(new int[]{i, j});
            }
        }
    }

    /**
     * With 7 cells and show all off this is true and getCount reports 6; with exactly 6 cells it
     * is false and all 6 show.
     */
    public boolean isHideMore() {
        return !mShowAll && mCells.size() > FOLDED_CELLS;
    }

    public void setOnSelectChangeListener(OnSelectChangeListener listener) {
        mListener = listener;
    }

    @Override
    public int getCount() {
        return isHideMore() ? FOLDED_CELLS : mCells.size();
    }

    @Override
    public CatalogsItem getItem(int position) {
        int[] cell = mCells.get(position);
        return mConditions.get(cell[0]).getCatalogs().get(cell[1]);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.ele_item_condition, parent, false);
        }
        final int[] cell = mCells.get(position);
        final TrainSearchConditionItem condition = mConditions.get(cell[0]);
        final CatalogsItem catalog = getItem(position);
        TextView title = (TextView) view.findViewById(R.id.ele_tv_condition);
        title.setText(catalog.getTitle());
        // A cell shows as selected when its catalog index equals its condition's selectPos, so at
        // most one cell per condition is highlighted.
        title.setSelected(condition.getSelectPos() == cell[1]);
        // Cells whose catalog has no id get no click listener; passing null also clears a listener
        // left on a recycled view.
        view.setOnClickListener(catalog.getId() == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This replaces the condition's earlier choice, and the redraw moves the highlight
                // before the listener hears the new id.
                condition.setSelectPos(cell[1]);
                notifyDataSetChanged();
                if (mListener != null) {
                    mListener.OnSelectChangeListener(catalog.getId());
                }
            }
        });
        return view;
    }
}
