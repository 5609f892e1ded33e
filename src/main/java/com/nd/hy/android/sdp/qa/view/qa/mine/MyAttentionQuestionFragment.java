/*
 * Hosts a QaListFragment inside a SwipeRefreshLayout and links the two. A pull gesture asks the
 * child list to refresh, and the child reports its refreshing state back through setRefresh and
 * isRefreshing. The factory methods write arguments under the keys of the @Restore fields, and
 * initFragment builds the child list from those fields with lazy loading. onLazyLoad starts that
 * loading later. afterCreate sets up the views first, then the child fragment, then the swipe
 * listener, before the base class continues.
 */
package com.nd.hy.android.sdp.qa.view.qa.mine;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.sdp.qa.view.base.BaseLazyFragment;
import com.nd.hy.android.sdp.qa.view.qa.list.QaListFragment;

public class MyAttentionQuestionFragment extends BaseLazyFragment implements
        SwipeRefreshLayout.OnRefreshListener, QaListFragment.OnRefreshListener {

    private SwipeRefreshLayout mSrlQa;
    private FrameLayout mFlList;
    private Boolean isAccepted;
    @Restore("from")
    private String from;
    @Restore("isUserQaLimit")
    private boolean isUserQaLimit;
    @Restore("custom_id")
    private String customId;
    @Restore("custom_type")
    private String customType;
    private QaListFragment listFragment;

    public MyAttentionQuestionFragment() {

    }

    /**
     * Leaves custom_type out, so initFragment passes a null customType to the child list.
     */
    public static MyAttentionQuestionFragment newInstance(String customId, String from, boolean isUserQaLimit){
        MyAttentionQuestionFragment qaFragment = new MyAttentionQuestionFragment();
        Bundle bundle = new Bundle();
        bundle.putString("custom_id", customId);
        bundle.putString("from", from);
        bundle.putBoolean("isUserQaLimit", isUserQaLimit);
        qaFragment.setArguments(bundle);
        return qaFragment;
    }

    public static MyAttentionQuestionFragment newInstance(String customId, String customType, String from, boolean isUserQaLimit){
        MyAttentionQuestionFragment qaFragment = new MyAttentionQuestionFragment();
        Bundle bundle = new Bundle();
        bundle.putString("custom_id", customId);
        bundle.putString("custom_type", customType);
        bundle.putString("from", from);
        bundle.putBoolean("isUserQaLimit", isUserQaLimit);
        qaFragment.setArguments(bundle);
        return qaFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_qa_fragment_my_question;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initView();
        initFragment();
        initEvent();
        super.afterCreate(savedInstanceState);
    }

    @Override
    protected void onLazyLoad() {
        // Does nothing until initFragment has assigned the child list.
        if(listFragment != null){
            listFragment.startLazyLoad();
        }
    }

    private void remoteData(){
        // Only reachable after initFragment, because initEvent attaches the swipe listener
        // afterwards, so listFragment is already set.
        listFragment.refreshData();
    }

    private void initFragment() {
        // After recreation the child manager may already hold the list. It is reused as is, and
        // only a newly built one gets lazy loading enabled.
        listFragment = (QaListFragment) getChildFragmentManager().findFragmentById(R.id.fl_list);
        if (listFragment == null) {
            // An empty customType is sent as null: "" and null both take the second branch, which
            // differs only in that argument.
            if(!TextUtils.isEmpty(customType)){
                listFragment = QaListFragment.newInstance(customId, null, 6,
                        customType, null, true, 6, false, from, isUserQaLimit);
            } else{
                listFragment = QaListFragment.newInstance(customId, null, 6,
                        null, null, true, 6, false, from, isUserQaLimit);
            }
            listFragment.setNeedLazyLoad(true);
        }
        getChildFragmentManager().beginTransaction().replace(R.id.fl_list, listFragment).commit();
        // Set on every create, including for a reused child, so the list can drive the spinner
        // through setRefresh.
        listFragment.setRefreshListener(this);
    }

    private void initEvent() {
        mSrlQa.setOnRefreshListener(this);
    }

    private void initView() {
        mSrlQa = (SwipeRefreshLayout) getView().findViewById(R.id.srl_main_qa);
        mFlList = (FrameLayout) getView().findViewById(R.id.fl_list);
        mSrlQa.setColorSchemeResources(R.color.color14);
    }

    @Override
    public void onRefresh() {
        remoteData();
    }

    @Override
    public void setRefresh(boolean isRefreshing) {
        mSrlQa.setRefreshing(isRefreshing);
    }

    @Override
    public boolean isRefreshing() {
        return mSrlQa.isRefreshing();
    }

}
