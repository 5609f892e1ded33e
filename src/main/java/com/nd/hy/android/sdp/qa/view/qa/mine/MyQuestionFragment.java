/*
 * Hosts a QaListFragment of questions inside a SwipeRefreshLayout, plus an ask-question button
 * that opens CreateAskQuestionActivity with the same ids the list uses. The factory methods write
 * their arguments through createFragmentArgs under the keys of the @Restore fields. afterCreate
 * builds the views, then the child list, then the swipe listener, in that order. A pull gesture
 * asks the child to refresh, and the child reports back through setRefresh and isRefreshing.
 * reloadOnce and onLazyLoad are both forwarded to the child once it exists.
 */
package com.nd.hy.android.sdp.qa.view.qa.mine;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.sdp.qa.view.base.BaseLazyFragment;
import com.nd.hy.android.sdp.qa.view.control.RefreshController;
import com.nd.hy.android.sdp.qa.view.model.CreateQuestionVo;
import com.nd.hy.android.sdp.qa.view.qa.ask.CreateAskQuestionActivity;
import com.nd.hy.android.sdp.qa.view.qa.list.QaListFragment;

public class MyQuestionFragment extends BaseLazyFragment implements
        SwipeRefreshLayout.OnRefreshListener, QaListFragment.OnRefreshListener,RefreshController {

    private TextView mTvAskQuestion;
    private SwipeRefreshLayout mSrlQa;
    private FrameLayout mFlList;
    @Restore("from")
    private String from;
    @Restore("custom_id")
    private String customId;
    @Restore("target_id")
    private String targetId;
    @Restore("custom_type")
    private String customType;
    @Restore("biz_view")
    private String bizView;
    @Restore("isShowAskQuestionBtn")
    private boolean showAskQuestionBtn;
    @Restore("isUserQaLimit")
    private boolean isUserQaLimit;
    private QaListFragment listFragment;

    public MyQuestionFragment() {

    }

    /**
     * Shared by all factories. biz_view is written only when it is non-empty, so "" and null both
     * leave bizView unset.
     */
    private static Bundle createFragmentArgs(String customId, String targetId, String bizView,
                                             String from, boolean isUserQaLimit) {
        Bundle bundle = new Bundle();
        bundle.putString("custom_id", customId);
        bundle.putString("target_id", targetId);
        if (!TextUtils.isEmpty(bizView)) {
            bundle.putString("biz_view", bizView);
        }
        bundle.putString("from", from);
        bundle.putBoolean("isUserQaLimit", isUserQaLimit);
        return bundle;
    }

    /**
     * This factory and the next leave out custom_type and isShowAskQuestionBtn, so the child list
     * gets a null customType and the button keeps its layout visibility.
     */
    public static MyQuestionFragment newInstance(String customId, String targetId,
                                                 String from, boolean isUserQaLimit) {
        MyQuestionFragment qaFragment = new MyQuestionFragment();
        Bundle bundle = createFragmentArgs(customId, targetId, null, from, isUserQaLimit);
        qaFragment.setArguments(bundle);
        return qaFragment;
    }

    public static MyQuestionFragment newInstance(String customId, String targetId, String bizView,
                                                 String from, boolean isUserQaLimit) {
        MyQuestionFragment qaFragment = new MyQuestionFragment();
        Bundle bundle = createFragmentArgs(customId, targetId, bizView, from, isUserQaLimit);
        qaFragment.setArguments(bundle);
        return qaFragment;
    }

    /**
     * @param customId            分类ID
     * @param customType          分类类型
     * @param showAskQuestionBtn  是否展示发起提问按钮
     * @param isUserQaLimit       是否使用配置限制
     */
    public static MyQuestionFragment newInstance(String customId, String targetId, String customType,
                                                 String bizView, String from, boolean isUserQaLimit, boolean showAskQuestionBtn) {
        // isShowAskQuestionBtn is written only when true, while custom_type is written even when
        // null.
        MyQuestionFragment qaFragment = new MyQuestionFragment();
        Bundle bundle = createFragmentArgs(customId, targetId, bizView, from, isUserQaLimit);
        bundle.putString("custom_type", customType);
        if (showAskQuestionBtn) {
            bundle.putBoolean("isShowAskQuestionBtn", true);
        }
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
        // Forwards the lazy-load start once a child list exists.
        if(listFragment != null){
            listFragment.startLazyLoad();
        }
    }

    /**
     * @description:刷新
     */
    @Override
    public void reloadOnce() {
        // Does nothing if afterCreate has not yet built the child list.
        if (listFragment != null) {
            listFragment.reloadOnce();
        }
    }

    private void initView() {
        // Captured once for the click listener below; it is the context at view creation.
        final Context context = getContext();
        mSrlQa = (SwipeRefreshLayout) getView().findViewById(R.id.srl_main_qa);
        mFlList = (FrameLayout) getView().findViewById(R.id.fl_list);
        mTvAskQuestion = (TextView) getView().findViewById(R.id.tv_ask_question);

        // The flag can only turn the button on; when it is false the button keeps the visibility
        // declared in the layout.
        if (showAskQuestionBtn) {
            mTvAskQuestion.setVisibility(View.VISIBLE);
        }

        mTvAskQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The question draft is built from the fields at click time, so it carries the
                // same category, target and biz view as the list.
                CreateQuestionVo vo = new CreateQuestionVo();
                vo.setCustomId(customId);
                vo.setTargetId(targetId);
                vo.setCustomType(customType);
                vo.setBizView(bizView);
                CreateAskQuestionActivity.launch(context, vo, from, isUserQaLimit);
            }
        });

        mSrlQa.setColorSchemeResources(R.color.color14);
    }

    private void initFragment() {
        listFragment = (QaListFragment) getChildFragmentManager().findFragmentById(R.id.fl_list);
        if (listFragment == null) {
            // customType and bizView pass through unchanged, null included; the fixed arguments
            // differ from those in the attention fragment's list.
            listFragment = QaListFragment.newInstance(customId, targetId, 2,
                    customType, bizView, true, 4, true, from, isUserQaLimit);
            listFragment.setNeedLazyLoad(true);
        }
        // replace re-adds a reused child as well as a new one, and the refresh listener is set on
        // either.
        getChildFragmentManager().beginTransaction().replace(R.id.fl_list, listFragment).commit();
        listFragment.setRefreshListener(this);
    }

    private void initEvent() {
        mSrlQa.setOnRefreshListener(this);
    }

    @Override
    public void onRefresh() {
        remoteData();
    }

    private void remoteData() {

        // listFragment is set by now, because initEvent attaches the swipe listener after
        // initFragment.
        listFragment.refreshData();
    }

    @Override
    public void setRefresh(boolean isRefreshing) {
        // The child list calls this to start or stop the spinner, and isRefreshing lets it read
        // the current state.
        mSrlQa.setRefreshing(isRefreshing);
    }

    @Override
    public boolean isRefreshing() {
        return mSrlQa.isRefreshing();
    }
}
