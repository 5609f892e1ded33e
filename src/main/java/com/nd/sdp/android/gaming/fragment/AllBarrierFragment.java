/*
 * Shows every barrier item in a grid with pull-to-refresh and load-more-on-scroll, driven by the
 * BarrierProjectPresenter held in mPresenter. onCreateView inflates the layout and initView wires
 * the listeners. The first global layout starts the initial load, a swipe reloads the list, and
 * reaching the bottom asks for the next page while swipe is turned off. The presenter replies
 * through the view callbacks: setAllBarrier replaces the list, addMoreAllBarrier appends to it,
 * and getAllBarrierFailed shows a toast. inject must build the component before mPresenter is
 * used.
 */
package com.nd.sdp.android.gaming.fragment;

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
import com.nd.sdp.android.gaming.util.IntentUtils;
import com.nd.sdp.android.gaming.view.adapter.AllBarrierAdapter;

import java.util.ArrayList;
import java.util.List;

public class AllBarrierFragment extends
        BaseMvpFragment<BarrierProjectFragmentView, BarrierProjectPresenter> implements
        BarrierProjectFragmentView {

    private final String TAG = "AllBarrierFragment";

    RecyclerView mBarrierRv;
    SwipeRefreshLayout mAllBarrierRefreshLayout;

    /**
     * Each listener is created once in initView and returned by the getters below, so the getters
     * return null until onCreateView has run.
     */
    ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener;

    SwipeRefreshLayout.OnRefreshListener mOnRefreshListener;

    AllBarrierAdapter.OnRecyclerViewItemClickListener mOnRecyclerViewItemClickListener;

    AllBarrierAdapter mAllBarrierAdapter;

    RecyclerView.OnScrollListener mOnScrollListener;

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
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.gtc_fragment_mission, container, false);
        initView(rootView);
        return rootView;
    }


    private void initView(final View v) {
        mAllBarrierRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.srl_mission);
        mAllBarrierRefreshLayout.setColorSchemeResources(R.color.blue_light);
        mAllBarrierRefreshLayout.setSize(80);

        mBarrierRv = (RecyclerView) v.findViewById(R.id.rv_mission);
        // The column count comes from an integer resource, so it can differ per resource
        // configuration without code changes.
        int itemColumns = getResources().getInteger(R.integer.gtc_project_columns);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), itemColumns);
        mBarrierRv.setLayoutManager(layoutManager);
        // The adapter starts empty; items arrive later through setDataList or addDataList.
        mAllBarrierAdapter = new AllBarrierAdapter(getActivity(), new ArrayList<AllBarrierItem>());
        mBarrierRv.setAdapter(mAllBarrierAdapter);

        // load the list once, after the first layout pass
        mOnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so later layout passes (for example when
                // items fill the grid) do not start another load.
                v.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // setRefreshing(true) does not fire onRefresh, so the spinner is shown by hand
                // here and cleared by allBarrierStopRefresh after setAllBarrier.
                mAllBarrierRefreshLayout.setRefreshing(true);
                mPresenter.getAllBarrierList();
            }
        };
        v.getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);

        mOnRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe gesture already shows the spinner; the reply goes to setAllBarrier,
                // which replaces the whole list and stops the spinner.
                mPresenter.getAllBarrierList();
            }
        };
        mAllBarrierRefreshLayout.setOnRefreshListener(mOnRefreshListener);

        mOnScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                Log.d(TAG, "------>isSlideToBottom:" + isSlideToBottom(recyclerView));
                // Swipe is disabled while the next page loads so a reload cannot run alongside it.
                // addMoreAllBarrier, allBarrierStopRefresh or setAllBarrierRefreshEnable turn it
                // back on.
                if (isSlideToBottom(recyclerView)) {
                    mPresenter.loadMoreAllBarrierList();
                    mAllBarrierRefreshLayout.setEnabled(false);
                }
            }
        };
        mBarrierRv.addOnScrollListener(mOnScrollListener);

        mOnRecyclerViewItemClickListener = new AllBarrierAdapter.OnRecyclerViewItemClickListener() {

            @Override
            public void onItemClick(View view, AllBarrierItem data) {
                IntentUtils
                        .startBarrierShowActivityByCmp(getActivity(), data.barrierProject,
                                "cmp://com.nd.hy.e-exam/exam_response",
                                "cmp://com.nd.hy.e-exam/exam_analyse");
            }
        };

        mAllBarrierAdapter.setOnItemClickListener(mOnRecyclerViewItemClickListener);


    }

    /**
     * The list counts as at the bottom when the visible extent plus the scroll offset reaches the
     * total range. Example: range 2000, extent 800, offset 1200 gives 2000 >= 2000, which is true;
     * offset 1199 is false. A list that fits on screen (offset 0, extent equal to range) also
     * counts, and a null view returns false.
     */
    protected boolean isSlideToBottom(RecyclerView recyclerView) {

        if (recyclerView != null && (recyclerView.computeVerticalScrollExtent()
                + recyclerView.computeVerticalScrollOffset()) >= recyclerView
                .computeVerticalScrollRange()) {
            return true;
        }
        return false;
    }


    @Override
    public void inject(AppComponent appComponent) {
        // Builds a new GamingComponent over the supplied AppComponent on each call and injects
        // this fragment through it.
        GamingComponent component = DaggerGamingComponent.builder().appComponent(appComponent)
                .build();
        component.inject(this);
    }

    @Override
    public void setMyBarrier(List<MyBarrierItem> myBarrierItemList) {
    }

    @Override
    public void getMyBarrierFailed() {

    }

    @Override
    public void myBarrierStopRefresh() {

    }

    @Override
    public void setAllBarrier(List<AllBarrierItem> allBarrierItemList) {
        // Replaces the items rather than appending, then clears the spinner and re-enables swipe
        // in one step.
        mAllBarrierAdapter.setDataList(allBarrierItemList);
        allBarrierStopRefresh();
    }

    @Override
    public void getAllBarrierFailed() {
        Toast.makeText(getActivity(),
                getActivity().getResources().getString(R.string.gtc_get_all_barrier_failed),
                Toast.LENGTH_SHORT).show();

    }

    @Override
    public void allBarrierStopRefresh() {
        // Clears the spinner and undoes the setEnabled(false) made when a page load starts from
        // scrolling.
        mAllBarrierRefreshLayout.setRefreshing(false);
        mAllBarrierRefreshLayout.setEnabled(true);
    }

    @Override
    public void addMoreAllBarrier(List<AllBarrierItem> allBarrierItems) {
        // Appends the page and only re-enables swipe; the spinner is left alone because a
        // scroll-triggered load never turns it on.
        mAllBarrierAdapter.addDataList(allBarrierItems);
        mAllBarrierRefreshLayout.setEnabled(true);
    }

    @Override
    public void addMoreMyBarrier(List<MyBarrierItem> myBarrierItems) {

    }

    @Override
    public void setMyBarrierRefreshEnable() {

    }

    @Override
    public void setAllBarrierRefreshEnable() {
        mAllBarrierRefreshLayout.setEnabled(true);
    }
}
