/*
 * Shows the user's barrier projects in a grid with pull-to-refresh and paging. The first load
 * starts once the view has been laid out, a pull calls refresh, and scrolling to the end asks the
 * presenter for more while pulling is switched off. Results come in through the
 * BarrierProjectFragmentView callbacks. setMyBarrier replaces the list and toggles the empty hint,
 * addMoreMyBarrier appends, and myBarrierStopRefresh clears the spinner and turns pulling back on.
 * The all-barrier callbacks of the same contract are left empty here.
 */
package com.nd.sdp.android.gaming.fragment.pad;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.sdp.android.gaming.R;
import com.nd.sdp.android.gaming.base.BaseMvpFragment;
import com.nd.sdp.android.gaming.contract.BarrierProjectFragmentView;
import com.nd.sdp.android.gaming.di.AppComponent;
import com.nd.sdp.android.gaming.di.component.DaggerGamingComponent;
import com.nd.sdp.android.gaming.di.component.GamingComponent;
import com.nd.sdp.android.gaming.model.dto.AllBarrierItem;
import com.nd.sdp.android.gaming.model.dto.MyBarrierItem;
import com.nd.sdp.android.gaming.presenter.BarrierProjectPresenter;
import com.nd.sdp.android.gaming.util.IntentPadUtils;
import com.nd.sdp.android.gaming.view.adapter.MyBarrierAdapter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的关卡
 */

public class MyBarrierPadFragment extends BaseMvpFragment<BarrierProjectFragmentView,BarrierProjectPresenter> implements BarrierProjectFragmentView {
    /**
     * Optional; when it is null, taps on the empty-list hint are ignored.
     */
    OnHandleNullListener mOnHandleNullListener;      //点击“没有关卡”事件
    /**
     * These listeners are created in initView and exposed through the getters below, which return
     * null until onCreateView has run.
     */
    ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener;
    SwipeRefreshLayout.OnRefreshListener mOnRefreshListener;
    RecyclerView.OnScrollListener mOnScrollListener;
    MyBarrierAdapter.OnRecyclerViewItemClickListener mOnRecyclerViewItemClickListener;

    LinearLayout mMyBarrierNullLayout;
    TextView mToAllBarrierTv;                     //我的关卡里没有关卡提示：点击进入全部关卡页面
    SwipeRefreshLayout mMyBarrierRefreshLayout;
    RecyclerView mMyBarrierRv;                    //我的关卡列表
    MyBarrierAdapter mMyBarrierAdapter;

    private final String TAG = "MyBarrierPadFragment";

    public MyBarrierPadFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Can be set before or after the view exists, because the click handler reads the field at tap
     * time.
     */
    public void setOnHandleNullListener(OnHandleNullListener onHandleNullListener) {
        mOnHandleNullListener = onHandleNullListener;
    }

    public interface OnHandleNullListener {
        public void handleNull();
    }

