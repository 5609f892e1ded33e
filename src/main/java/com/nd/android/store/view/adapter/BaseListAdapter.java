/*
 * A BaseAdapter over a list held in mDatas; subclasses build the row views, and addData and
 * removeAllData notify the view after each change.
 */
package com.nd.android.store.view.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over a list of items that rows are added to and cleared from.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> mDatas;

    public BaseListAdapter(Context context, List<T> datas) {
        mContext = context;
        // A given list is used as is, not copied, so changes the caller makes to it show up in the
        // adapter; a null list becomes an empty one.
        mDatas = datas == null ? new ArrayList<T>() : datas;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so ids are not stable across changes to the data.
        return position;
    }

    public void addData(List<T> list) {
        // A null list is ignored and causes no redraw.
        if (list != null) {
            mDatas.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void removeAllData() {
        mDatas.clear();
        notifyDataSetChanged();
    }
}
