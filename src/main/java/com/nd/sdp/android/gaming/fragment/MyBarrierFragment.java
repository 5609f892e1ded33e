/*
 * Shows the user's own barrier items in a grid with pull-to-refresh and load-more-on-scroll, as
 * the view side of an MVP pair whose presenter is BarrierProjectPresenter. onCreateView inflates
 * the layout and initView wires the widgets, adapter and listeners; the first global layout pass
 * starts the initial load, a swipe calls refresh, and reaching the bottom asks the presenter for
 * more while swipe refresh is disabled. The presenter answers through setMyBarrier,
 * addMoreMyBarrier, getMyBarrierFailed and myBarrierStopRefresh, which fill the adapter, toggle
 * the empty-state layout and stop the spinner. The callbacks for the all-barrier list do nothing
 * here.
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
import com.nd.sdp.android.gaming.util.IntentUtils;
import com.nd.sdp.android.gaming.view.adapter.MyBarrierAdapter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class MyBarrierFragment extends BaseMvpFragment<BarrierProjectFragmentView, BarrierProjectPresenter> implements BarrierProjectFragmentView {

    private final String TAG = "MyBarrierFragment";

    /**
     * Empty-state layout, made visible only when setMyBarrier receives an empty list and hidden
     * otherwise.
     */
    LinearLayout mMyBarrierNullLayout;

    TextView mToAllBarrierTv;

    SwipeRefreshLayout mMyBarrierRefreshLayout;

    RecyclerView mMyBarrierRv;

    MyBarrierAdapter mMyBarrierAdapter;

    MyBarrierAdapter.OnRecyclerViewItemClickListener mOnRecyclerViewItemClickListener;

    ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener;

    SwipeRefreshLayout.OnRefreshListener mOnRefreshListener;

    RecyclerView.OnScrollListener mOnScrollListener;

    /**
     * Host callback, run when the empty-state text is tapped; if none is set, the tap is ignored.
     */
    public interface OnHandleNullListener {
        void handleNull();
    }

    OnHandleNullListener mOnHandleNullListener;

    public MyBarrierFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setOnHandleNullListener(OnHandleNullListener onHandleNullListener) {
        mOnHandleNullListener = onHandleNullListener;
    }

    /**
     * These getters return null until onCreateView has run initView, because the listeners are
     * created there.
     */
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
     * Runs once per view creation; every field used by the listeners and presenter callbacks is
     * assigned here, so those callbacks need the view to exist.
     */
    private void initView(final View v) {
        mMyBarrierNullLayout = (LinearLayout) v.findViewById(R.id.ll_my_barrier_null);
        mToAllBarrierTv = (TextView) v.findViewById(R.id.tv_barrier_to_all_barrier);
        mMyBarrierRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.srl_mission);
        mMyBarrierRefreshLayout.setSize(SwipeRefreshLayout.LARGE);
        mMyBarrierRefreshLayout.setColorSchemeResources(R.color.blue_light);
        mMyBarrierRv = (RecyclerView) v.findViewById(R.id.rv_mission);
        mToAllBarrierTv.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                if (mOnHandleNullListener != null) {
                    mOnHandleNullListener.handleNull();
                }
            }
        });
        // The column count comes from an integer resource, so it can differ by device
        // configuration without code changes.
        int itemColumns = getResources().getInteger(R.integer.gtc_project_columns);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), itemColumns);
        mMyBarrierRv.setLayoutManager(layoutManager);
        // The adapter starts empty and is filled only when the presenter calls setMyBarrier or
        // addMoreMyBarrier.
        mMyBarrierAdapter = new MyBarrierAdapter(getActivity(), new ArrayList<MyBarrierItem>());
        mOnRecyclerViewItemClickListener = new MyBarrierAdapter.OnRecyclerViewItemClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onItemClick(View view, MyBarrierItem data) {
                // Opens the tapped item's barrierProject, passing two fixed cmp URIs along with
                // it.
                IntentUtils.startBarrierShowActivityByCmp(getActivity(), data.barrierProject, "cmp://com.nd.hy.e-exam/exam_response", "cmp://com.nd.hy.e-exam/exam_analyse");
            }
        };
        mMyBarrierAdapter.setOnItemClickListener(mOnRecyclerViewItemClickListener);
        mMyBarrierRv.setAdapter(mMyBarrierAdapter);

        mOnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onGlobalLayout() {
                // Global layout fires on every layout pass, so the listener removes itself first
                // so that the initial load runs only once.
                v.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // The spinner is started in code because this load does not come from a user
                // swipe.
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
                // A swipe goes through refresh, so a user pull and an outside call to refresh
                // reload the list the same way.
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
                // Swipe refresh stays disabled while more items load, so a pull cannot start a
                // full reload meanwhile; addMoreMyBarrier or myBarrierStopRefresh enables it
                // again.
                if (isSlideToBottom(recyclerView)) {
                    mPresenter.loadMoreMyBarrierList();
                    mMyBarrierRefreshLayout.setEnabled(false);
                }
            }
        };
        mMyBarrierRv.addOnScrollListener(mOnScrollListener);
    }

    /**
     * Reloads the list from the presenter and shows the spinner; it must not be called before
     * onCreateView, since it uses the refresh layout.
     */
    public void refresh() {
        mMyBarrierRefreshLayout.setRefreshing(true);
        mPresenter.getMyBarrierList();
    }

    /**
     * The list is at the bottom when the visible height plus the scrolled distance reaches the
     * total content height; e.g. range 2000, extent 800 and offset 1200 gives 2000 >= 2000, true,
     * while offset 1100 gives 1900, false. A list shorter than the screen has extent >= range and
     * counts as at the bottom; a null view returns false.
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
    }

    @Override
    public void setMyBarrier(List<MyBarrierItem> myBarrierItemList) {
        // Replaces the adapter data before the empty check, so a null list reaches the adapter and
        // then throws at isEmpty.
        mMyBarrierAdapter.setDataList(myBarrierItemList);
        if (myBarrierItemList.isEmpty()) {
            mMyBarrierNullLayout.setVisibility(View.VISIBLE);
        } else {
            mMyBarrierNullLayout.setVisibility(View.GONE);
        }
        // Ends the spinner and re-enables swipe whether this was the first load or a refresh.
        myBarrierStopRefresh();
    }

    @Override
    public void addMoreAllBarrier(List<AllBarrierItem> allBarrierItems) {

    }

    @Override
    public void addMoreMyBarrier(List<MyBarrierItem> myBarrierItems) {
        // Appends without touching the empty-state layout, so an empty page leaves its visibility
        // as it was.
        mMyBarrierAdapter.addDataList(myBarrierItems);
        myBarrierStopRefresh();
    }

    @Override
    public void getAllBarrierFailed() {

    }

    @Override
    public void getMyBarrierFailed() {
        // Only shows a short toast; the spinner and swipe state are left to myBarrierStopRefresh
        // or setMyBarrierRefreshEnable.
        Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.gtc_get_my_barrier_failed), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void allBarrierStopRefresh() {

    }

    @Override
    public void myBarrierStopRefresh() {
        // Re-enabling undoes the disable done in onScrolled when a load-more started.
        mMyBarrierRefreshLayout.setRefreshing(false);
        mMyBarrierRefreshLayout.setEnabled(true);
    }

    @Override
    public void setAllBarrierRefreshEnable() {

    }

    @Override
    public void setMyBarrierRefreshEnable() {
        // Re-enables swipe without changing the spinner, unlike myBarrierStopRefresh.
        mMyBarrierRefreshLayout.setEnabled(true);
    }
}
