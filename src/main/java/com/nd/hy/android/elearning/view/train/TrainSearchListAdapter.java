/*
 * Shows each train search result as one row with its title, reusing the intro course row layout;
 * the list it holds comes from the constructor and is an empty list by default.
 */
package com.nd.hy.android.elearning.view.train;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.hy.android.elearning.R;
import com.nd.hy.android.elearning.data.model.TrainSearchItem;
import com.nd.hy.android.elearning.view.base.AbsBaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a train search: one train a row.
 */
public class TrainSearchListAdapter extends AbsBaseAdapter<TrainSearchItem> {

    private final Context mContext;

    public TrainSearchListAdapter(Context context) {
        this(context, new ArrayList<TrainSearchItem>());
    }

    public TrainSearchListAdapter(Context context, List<TrainSearchItem> data) {
        super(data);
        mContext = context;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            // A recycled row is reused, and only its title is set again.
            view = LayoutInflater.from(mContext).inflate(R.layout.ele_list_item_intro_course, parent, false);
        }
        ((TextView) view.findViewById(R.id.ele_tv_intro_course_title)).setText(getItem(position).getTitle());
        return view;
    }
}
