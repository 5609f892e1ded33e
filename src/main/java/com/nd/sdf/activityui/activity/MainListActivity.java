/*
 * Shows one page of activities and a keyword search over them, in two RecyclerViews that swap
 * visibility. load fetches the first page through ActGetActivityListTask into mActivities. search
 * runs ActivitySearchProvider's observable into mResults and replaces any search under way. locate
 * records where the user is in ActActivityInstance, once per process. Both lists open an activity
 * through the same provider, and onDestroy stops the work and releases the provider.
 */
package com.nd.sdf.activityui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.nd.ent.EntToastUtil;
import com.nd.sdf.activityui.ActActivityInstance;
import com.nd.sdf.activityui.R;
import com.nd.sdf.activityui.base.BaseActivity;
import com.nd.sdf.activityui.business.task.ActGetActivityListTask;
import com.nd.sdf.activityui.business.task.interf.IActAsyncTaskCallback;
import com.nd.sdf.activityui.search.ActivitySearchProvider;
import com.nd.sdf.activityui.ui.view.impl.NormalActivityItemViewImp;
import com.nd.sdf.activityui.utils.ActMobClickAgentUtil;
import com.nd.sdf.activityui.utils.ActNoActTipsUtil;
import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModuleList;
import com.nd.sdp.entiprise.activity.sdk.lbs.AmpHelper;
import com.nd.sdp.entiprise.activity.sdk.lbs.model.Area;
import com.nd.sdp.entiprise.activity.sdk.search.model.ActSearchResult;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The list of activities (the first page of 20), with a search of them by keyword; a tap opens an
 * activity's detail. Where the user is gets located once, for the activities' area limits.
 */
public class MainListActivity extends BaseActivity {

    /**
     * Page size for both the list and the search. Both always ask from offset 0, so no more than
     * 20 rows are ever shown.
     */
    private static final int LIMIT = 20;

