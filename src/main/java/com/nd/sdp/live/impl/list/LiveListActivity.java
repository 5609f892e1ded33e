/*
 * Loads the broadcasts once in onCreate on an io thread and fills a two-column grid on the main
 * thread; the empty label also shows the load failure. Separately, it asks the menu factory for
 * publish actions, keeps their count and rebuilds the options menu. onPrepareOptionsMenu adds the
 * publish submenu only when that count is positive and pushing is open. Both subscriptions end in
 * onDestroy, so no reply reaches a destroyed activity, and tapping an item opens its play page by
 * bid.
 */
package com.nd.sdp.live.impl.list;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.sdp.live.R;
import com.nd.sdp.live.core.base.model.comppage.impl.CompPage_GoLivePage;
import com.nd.sdp.live.core.base.titlemenu.LiveMainPageMenuFactory;
import com.nd.sdp.live.core.base.titlemenu.bean.IMenu;
import com.nd.sdp.live.core.list.dao.GetBroadcastListDao;
import com.nd.sdp.live.core.list.resp.BroadcastListResp;
import com.nd.sdp.live.core.play.entity.VideoLiveBroadcast;
import com.nd.sdp.live.impl.list.widget.SpacesItemDecoration;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The live component's main page: the broadcasts in two columns (a tap opens one), and in the
 * title bar the publish actions that other components offer (while pushing is open to the user).
 */
public class LiveListActivity extends AppCompatActivity {

    /**
     * get is called once with 0 and this size; no further page is ever requested.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * Backs the adapter and is changed only on the main thread, where notifyDataSetChanged runs.
     */
    private final List<VideoLiveBroadcast> mBroadcasts = new ArrayList<VideoLiveBroadcast>();
    private final LiveMainPageMenuFactory mMenuFactory = new LiveMainPageMenuFactory();
    private RecyclerView.Adapter<BroadcastHolder> mAdapter;
    private TextView mEmpty;
    private Subscription mLoad;
    private Subscription mMenu;
    /**
     * Count of publish actions; it stays 0 until registerMenu answers, so the submenu is hidden
     * until then.
     */
    private int mPublishActions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_activity_list);
        mEmpty = (TextView) findViewById(R.id.live_list_empty);
        RecyclerView list = (RecyclerView) findViewById(R.id.live_list_rv);
        // Two columns; the decoration gets the gap in pixels from the dimension resource.
        list.setLayoutManager(new GridLayoutManager(this, 2));
        list.addItemDecoration(new SpacesItemDecoration(getResources().getDimensionPixelSize(R.dimen.live_list_space)));
        mAdapter = new RecyclerView.Adapter<BroadcastHolder>() {
            @Override
            public BroadcastHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new BroadcastHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.live_item_broadcast, parent, false));
            }

            @Override
            public void onBindViewHolder(BroadcastHolder holder, int position) {
                holder.bind(mBroadcasts.get(position));
            }

            @Override
            public int getItemCount() {
                return mBroadcasts.size();
            }
        };
        list.setAdapter(mAdapter);
        mLoad = new GetBroadcastListDao().get(0, PAGE_SIZE).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BroadcastListResp>() {
                    @Override
                    public void call(BroadcastListResp resp) {
                        // A reply without items leaves the list empty, which shows the empty text.
                        if (resp.getItems() != null) {
                            mBroadcasts.addAll(resp.getItems());
                        }
                        mAdapter.notifyDataSetChanged();
                        // The text is set here because the error branch puts its failure text in
                        // the same view.
                        mEmpty.setText(R.string.live_list_empty);
                        mEmpty.setVisibility(mBroadcasts.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mEmpty.setText(R.string.live_list_load_fail);
                        mEmpty.setVisibility(View.VISIBLE);
                    }
                });
        mMenu = mMenuFactory.registerMenu().subscribe(new Action1<List<IMenu>>() {
            @Override
            public void call(List<IMenu> menus) {
                mPublishActions = menus.size();
                // Makes Android call onPrepareOptionsMenu again with the new count.
                invalidateOptionsMenu();
            }
        }, new Action1<Throwable>() {
            // Errors are ignored, so the count stays 0 and no publish menu appears.
            @Override
            public void call(Throwable throwable) {
            }
        });
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Cleared first because this runs after every invalidate; without it the submenu would be
        // added again each time.
        menu.clear();
        if (mPublishActions > 0 && mMenuFactory.isLivePushOpen()) {
            SubMenu more = menu.addSubMenu(R.string.live_menu_publish);
            mMenuFactory.onPrepareOptionsMenu(this, 0, more);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every selection goes to the factory first; the superclass still handles its own items.
        mMenuFactory.onOptionsItemSelected(this, item);
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Both subscriptions are set in onCreate, which must have completed before this runs.
        mLoad.unsubscribe();
        mMenu.unsubscribe();
        super.onDestroy();
    }

    /**
     * Same status order as the monitor: live, pause, unshow, and any other value as finished.
     */
    private static String status(Context context, VideoLiveBroadcast broadcast) {
        return context.getString(broadcast.isLiving() ? R.string.live_status_living : broadcast.isPause()
                ? R.string.live_status_pause : broadcast.isUnShow() ? R.string.live_status_unshow : R.string.live_status_finish);
    }

    private static class BroadcastHolder extends RecyclerView.ViewHolder {
        private final TextView mName;
        private final TextView mPresenter;
        private final TextView mStatus;

        BroadcastHolder(View view) {
            super(view);
            mName = (TextView) view.findViewById(R.id.live_item_name);
            mPresenter = (TextView) view.findViewById(R.id.live_item_presenter);
            mStatus = (TextView) view.findViewById(R.id.live_item_status);
        }

        void bind(final VideoLiveBroadcast broadcast) {
            mName.setText(broadcast.getName());
            mPresenter.setText(broadcast.getPresenter());
            mStatus.setText(status(itemView.getContext(), broadcast));
            // The listener is set again on each bind, so a recycled view opens the broadcast it
            // now shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The page id is built from the numeric bid as text.
                    AppFactory.instance().goPage(v.getContext(), CompPage_GoLivePage.getFullCmp(String.valueOf(broadcast.getBid())));
                }
            });
        }
    }
}
