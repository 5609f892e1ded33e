/*
 * Hosts two pages in a ViewPager, a MyBarrierFragment at index 0 and an AllBarrierFragment at
 * index 1, which are switched either by two tab buttons or by swiping. Tab clicks and the
 * page-change listener both call the same pair of styling methods. The selected button turns
 * transparent with white text, while the other takes its tab drawable and pressed text color. A
 * local broadcast carrying ACTION_REFRESH_BARRIER_PROJECTS makes the index-0 fragment refresh; the
 * receiver is registered in initView and unregistered in onDestroy. inject builds a Dagger
 * component that injects this activity.
 */
package com.nd.sdp.android.gaming.activity;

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
import com.nd.sdp.android.gaming.fragment.AllBarrierFragment;
import com.nd.sdp.android.gaming.fragment.MyBarrierFragment;
import com.nd.sdp.android.gaming.presenter.BarrierProjectPresenter;
import com.nd.sdp.android.gaming.util.GamingTitleUtils;
import com.nd.sdp.android.gaming.view.adapter.MyPagerAdapter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * 闯关Activity
 */
public class BarrierProjectActivity extends BaseMvpActivity<BarrierProjectFragmentView, BarrierProjectPresenter> implements BarrierProjectView {
    public static final String TAG = "BarrierProjectActivity";
    /**
     * Only intents with this action lead RefreshReceiver to refresh the first page.
     */
    public static final String ACTION_REFRESH_BARRIER_PROJECTS = "ACTION_REFRESH_BARRIER_PROJECTS";
    /**
     * Order matters: RefreshReceiver casts index 0 to MyBarrierFragment, and handleNull jumps to
     * index 1.
     */
    private List<BaseMvpFragment> barrierFragmentList;
    private ViewPager mBarrierVp;
    private Button mMyBarrierTab;
    private Button mAllBarrierTab;
    private MyPagerChangeListener mMyOnPagerChangeListener;
    private RefreshReceiver mRefreshReceiver;
    private IntentFilter mIntentFilter;

    public BarrierProjectActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gtc_activity_barrier_project);
        initView();
    }

    @Override
    protected void onDestroy() {
        // Matches the registration made in initView, so that broadcasts stop reaching this
        // activity's fragments once it is destroyed.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRefreshReceiver);
        super.onDestroy();
    }

    public List<BaseMvpFragment> getBarrierFragmentList() {
        return barrierFragmentList;
    }

    public MyPagerChangeListener getMyOnPagerChangeListener() {
        return mMyOnPagerChangeListener;
    }

    //初始化View
    private void initView() {
        View titleView = findViewById(R.id.layout_barrier_project_layout);
        TextView titleTv = (TextView) titleView.findViewById(R.id.tv_title);
        titleTv.setText(getResources().getString(R.string.gtc_barrier_project));
        ((ImageView) titleView.findViewById(R.id.ib_back)).setVisibility(View.GONE);
        mBarrierVp = (ViewPager) findViewById(R.id.vp_mission);
        mMyBarrierTab = (Button) findViewById(R.id.bt_my_barrier_tab);
        mAllBarrierTab = (Button) findViewById(R.id.bt_all_barrier_tab);

        barrierFragmentList = new ArrayList<>();
        MyBarrierFragment myBarrierFragment = new MyBarrierFragment();
        // When the first page reports handleNull, the pager moves to page 1, and the page change
        // then restyles the tabs through onPageSelected.
        myBarrierFragment.setOnHandleNullListener(new MyBarrierFragment.OnHandleNullListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void handleNull() {
                mBarrierVp.setCurrentItem(1);
            }
        });
        barrierFragmentList.add(myBarrierFragment);//我的闯关
        barrierFragmentList.add(new AllBarrierFragment());//所有闯关

        // The adapter receives the two fragments and the tab titles read from the gtc_nav string
        // array.
        MyPagerAdapter myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), barrierFragmentList,
                GamingTitleUtils.getTabTitleArray(this, R.array.gtc_nav));
        mBarrierVp.setAdapter(myPagerAdapter);

        //首页button用于切换ViewPager，点击之后对应选项卡的标签颜色发生变化
        mMyBarrierTab.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // Styling is also applied here directly rather than being left to onPageSelected,
                // which ViewPager fires only when the page actually changes.
                mBarrierVp.setCurrentItem(0);
                onMyBarrierTab();
            }
        });
        mAllBarrierTab.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                mBarrierVp.setCurrentItem(1);
                onAllBarrierTab();
            }
        });
        mMyOnPagerChangeListener = new MyPagerChangeListener();
        // The listener is kept in a field and exposed by getMyOnPagerChangeListener;
        // setOnPageChangeListener replaces any listener set earlier.
        mBarrierVp.setOnPageChangeListener(mMyOnPagerChangeListener);

        mRefreshReceiver = new RefreshReceiver();
        mIntentFilter = new IntentFilter(ACTION_REFRESH_BARRIER_PROJECTS);
        // Registered only with the app-local LocalBroadcastManager, so only broadcasts sent
        // through it within this process arrive.
        LocalBroadcastManager.getInstance(this).registerReceiver(mRefreshReceiver, mIntentFilter);
    }

    /**
     * 我的闯关tab
     */
    private void onMyBarrierTab() {
        // Selected look for the first tab; the second tab gets its right-side drawable and the
        // pressed text color.
        mMyBarrierTab.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        mMyBarrierTab.setTextColor(getResources().getColor(android.R.color.white));
        mAllBarrierTab.setBackgroundResource(R.drawable.gtc_barrier_project_tab_right);
        mAllBarrierTab.setTextColor(getResources().getColor(R.color.gtc_barrier_tab_pressed_text_color));
    }

    public class RefreshReceiver extends BroadcastReceiver {
        public RefreshReceiver() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        //刷新我的闯关
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, "RefreshReceiver:onReceive");
            // The cast relies on page 0 being the MyBarrierFragment added in initView.
            if (ACTION_REFRESH_BARRIER_PROJECTS.equals(intent.getAction())) {
                ((MyBarrierFragment) barrierFragmentList.get(0)).refresh();
            }
        }
    }

    /**
     * 所有闯关tab
     */
    private void onAllBarrierTab() {
        // Mirror of onMyBarrierTab: the second tab looks selected, and the first gets its
        // left-side drawable.
        mAllBarrierTab.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        mAllBarrierTab.setTextColor(getResources().getColor(android.R.color.white));
        mMyBarrierTab.setBackgroundResource(R.drawable.gtc_barrier_project_tab_left);
        mMyBarrierTab.setTextColor(getResources().getColor(R.color.gtc_barrier_tab_pressed_text_color));
    }

    /**
     * Dagger２依赖注入
     */
    @Override
    public void inject(AppComponent appComponent) {
        // A new component is built on each call from the given app component, and it then injects
        // this activity's fields.
        GamingComponent gamingComponent = DaggerGamingComponent.builder()
                .appComponent(appComponent)
                .build();
        gamingComponent.inject(this);
    }

    //实现ViewPager滑动监听
    class MyPagerChangeListener implements ViewPager.OnPageChangeListener {

        MyPagerChangeListener() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            Log.d(TAG, "onPageScrolled");
        }

        @Override
        public void onPageSelected(int position) {
            // Only positions 0 and 1 exist; any other position leaves the tab styling unchanged.
            switch (position) {
                case 0:
                    onMyBarrierTab();
                    break;
                case 1:
                    onAllBarrierTab();
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            Log.d(TAG, "onPageScrollStateChanged");
        }
    }
}
