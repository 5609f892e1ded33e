/*
 * Base for list adapters kept over a List that is held as given, never copied. Subclasses supply
 * getView; counting, item lookup and ids by position are done here.
 */
package com.nd.hy.android.elearning.view.base;

import android.widget.BaseAdapter;

import java.util.List;

/**
 * A list adapter over a list of items.
 */
public abstract class AbsBaseAdapter<T> extends BaseAdapter {

    private List<T> mData;

    public AbsBaseAdapter(List<T> data) {
        mData = data;
    }

    public void setData(List<T> data) {
        // The list is only replaced; the caller must call notifyDataSetChanged afterwards for the
        // ListView to redraw.
        mData = data;
    }

    public List<T> getData() {
        return mData;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView asks for no items.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public T getItem(int position) {
        // No null guard here: ListView only asks for positions below getCount, which is 0 for a
        // null list.
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so an item's id changes when items before it are added or
        // removed.
        return position;
    }
}