    /**
     * One helper creates and binds every row of the main list.
     */
    private final NormalActivityItemViewImp mItemView = new NormalActivityItemViewImp();
    private final ActivitySearchProvider mSearchProvider = new ActivitySearchProvider();
    private final List<ActivityModule> mActivities = new ArrayList<>();
    private final List<ActSearchResult> mResults = new ArrayList<>();
    private RecyclerView mList;
    private RecyclerView mSearchList;
    private TextView mTips;
    private EditText mKeyword;
    /**
     * Kept so that onDestroy can stop a list load or a search that is still running.
     */
    private ActGetActivityListTask mTask;
    private Subscription mSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_activity_main_list);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.act_main_list_title);
        toolbar.setNavigationIcon(R.drawable.act_ic_back);
        toolbar.setNavigationOnClickListener(v -> finish());
        toolbar.inflateMenu(R.menu.act_main_list_menu);
        // Whatever item is tapped, the menu opens the user's own sign-up list page.
        toolbar.setOnMenuItemClickListener(item -> {
            AppFactory.instance().getIApfPage().goPage(this, "cmp://com.nd.social.activitypro/myApplyList");
            return true;
        });
        mTips = (TextView) findViewById(R.id.tv_no_activity);
        mKeyword = (EditText) findViewById(R.id.et_act_search);
        mList = (RecyclerView) findViewById(R.id.rv_activity_list);
        mList.setLayoutManager(new LinearLayoutManager(this));
        mList.setAdapter(new ListAdapter());
        mSearchList = (RecyclerView) findViewById(R.id.rv_activity_search);
        mSearchList.setLayoutManager(new LinearLayoutManager(this));
        mSearchList.setAdapter(new SearchAdapter());
        findViewById(R.id.btn_act_search).setOnClickListener(v -> search());
        ActMobClickAgentUtil.goToActivity(this);
        // Locating starts before the list loads but runs on its own thread, and the load does not
        // wait for it.
        locate();
        load();
    }

    private void load() {
        mTask = new ActGetActivityListTask(ActivityModuleList.class, 0, LIMIT, new IActAsyncTaskCallback() {
            @Override
            public void onPreExecute() {
                mTips.setVisibility(View.GONE);
            }

            @Override
            public void onPostExecute(int code, String message, Object result) {
                // Old rows are dropped on every answer, so a failure shows an empty list with the
                // no-activity tip rather than stale rows.
                mActivities.clear();
                // Only a 200 that carries a list of items adds rows. A 200 with no items ends up
                // empty without a toast.
                if (code == 200 && result instanceof ActivityModuleList && ((ActivityModuleList) result).getItems() != null) {
                    mActivities.addAll(((ActivityModuleList) result).getItems());
                } else if (code != 200) {
                    EntToastUtil.show(MainListActivity.this, message);
                }
                mList.getAdapter().notifyDataSetChanged();
                // The tip was hidden in onPreExecute and comes back only when nothing was loaded.
                if (mActivities.isEmpty()) {
                    ActNoActTipsUtil.showNoActTips(ActNoActTipsUtil.NoActTipsType.NO_FILTER_TYPE, mTips);
                }
            }
        });
        mTask.execute();
    }

    /** Searches the activities for the keyword; an empty keyword shows the list again. */
    private void search() {
        // Trimmed, so a keyword made only of spaces counts as empty and shows the list again.
        final String keyword = mKeyword.getText().toString().trim();
        // A new search replaces the old one, and unsubscribing drops its pending results so they
        // cannot mix into the new ones.
        if (mSearch != null) {
            mSearch.unsubscribe();
        }
        // Results are cleared on every tap, including one with an empty keyword.
        mResults.clear();
        mSearchList.getAdapter().notifyDataSetChanged();
        if (TextUtils.isEmpty(keyword)) {
            mSearchList.setVisibility(View.GONE);
            mList.setVisibility(View.VISIBLE);
            return;
        }
        mList.setVisibility(View.GONE);
        mSearchList.setVisibility(View.VISIBLE);
        // The condition always asks for the first LIMIT results from offset 0, using the captured
        // final keyword.
        mSearch = mSearchProvider.getSearchObservable(new ISearchCondition() {
            @Override
            public String getKeyword() {
                return keyword;
            }

            @Override
            public int getOffset() {
                return 0;
            }

            @Override
            public int getCount() {
                return LIMIT;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(results -> {
            // Results may arrive in several batches, each appended in turn; the no-result toast
            // waits for completion.
            mResults.addAll(results);
            mSearchList.getAdapter().notifyDataSetChanged();
        }, throwable -> EntToastUtil.show(this, getString(R.string.act_str_request_fail)), () -> {
            // Runs only on completion, not after an error, so a failed search shows only the
            // failure toast.
            if (mResults.isEmpty()) {
                EntToastUtil.show(this, getString(R.string.act_search_none, keyword));
            }
        });
    }

    /** Locates the user once (on a thread of its own, the SDK's answer awaited there). */
    private void locate() {
        // Once areas are known for the process, later screens skip locating.
        if (ActActivityInstance.instance().getLocationAreas() != null) {
            return;
        }
        final AmpHelper helper;
        try {
            // Where the location helper cannot be loaded or set up, locating is skipped and no
            // areas are set.
            helper = AmpHelper.getInstance(this);
        } catch (RuntimeException | LinkageError e) {
            return;
        }
        // getAMapLocation waits for the SDK's answer, so it runs off the main thread.
        Thread thread = new Thread(() -> {
            AMapLocation location = helper.getAMapLocation();
            // Error code 0 means a successful fix. Any failure leaves the areas unset, so the next
            // list screen tries again.
            if (location != null && location.getErrorCode() == 0) {
                List<Area> areas = new ArrayList<>();
                // Names go from the widest area down, and empty ones are skipped, so a location
                // with no district gives three areas: country, province and city.
                for (String name : new String[]{location.getCountry(), location.getProvince(), location.getCity(),
                        location.getDistrict()}) {
                    if (!TextUtils.isEmpty(name)) {
                        areas.add(new Area(name));
                    }
                }
                // Setting new areas also drops the ids found for earlier ones.
                ActActivityInstance.instance().setLocationAreas(areas.toArray(new Area[0]));
            }
        }, "act-locate");
        // A daemon thread does not keep the process alive, and nothing stops it when the screen is
        // destroyed.
        thread.setDaemon(true);
        thread.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a list load still under way, drops any running search, then lets the provider
        // release what it holds.
        if (mTask != null) {
            mTask.cancel(true);
        }
        if (mSearch != null) {
            mSearch.unsubscribe();
        }
        mSearchProvider.onDestroy();
    }

    private class ListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Every row uses the helper's layout; the anonymous subclass is needed because
            // ViewHolder is abstract.
            return new RecyclerView.ViewHolder(mItemView.createItemView(parent)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final ActivityModule activity = mActivities.get(position);
            mItemView.bindItemView(holder.itemView, activity);
            // Taps go through the search provider, so both lists open an activity's detail the
            // same way.
            holder.itemView.setOnClickListener(v -> mSearchProvider.onItemClick(v.getContext(), activity.getActivityId()));
        }

        @Override
        public int getItemCount() {
            return mActivities.size();
        }
    }

    private class SearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemViewType(int position) {
            // The search list leaves view types, creation, binding and recycling to the provider,
            // which decides for each result.
            return mSearchProvider.getItemViewType(mResults.get(position));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return mSearchProvider.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            mSearchProvider.onBindViewHolder(holder, mResults.get(position));
        }

        @Override
        public void onViewRecycled(RecyclerView.ViewHolder holder) {
            mSearchProvider.onViewRecycled(holder);
        }

        @Override
        public int getItemCount() {
            return mResults.size();
        }
    }
}
