/*
 * Tablet screen listing all barrier items in a grid, with pull-to-refresh and load-more when
 * scrolled to the bottom, acting as the view for BarrierProjectPresenter. initView wires the grid,
 * adapter and listeners; the first global layout pass starts the initial load, a swipe reloads the
 * list, and reaching the bottom asks for the next page while swipe refresh is disabled. The
 * presenter answers through setAllBarrier, addMoreAllBarrier, getAllBarrierFailed and
 * allBarrierStopRefresh. Tapping an item opens it through IntentPadUtils, and the my-barrier
 * callbacks do nothing here.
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
import com.nd.sdp.android.gaming.view.adapter.AllBarrierAdapter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class AllBarrierPadFragment extends BaseMvpFragment<BarrierProjectFragmentView, BarrierProjectPresenter> implements BarrierProjectFragmentView {

    private final String TAG = "AllBarrierPadFragment";

    SwipeRefreshLayout mAllBarrierRefreshLayout;

    RecyclerView mBarrierRv;

    AllBarrierAdapter mAllBarrierAdapter;

    AllBarrierAdapter.OnRecyclerViewItemClickListener mOnRecyclerViewItemClickListener;

    ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener;

    SwipeRefreshLayout.OnRefreshListener mOnRefreshListener;

    RecyclerView.OnScrollListener mOnScrollListener;

    public AllBarrierPadFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ViewTreeObserver.OnGlobalLayoutListener getOnGlobalLayoutListener() {
        return mOnGlobalLayoutListener;
    }

    public SwipeRefreshLayout.OnRefreshListener getOnRefreshListener() {
        return mOnRefreshListener;
    }

    public RecyclerView.OnScrollListener getOnScrollListener() {
        return mOnScrollListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.gtc_fragment_mission, container, false);
        initView(rootView);
        return rootView;
    }

    /**
     * Every field the listeners and presenter callbacks use is assigned here, so those callbacks
     * need onCreateView to have run.
     */
    private void initView(final View v) {
        mAllBarrierRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.srl_mission);
        mAllBarrierRefreshLayout.setColorSchemeResources(R.color.blue_light);
        mAllBarrierRefreshLayout.setSize(80);
        mBarrierRv = (RecyclerView) v.findViewById(R.id.rv_mission);
        // The tablet grid reads its own column-count resource, so it can differ from the phone
        // layout.
        int itemColumns = getResources().getInteger(R.integer.gtc_project_columns_pad);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), itemColumns);
        mBarrierRv.setLayoutManager(layoutManager);
        // The adapter starts empty and fills only from setAllBarrier and addMoreAllBarrier.
        mAllBarrierAdapter = new AllBarrierAdapter(getActivity(), new ArrayList<AllBarrierItem>());
        mBarrierRv.setAdapter(mAllBarrierAdapter);

        mOnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onGlobalLayout() {
                // Removing the listener first keeps the initial load to one call, as global layout
                // fires on every layout pass.
                v.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // The spinner is shown in code because the first load is not started by a swipe.
                mAllBarrierRefreshLayout.setRefreshing(true);
                mPresenter.getAllBarrierList();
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
                // No setRefreshing(true) call here, since a user swipe already shows the spinner;
                // allBarrierStopRefresh hides it.
                mPresenter.getAllBarrierList();
            }
        };
        mAllBarrierRefreshLayout.setOnRefreshListener(mOnRefreshListener);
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
                // Disabling swipe stops a full reload from starting during a load-more;
                // addMoreAllBarrier or allBarrierStopRefresh enables it again.
                if (isSlideToBottom(recyclerView)) {
                    mPresenter.loadMoreAllBarrierList();
                    mAllBarrierRefreshLayout.setEnabled(false);
                }
            }
        };
        mBarrierRv.addOnScrollListener(mOnScrollListener);
        // Attached after the adapter is set on the list; clicks need a user tap, so the order does
        // not matter for them.
        mOnRecyclerViewItemClickListener = new AllBarrierAdapter.OnRecyclerViewItemClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onItemClick(View view, AllBarrierItem data) {
                IntentPadUtils.startBarrierShowActivity(getActivity(), data.barrierProject);
            }
        };
        mAllBarrierAdapter.setOnItemClickListener(mOnRecyclerViewItemClickListener);
    }

    /**
     * At the bottom when extent plus offset reaches the range; e.g. range 1500, extent 600 and
     * offset 900 gives 1500 >= 1500, true. Content shorter than the view also counts as at the
     * bottom, and a null view returns false.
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
        // Builds the Dagger component from the app-wide component and injects this fragment's
        // dependencies.
        GamingComponent gamingComponent = DaggerGamingComponent.builder().appComponent(appComponent).build();
        gamingComponent.inject(this);
    }

    @Override
    public void setAllBarrier(List<AllBarrierItem> allBarrierItemList) {
        // Replaces the whole list and then hides the spinner and re-enables swipe.
        mAllBarrierAdapter.setDataList(allBarrierItemList);
        allBarrierStopRefresh();
    }

    @Override
    public void addMoreAllBarrier(List<AllBarrierItem> allBarrierItems) {
        // Appends the next page and re-enables swipe, but leaves the spinner as it is.
        mAllBarrierAdapter.addDataList(allBarrierItems);
        mAllBarrierRefreshLayout.setEnabled(true);
    }

    /**
     * The my-barrier callbacks are left empty because this fragment shows only the full list.
     */
    @Override
    public void setMyBarrier(List<MyBarrierItem> myBarrierItemList) {

    }

    @Override
    public void getAllBarrierFailed() {
        // Only shows a toast; the spinner and swipe state are left to allBarrierStopRefresh or
        // setAllBarrierRefreshEnable.
        Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.gtc_get_all_barrier_failed), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void getMyBarrierFailed() {

    }

    @Override
    public void allBarrierStopRefresh() {
        // Re-enabling undoes the disable done in onScrolled when a load-more started.
        mAllBarrierRefreshLayout.setRefreshing(false);
        mAllBarrierRefreshLayout.setEnabled(true);
    }

    @Override
    public void myBarrierStopRefresh() {

    }

    @Override
    public void addMoreMyBarrier(List<MyBarrierItem> myBarrierItems) {

    }

    @Override
    public void setAllBarrierRefreshEnable() {
        // Re-enables swipe without changing the spinner, unlike allBarrierStopRefresh.
        mAllBarrierRefreshLayout.setEnabled(true);
    }

    @Override
    public void setMyBarrierRefreshEnable() {

    }
}