    public ViewTreeObserver.OnGlobalLayoutListener getOnGlobalLayoutListener(){
        return mOnGlobalLayoutListener;
    }
    public SwipeRefreshLayout.OnRefreshListener getOnRefreshListener(){
        return mOnRefreshListener;
    }
    public RecyclerView.OnScrollListener getOnScrollListener(){
        return mOnScrollListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.gtc_fragment_mission, container, false);
        initView(rootView);
        return rootView;
    }

    private void initView(final View v) {
        mMyBarrierNullLayout = (LinearLayout) v.findViewById(R.id.ll_my_barrier_null);
        mToAllBarrierTv = (TextView) v.findViewById(R.id.tv_barrier_to_all_barrier);
        mMyBarrierRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.srl_mission);
        mMyBarrierRefreshLayout.setSize(SwipeRefreshLayout.LARGE);
        mMyBarrierRefreshLayout.setColorSchemeResources(R.color.blue_light);
        mMyBarrierRv = (RecyclerView) v.findViewById(R.id.rv_mission);

        //"我的关卡"没有关卡的提示的点击事件，点击后进入"全部关卡"页面
        mToAllBarrierTv.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View view) {
                if (mOnHandleNullListener != null) {
                    mOnHandleNullListener.handleNull();
                }
            }
        });

        //设置"我的关卡"的adapter
        int itemColumns = getResources().getInteger(R.integer.gtc_project_columns_pad);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), itemColumns);
        mMyBarrierRv.setLayoutManager(layoutManager);
        // The adapter starts with an empty list; setMyBarrier and addMoreMyBarrier fill it.
        mMyBarrierAdapter = new MyBarrierAdapter(getActivity(), new ArrayList<MyBarrierItem>());
        mOnRecyclerViewItemClickListener = new MyBarrierAdapter.OnRecyclerViewItemClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onItemClick(View view, MyBarrierItem data) {
                // Opens the show screen for the tapped item, passing its barrierProject.
                IntentPadUtils.startBarrierShowActivity(getActivity(),data.barrierProject);
            }
        };
        mMyBarrierAdapter.setOnItemClickListener(mOnRecyclerViewItemClickListener);
        mMyBarrierRv.setAdapter(mMyBarrierAdapter);
        // The first fetch waits for the first global layout, so the spinner appears on a measured
        // view. The listener removes itself before anything else, so later layouts do not fetch
        // again.
        mOnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onGlobalLayout() {
                //只执行一次
                v.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                mMyBarrierRefreshLayout.setRefreshing(true);
                mPresenter.getMyBarrierList();
            }
        };
        v.getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);

        mOnRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onRefresh() {
                refresh();
            }
        };
        mMyBarrierRefreshLayout.setOnRefreshListener(mOnRefreshListener);

        mOnScrollListener = new RecyclerView.OnScrollListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                Log.d(TAG, "------>isSlideToBottom:" + isSlideToBottom(recyclerView));
                // While the list is at the bottom, each scroll callback asks for more and disables
                // pulling, so a full reload cannot start during paging. myBarrierStopRefresh or
                // setMyBarrierRefreshEnable turns pulling back on.
                if (isSlideToBottom(recyclerView)) {
                    mPresenter.loadMoreMyBarrierList();
                    mMyBarrierRefreshLayout.setEnabled(false);
                }
            }
        };
        mMyBarrierRv.addOnScrollListener(mOnScrollListener);
    }


    /**
     * Shows the spinner and reloads the whole list. The pull listener calls it, it is public, and
     * results arrive in setMyBarrier.
     */
    public void refresh(){
        mMyBarrierRefreshLayout.setRefreshing(true);
        mPresenter.getMyBarrierList();
    }

    /**
     * Returns true when the visible extent plus the scroll offset reaches the total range, and
     * false for a null view. Example: range 2000, extent 800 and offset 1200 give 2000 >= 2000, so
     * the list counts as at the bottom.
     */
    public boolean isSlideToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) return false;
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()
                >= recyclerView.computeVerticalScrollRange())
            return true;
        return false;
    }

    @Override
    public void inject(AppComponent appComponent) {
        GamingComponent gamingComponent =DaggerGamingComponent.builder()
                .appComponent(appComponent)
                .build();
        gamingComponent.inject(this);
    }

    @Override
    public void setMyBarrier(List<MyBarrierItem> myBarrierItemList) {
        mMyBarrierAdapter.setDataList(myBarrierItemList);
        if (myBarrierItemList.isEmpty()){
            mMyBarrierNullLayout.setVisibility(View.VISIBLE);
        }else{
            mMyBarrierNullLayout.setVisibility(View.GONE);
        }
        myBarrierStopRefresh();
    }

    @Override
    public void setAllBarrier(List<AllBarrierItem> allBarrierItemList) {
    }

    @Override
    public void getMyBarrierFailed() {
        Toast.makeText(getActivity(),getActivity().getResources().getString(R.string.gtc_get_my_barrier_failed),Toast.LENGTH_SHORT).show();
    }

    @Override
    public void getAllBarrierFailed() {
    }

    @Override
    public void myBarrierStopRefresh() {
        mMyBarrierRefreshLayout.setRefreshing(false);
        mMyBarrierRefreshLayout.setEnabled(true);
    }

    @Override
    public void allBarrierStopRefresh() {
    }

    @Override
    public void addMoreAllBarrier(List<AllBarrierItem> allBarrierItems) {
    }

    @Override
    public void addMoreMyBarrier(List<MyBarrierItem> myBarrierItems) {
        mMyBarrierAdapter.addDataList(myBarrierItems);
        myBarrierStopRefresh();
    }

    @Override
    public void setMyBarrierRefreshEnable() {
        mMyBarrierRefreshLayout.setEnabled(true);
    }

    @Override
    public void setAllBarrierRefreshEnable() {
    }
}
