/*
 * Presenter for two paged barrier-project lists, the user's own and the full list, each requested
 * from the repository PAGE_SIZE items at a time with the app id read once at construction. The get
 * methods restart their list at page 1 and replace the view's items; the loadMore methods advance
 * the page, append the returned items and step the page back when the request fails. A failed
 * first-page request stops the refresh indicator and shows a failure state, while a failed
 * load-more only stops the indicator.
 */
package com.nd.sdp.android.gaming.presenter;

import android.util.Log;

import com.nd.sdp.android.gaming.base.BasePresenter;
import com.nd.sdp.android.gaming.contract.BarrierProjectFragmentView;
import com.nd.sdp.android.gaming.model.GamingRepository;
import com.nd.sdp.android.gaming.model.dto.AllBarrierItemSum;
import com.nd.sdp.android.gaming.model.dto.MyBarrierItemSum;
import com.nd.sdp.android.gaming.util.AppFactoryHelper;
import com.nd.smartcan.frame.command.CommandCallback;

import javax.inject.Inject;

/**
 * Each list keeps its own page counter: currentPage for "my" list and currentAllPage for "all"
 * list, so paging one list does not change the page of the other.
 */
public class BarrierProjectPresenter extends BasePresenter<BarrierProjectFragmentView> {
    @Inject
    GamingRepository mGamingRepository;

    private static final int PAGE_SIZE = 20;
    private String TAG = "BarrierProjectPresenter";
    private int currentPage;
    private int currentAllPage;

    private long appId;

    @Inject
    public BarrierProjectPresenter(GamingRepository repository) {
        mGamingRepository = repository;
        // The app id is read once here and reused by every list request of this presenter.
        appId = AppFactoryHelper.getAppId();

        Log.d(TAG, "appId:" + appId);
    }

    public void getMyBarrierList() {
        // A refresh always restarts at page 1, so the following load-more asks for page 2.
        currentPage = 1;
        mGamingRepository.getMyBarrierList(currentPage, PAGE_SIZE, appId, new CommandCallback<MyBarrierItemSum>() {
            @Override
            public void onSuccess(MyBarrierItemSum myBarrierItemSum) {
                Log.d(TAG, "myBarrierItemSum:" + myBarrierItemSum.myBarrierItemList.size());
                getView().setMyBarrier(myBarrierItemSum.myBarrierItemList);
            }

            @Override
            public void onFail(Exception e) {
                e.printStackTrace();
                // The failure path stops the refresh indicator here; the success path does not
                // call myBarrierStopRefresh.
                getView().myBarrierStopRefresh();
                getView().getMyBarrierFailed();
            }
        });
    }

    public void getAllBarrierList() {
        currentAllPage = 1;
        // The three empty strings and the true flag are passed unchanged here and in
        // loadMoreAllBarrierList, so refresh and load-more request the all list with the same
        // arguments apart from the page.
        mGamingRepository.getAllBarrierList("", "", currentAllPage, PAGE_SIZE, "", true, appId, new CommandCallback<AllBarrierItemSum>() {
            @Override
            public void onSuccess(AllBarrierItemSum allBarrierItemSum) {
                Log.d(TAG, "allBarrierItemSum:" + allBarrierItemSum.allBarrierItemList.size());
                getView().setAllBarrier(allBarrierItemSum.allBarrierItemList);
            }

            @Override
            public void onFail(Exception e) {
                e.printStackTrace();
                getView().allBarrierStopRefresh();
                getView().getAllBarrierFailed();
            }
        });
    }

    public void loadMoreAllBarrierList() {
        // The page is advanced before the request and is rolled back on failure, so a retry
        // asks for the same page again.
        currentAllPage++;
        mGamingRepository.getAllBarrierList("", "", currentAllPage, PAGE_SIZE, "", true, appId, new CommandCallback<AllBarrierItemSum>() {
            @Override
            public void onSuccess(AllBarrierItemSum allBarrierItemSum) {
                Log.d(TAG, "allBarrierItemSum:" + allBarrierItemSum.allBarrierItemList.size());
                getView().addMoreAllBarrier(allBarrierItemSum.allBarrierItemList);
            }

            @Override
            public void onFail(Exception e) {
                e.printStackTrace();
                currentAllPage--;
                // A failed load-more only stops the indicator; getAllBarrierFailed is called only
                // when a refresh fails.
                getView().allBarrierStopRefresh();
            }
        });
    }

    public void loadMoreMyBarrierList() {
        // Same advance-then-rollback rule as the all list: e.g. with page 3 loaded this asks for
        // page 4, and a failure sets the counter back to 3 so the next call asks for 4 again.
        currentPage++;
        mGamingRepository.getMyBarrierList(currentPage, PAGE_SIZE, appId, new CommandCallback<MyBarrierItemSum>() {
            @Override
            public void onSuccess(MyBarrierItemSum myBarrierItemSum) {
                Log.d(TAG, "myBarrierItemSum:" + myBarrierItemSum.myBarrierItemList.size());
                getView().addMoreMyBarrier(myBarrierItemSum.myBarrierItemList);
            }

            @Override
            public void onFail(Exception e) {
                e.printStackTrace();
                currentPage--;
                getView().myBarrierStopRefresh();
            }
        });
    }
}
