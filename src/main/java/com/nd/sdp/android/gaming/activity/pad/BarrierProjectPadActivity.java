/*
 * Tablet screen holding a two-page ViewPager, with two buttons acting as tabs. Page 0 is
 * MyBarrierPadFragment and page 1 is AllBarrierPadFragment. Tab clicks and page changes both call
 * onMyBarrierTab or onAllBarrierTab, so the button styling follows the shown page. When the first
 * fragment fires its OnHandleNullListener, the pager switches to page 1. An
 * ACTION_REFRESH_BARRIER_PROJECTS local broadcast calls refresh on the first fragment; the
 * receiver is registered in initView and unregistered in onDestroy.
 */
package com.nd.sdp.android.gaming.activity.pad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.sdp.android.gaming.R;
import com.nd.sdp.android.gaming.base.BaseMvpActivity;
import com.nd.sdp.android.gaming.base.BaseMvpFragment;
import com.nd.sdp.android.gaming.contract.BarrierProjectFragmentView;
import com.nd.sdp.android.gaming.contract.BarrierProjectView;
import com.nd.sdp.android.gaming.di.AppComponent;
import com.nd.sdp.android.gaming.di.component.DaggerGamingComponent;
import com.nd.sdp.android.gaming.di.component.GamingComponent;
import com.nd.sdp.android.gaming.fragment.pad.AllBarrierPadFragment;
import com.nd.sdp.android.gaming.fragment.pad.MyBarrierPadFragment;
import com.nd.sdp.android.gaming.presenter.BarrierProjectPresenter;
import com.nd.sdp.android.gaming.util.GamingTitleUtils;
import com.nd.sdp.android.gaming.view.adapter.MyPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class BarrierProjectPadActivity extends BaseMvpActivity<BarrierProjectFragmentView, BarrierProjectPresenter> implements BarrierProjectView {
    public static final String TAG = "ProjectPadActivity";
    /**
     * Action other code can broadcast locally to make the "my barriers" page refresh.
     */
    public static final String ACTION_REFRESH_BARRIER_PROJECTS = "ACTION_REFRESH_BARRIER_PROJECTS";
    private ViewPager mBarrierVp;
    private Button mMyBarrierTab;
    private Button mAllBarrierTab;
    /**
     * Order matters: index 0 is the "my" fragment and index 1 the "all" fragment. The tab buttons,
     * the page listener and RefreshReceiver all rely on it.
     */
    private List<BaseMvpFragment> barrierFragmentList;
    private MyOnPagerChangeListener mMyOnPagerChangeListener;
    private IntentFilter mIntentFilter;
    private RefreshReceiver mRefreshReceiver;

    public BarrierProjectPadActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gtc_activity_barrier_project_pad);
        initView();
    }

    @Override
    protected void onDestroy() {
        // The null check skips unregistering if initView never created the receiver.
        if (mRefreshReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mRefreshReceiver);
        }
        super.onDestroy();
    }

    /**
     * Returns the live list used by the pager adapter, not a copy.
     */
    public List<BaseMvpFragment> getBarrierFragmentList() {
        return barrierFragmentList;
    }

    public MyOnPagerChangeListener getMyOnPagerChangeListener() {
        return mMyOnPagerChangeListener;
    }

    private void initView() {
        //设置标题
        View titleView = findViewById(R.id.layout_barrier_project_layout);
        // The title and back views are looked up inside the included title layout. On this screen
        // the back button is hidden.
        TextView titleTv = (TextView) titleView.findViewById(R.id.tv_title);
        titleTv.setText(getResources().getString(R.string.gtc_barrier_project));
        ImageView backIv = (ImageView) titleView.findViewById(R.id.ib_back);
        backIv.setVisibility(View.GONE);

        mBarrierVp = (ViewPager) findViewById(R.id.vp_mission);
        mMyBarrierTab = (Button) findViewById(R.id.bt_my_barrier_tab);
        mAllBarrierTab = (Button) findViewById(R.id.bt_all_barrier_tab);

        barrierFragmentList = new ArrayList<>();
        MyBarrierPadFragment myBarrierFragment = new MyBarrierPadFragment();
        myBarrierFragment.setOnHandleNullListener(new MyBarrierPadFragment.OnHandleNullListener() {
            @Override
            public void handleNull() {
                // Index 1 is the AllBarrierPadFragment page.
                mBarrierVp.setCurrentItem(1);

            }
        });
        barrierFragmentList.add(myBarrierFragment);
        barrierFragmentList.add(new AllBarrierPadFragment());
        // The adapter takes the fragment list and the titles from the gtc_nav array; both are
        // expected to be in the same order.
        MyPagerAdapter myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), barrierFragmentList, GamingTitleUtils.getTabTitleArray(this, R.array.gtc_nav));
        mBarrierVp.setAdapter(myPagerAdapter);

        mMyBarrierTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The style is applied directly as well as through the page listener. ViewPager
                // does not report a selection when the requested page is already shown.
                mBarrierVp.setCurrentItem(0);
                onMyBarrierTab();
            }
        });
        mAllBarrierTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBarrierVp.setCurrentItem(1);
                onAllBarrierTab();
            }
        });

        mMyOnPagerChangeListener = new MyOnPagerChangeListener();
        // Listener kept in a field so getMyOnPagerChangeListener can hand it out.
        mBarrierVp.setOnPageChangeListener(mMyOnPagerChangeListener);

        //注册广播接收器
        mRefreshReceiver = new RefreshReceiver();
        mIntentFilter = new IntentFilter();
        mIntentFilter.addAction(ACTION_REFRESH_BARRIER_PROJECTS); //只有持有相同的action的接受者才能接收此广播
        LocalBroadcastManager.getInstance(this).registerReceiver(mRefreshReceiver, mIntentFilter);
    }

    //我的任务方法
    private void onMyBarrierTab() {
        // The selected tab turns transparent with white text, and the other tab gets its side
        // drawable and pressed text color. onAllBarrierTab is the mirror image.
        mMyBarrierTab.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        mMyBarrierTab.setTextColor(getResources().getColor(android.R.color.white));
        mAllBarrierTab.setBackgroundResource(R.drawable.gtc_barrier_project_tab_right);
        mAllBarrierTab.setTextColor(getResources().getColor(R.color.gtc_barrier_tab_pressed_text_color));
    }

    private void onAllBarrierTab() {
        mAllBarrierTab.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        mAllBarrierTab.setTextColor(getResources().getColor(android.R.color.white));
        mMyBarrierTab.setBackgroundResource(R.drawable.gtc_barrier_project_tab_left);
        mMyBarrierTab.setTextColor(getResources().getColor(R.color.gtc_barrier_tab_pressed_text_color));
    }

    @Override
    public void inject(AppComponent appComponent) {
        GamingComponent gamingComponent = DaggerGamingComponent.builder()
                .appComponent(appComponent)
                .build();
        gamingComponent.inject(this);
    }

    /**
     * Only onPageSelected changes anything. Positions other than 0 and 1 are ignored.
     */
    public class MyOnPagerChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            Log.d(TAG, "onPageScrolled");
        }

        @Override
        public void onPageSelected(int position) {
            switch (position) {
                case 0: {
                    onMyBarrierTab();
                    break;
                }
                case 1: {
                    onAllBarrierTab();
                    break;
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            Log.d(TAG, "onPageScrollStateChanged");
        }

    }

    public class RefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, "RefreshReceiver:onReceive");
            if (ACTION_REFRESH_BARRIER_PROJECTS.equals(intent.getAction())) {
                // The cast holds only while index 0 of barrierFragmentList is the
                // MyBarrierPadFragment added in initView.
                MyBarrierPadFragment fragment = (MyBarrierPadFragment) barrierFragmentList.get(0);
                fragment.refresh();
            }
        }
    }

}
