/*
 * Lists a user's activities for one scope, using a process-wide cache keyed by uid and scope. A
 * cached list is shown at once; then a fresh one is fetched on the io scheduler, converted to the
 * Parcelable ActivityModule, cached and shown. setData and setUid must come before a load, because
 * rows are built by the given ICreateActivityItemView and the uid goes into both the request and
 * the key. A tap starts ActPartakeActivity with the activity and the uid.
 */
package com.nd.sdf.activityui.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.sdf.activity.module.activity.ActivityModule;
import com.nd.sdf.activityui.R;
import com.nd.sdf.activityui.ui.activity.ActPartakeActivity;
import com.nd.sdf.activityui.ui.view.interf.ICreateActivityItemView;
import com.nd.sdp.entiprise.activity.sdk.ActivityOperator;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModuleList;
import com.nd.sdp.entiprise.activity.sdk.base.ActParamGetActs;
import com.nd.smartcan.commons.util.language.Json2Std;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The activities of a user (the first 50 of the scope), rows made by the item view given; the
 * list of each user and scope last read shows at once while it is read again. A tap opens the
 * activity's detail for the user.
 */
public class ActMyActivityListView extends FrameLayout {

    private static final int LIMIT = 50;
    /**
     * Static, so it is shared by every instance and outlives the view; nothing ever removes an
     * entry.
     */
    private static final Map<String, List<ActivityModule>> CACHE = new ConcurrentHashMap<>();

    private final LinearLayout mList;
    private final TextView mEmpty;
    private Activity mActivity;
    private ICreateActivityItemView mItemView;
    /**
     * Stays 0 until setUid is called.
     */
    private long mUid;
    private Subscription mSubscription;

    public ActMyActivityListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.act_view_my_activity_list, this, true);
        mList = (LinearLayout) findViewById(R.id.ll_my_activity_list);
        mEmpty = (TextView) findViewById(R.id.tv_my_activity_empty);
    }

    public void setData(Activity activity, ICreateActivityItemView itemView) {
        mActivity = activity;
        mItemView = itemView;
    }

    public void setUid(long uid) {
        mUid = uid;
    }

    /** Shows the user's list of the scope ("scopeId", "scopeType") last read, and reads it again. */
    public void doGetCacheActivityListTask(HashMap<String, String> filters) {
        final ActParamGetActs params = new ActParamGetActs();
        // Offset and limit are sent as strings, and only the first page is requested.
        params.offset = "0";
        params.limit = String.valueOf(LIMIT);
        params.uid = String.valueOf(mUid);
        params.scope_id = filters.get("scopeId");
        params.scope_type = filters.get("scopeType");
        // E.g. uid 42, scope type "org" and scope id "7" give "42/org:7"; a missing filter appears
        // as "null" in the key.
        final String key = mUid + "/" + params.scope_type + ":" + params.scope_id;
        // Shows the last list read right away; the fetch below replaces it.
        if (CACHE.containsKey(key)) {
            show(CACHE.get(key));
        }
        // Cancels any earlier fetch, so its late result cannot overwrite this one.
        onDestroy();
        // The SDK's items are converted on the io thread, so show always receives the Parcelable
        // ActivityModule that the row tap puts in the Intent.
        mSubscription = Observable.<List<ActivityModule>>fromCallable(() -> toParcelable(ActivityOperator.instance().getMyActivities(params)))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    // Cached before it is shown, so any later load for the same user and scope
                    // starts with this list.
                    CACHE.put(key, list);
                    show(list);
                }, throwable -> {
                    // On failure a cached list stays on screen; without one, the empty text is
                    // shown.
                    if (!CACHE.containsKey(key)) {
                        show(new ArrayList<ActivityModule>());
                    }
                });
    }

    /**
     * A null list or null items yield an empty list, never null, so show can rely on isEmpty.
     */
    private static List<ActivityModule> toParcelable(ActivityModuleList list) {
        List<ActivityModule> modules = new ArrayList<>();
        if (list != null && list.getItems() != null) {
            for (Object item : list.getItems()) {
                modules.add(Json2Std.getObectMapper().convertValue(item, ActivityModule.class));
            }
        }
        return modules;
    }

    private void show(List<ActivityModule> activities) {
        mList.removeAllViews();
        // The empty text shows only when there are no rows.
        mEmpty.setVisibility(activities.isEmpty() ? VISIBLE : GONE);
        for (final ActivityModule activity : activities) {
            // Each row is created and bound by the item view from setData, so setData must have
            // been called first.
            View row = mItemView.createItemView(mList);
            mItemView.bindItemView(row, activity);
            row.setOnClickListener(v -> mActivity.startActivity(new Intent(mActivity, ActPartakeActivity.class)
                    .putExtra("activity", activity).putExtra("uid", mUid)));
            mList.addView(row);
        }
    }

    public void onDestroy() {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
