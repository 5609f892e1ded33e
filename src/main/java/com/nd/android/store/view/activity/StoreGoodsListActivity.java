/*
 * Fetches the shop's tags through a listener that can fire twice, first with cached data and then
 * with server data, and rebuilds the tabbed pager each time tags arrive. Every rebuild first
 * removes the fragments of the old adapter. GoodsListFragment pages report a pull-to-refresh
 * through onRefresh, which fetches the tags again and so rebuilds every page. Errors appear in the
 * empty text only while no page is shown; otherwise they appear as a toast.
 */
package com.nd.android.store.view.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.nd.android.store.R;
import com.nd.android.store.communication.listener.CacheDataRetrieveListener;
import com.nd.android.store.util.ToastUtil;
import com.nd.android.store.view.adapter.StoreGoodsPagerAdapter;
import com.nd.android.store.view.fragment.GoodsListFragment;
import com.nd.android.storesdk.ServiceFactory;
import com.nd.android.storesdk.bean.goods.GoodsTagList;

/**
 * The shop's goods list page: a tab for each of the shop's tags (the tags kept from the last
 * visit first, then the server's), each tab the goods of its tag.
 */
public class StoreGoodsListActivity extends AppCompatActivity implements GoodsListFragment.OnRefreshListener {

    private TabLayout mTabs;
    private ViewPager mPager;
    private TextView mEmptyTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_activity_goods_list);
        Toolbar toolbar = (Toolbar) findViewById(R.id.store_toolbar);
        toolbar.setTitle(R.string.store_goods_list);
        setSupportActionBar(toolbar);
        mTabs = (TabLayout) findViewById(R.id.store_goods_tabs);
        mPager = (ViewPager) findViewById(R.id.store_goods_pager);
        mEmptyTv = (TextView) findViewById(R.id.store_goods_empty);
        // The first tag fetch reuses the refresh path.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        ServiceFactory.INSTANCE.getGoodsService().getTags(new CacheDataRetrieveListener<GoodsTagList>(this) {
            // Returned from getCallBackLooperHandler so the callbacks run on the main thread,
            // where views may be touched.
            private final Handler mMain = new Handler(Looper.getMainLooper());

            @Override
            public void onCacheDataRetrieve(GoodsTagList data, boolean isExpired) {
                // Expired cached tags are still shown at once; the server data, when it arrives,
                // rebuilds the pager again.
                show(data);
            }

            @Override
            public void onServerDataRetrieve(GoodsTagList data) {
                show(data);
            }

            @Override
            public void onDealException(Exception e) {
                // An error goes into the empty text only when no adapter or no page exists yet, so
                // the tabs already shown stay visible.
                if (mPager.getAdapter() == null || mPager.getAdapter().getCount() == 0) {
                    mEmptyTv.setText(e.getMessage());
                    mEmptyTv.setVisibility(View.VISIBLE);
                } else {
                    ToastUtil.show(e);
                }
            }

            @Override
            public void done() {
            }

            @Override
            public Handler getCallBackLooperHandler() {
                return mMain;
            }
        });
    }

    private void show(GoodsTagList tags) {
        // A finishing activity or a missing list is ignored, leaving the previous tabs as they
        // are.
        if (isFinishing() || tags == null || tags.getItems() == null) {
            return;
        }
        if (mPager.getAdapter() != null) {
            // The adapter never removes its pages, so the shown ones go before a new adapter
            // builds its own; else it would find them added and show no page.
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            for (String tag : ((StoreGoodsPagerAdapter) mPager.getAdapter()).getStringFragmentMap()) {
                Fragment page = getSupportFragmentManager().findFragmentByTag(tag);
                if (page != null) {
                    transaction.remove(page);
                }
            }
            // commitNow runs the removals before setAdapter below; the state-loss variant keeps it
            // from throwing if the state has already been saved.
            transaction.commitNowAllowingStateLoss();
        }
        StoreGoodsPagerAdapter adapter = new StoreGoodsPagerAdapter(getSupportFragmentManager(), tags.getItems(), this);
        mPager.setAdapter(adapter);
        // setupWithViewPager creates one tab per page; the loop then replaces each tab with a
        // custom view and takes its name from the tag at the same index, assuming getCount equals
        // the number of tags.
        mTabs.setupWithViewPager(mPager);
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = (TextView) adapter.getTabView(this);
            tab.setText(tags.getItems().get(i).getName());
            mTabs.getTabAt(i).setCustomView(tab);
        }
        // Resets the text, because onDealException may have left an error message in it.
        mEmptyTv.setText(R.string.store_goods_empty);
        mEmptyTv.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
    }
}
