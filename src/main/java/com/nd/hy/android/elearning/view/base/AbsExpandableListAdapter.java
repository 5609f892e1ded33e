/*
 * Base for expandable list adapters over a list of groups. Subclasses supply the children, their
 * counts, the views and id stability; this class counts and fetches groups and gives ids by
 * position.
 */
package com.nd.hy.android.elearning.view.base;

import android.widget.BaseExpandableListAdapter;

import java.util.List;

/**
 * An expandable list adapter whose groups are a list of items; the subclass gives the children.
 */
public abstract class AbsExpandableListAdapter<G, C> extends BaseExpandableListAdapter {

    private List<G> mData;

    public AbsExpandableListAdapter(List<G> data) {
        mData = data;
    }

    public void setData(List<G> data) {
        // As with AbsBaseAdapter, replacing the list does not notify the ExpandableListView by
        // itself.
        mData = data;
    }

    public List<G> getData() {
        return mData;
    }

    @Override
    public int getGroupCount() {
        // A null list gives zero groups.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public G getGroup(int groupPosition) {
        return mData.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // A child's id is only its position, so ids repeat across groups and are unique only
        // within one group.
        return childPosition;
    }
}
