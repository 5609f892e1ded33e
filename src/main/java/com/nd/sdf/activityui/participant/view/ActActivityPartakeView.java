/*
 * Shows an activity's participants as plain rows in a LinearLayout rather than a ListView: an
 * observer on the adapter rebuilds every row through getView on each change. A load fetches the
 * users on the io scheduler, hands them to the adapter on the main thread, then asks ActUserUtil
 * to fill in names from its cache. A failure empties the list.
 */
package com.nd.sdf.activityui.participant.view;

import android.app.Activity;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.sdf.activityui.R;
import com.nd.sdf.activityui.participant.adapter.ActActivityPartakeAdapter;
import com.nd.sdf.activityui.utils.ActUserUtil;
import com.nd.sdp.entiprise.activity.sdk.ActivityOperator;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The part of an activity's detail that shows who takes part in it (the first 20).
 */
public class ActActivityPartakeView extends LinearLayout {

    private static final int LIMIT = 20;

    private final ActActivityPartakeAdapter mAdapter = new ActActivityPartakeAdapter();
    private final LinearLayout mUsers;
    private final TextView mTitle;
    private final ActUserUtil mUserUtil = new ActUserUtil();
    private Subscription mSubscription;

    public ActActivityPartakeView(Activity activity) {
        super(activity);
        setOrientation(VERTICAL);
        LayoutInflater.from(activity).inflate(R.layout.act_view_partake, this, true);
        mTitle = (TextView) findViewById(R.id.tv_partake_title);
        mUsers = (LinearLayout) findViewById(R.id.ll_partake_users);
        // Every notifyDataSetChanged rebuilds all rows with a null convertView, so no row is ever
        // reused.
        mAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                mUsers.removeAllViews();
                for (int i = 0; i < mAdapter.getCount(); i++) {
                    mUsers.addView(mAdapter.getView(i, null, mUsers));
                }
            }
        });
    }

    /** Shows how many take part of how many may. */
    public void setParam(ActivityModule activity) {
        // Formats act_partake_title with getJoin_num().
        mTitle.setText(getContext().getString(R.string.act_partake_title, activity.getJoin_num()));
    }

    public void doGetActivityUsersTask(final String activityId) {
        // Cancels any earlier load, so its late result cannot replace this one.
        onDestroy();
        mSubscription = Observable.fromCallable(() -> ActivityOperator.instance().getActivityUsers(activityId, 0, LIMIT, null))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // setData notifies the observer, which lays out the rows before any names are
                    // filled in.
                    mAdapter.setData(result == null ? null : result.getItems());
                    // Runs after setData, so the adapter already holds the new users when their
                    // names are looked up.
                    mUserUtil.setUserFromCache(mAdapter);
                }, throwable -> mAdapter.setData(null));
    }

    public void onDestroy() {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
