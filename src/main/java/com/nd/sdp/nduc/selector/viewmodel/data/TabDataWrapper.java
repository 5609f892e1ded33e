/*
 * Builds the row of selector tabs shown in a horizontal recycler list and tracks which tab is
 * selected. The constructor binds the list model to an empty tab list. init then fills that list
 * from the config, selects the first tab and reports its tag to the caller's callback. Every tab
 * shares one click command, which moves the selection flag and reports the newly selected tag
 * through the callback that init stored.
 */
package com.nd.sdp.nduc.selector.viewmodel.data;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;

import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.sdp.nduc.base.command.ReplyCommand;
import com.nd.sdp.nduc.base.frame.RecyclerViewModel;
import com.nd.sdp.nduc.base.ld.ILdEventSender;
import com.nd.sdp.nduc.base.util.ResourceUtil;
import com.nd.sdp.nduc.selector.SelectorConst;
import com.nd.sdp.nduc.selector.binding.other.ItemTab;
import com.nd.sdp.nduc.selector.viewmodel.SelectorConfig;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class TabDataWrapper {

    private static final String TAG = TabDataWrapper.class.getSimpleName();

    private List<ItemTab> mTabData;
    private RecyclerViewModel mRecyclerViewModel;
    private ItemTab mCurrentSelectedItemTab;
    private Action1<Integer> mOnClickTabAction1;

    public TabDataWrapper(@NonNull ILdEventSender ldEventSender) {
        mTabData = new ArrayList<>();
        mRecyclerViewModel = RecyclerViewModel.Builder.create()
                .setOrientation(LinearLayout.HORIZONTAL)
                .build(ldEventSender, mTabData);
    }

    public void init(@NonNull SelectorConfig config, @NonNull Action1<Integer> onClickTabAction1) {
        if (config.isShowInstitutionTree()) {
            addTab(R.string.nduc_selector_tab_institution, SelectorConst.TabTag.INSTITUTION);
        }
        // The my-org tab is added only when no root org id is set (zero or negative). With a
        // positive root org id it is skipped even if isShowMyOrg is true.
        if (config.isShowMyOrg() && config.getRootOrgId() <= 0) {
            addTab(R.string.nduc_selector_tab_my_org, SelectorConst.TabTag.MY_ORG);
        }
        if (config.isShowHistory()) {
            addTab(R.string.nduc_selector_tab_history, SelectorConst.TabTag.HISTORY);
        }
        // 处理好tab数据

        if (mTabData.size() == 0) {
            // 数据异常
            Logger.w(TAG, "数据异常，Tab数量不可以为空！");
            // With no tabs, init returns before storing the callback or choosing a selection, so
            // mCurrentSelectedItemTab stays null and the callback is never called.
            return;
        } else if (mTabData.size() == 1) {
            // 只要一项，隐藏掉Tab控件
            mRecyclerViewModel.setVisibility(View.GONE);
        } else {
            mRecyclerViewModel.setVisibility(View.VISIBLE);
        }
        // The first added tab becomes the default, so the order of the addTab calls above decides
        // it: the institution tab when shown, otherwise my-org, otherwise history.
        mCurrentSelectedItemTab = mTabData.get(0);
        mCurrentSelectedItemTab.setIsSelected(true);
        mOnClickTabAction1 = onClickTabAction1;
        mOnClickTabAction1.call(mCurrentSelectedItemTab.getItemTag());
        mRecyclerViewModel.notifyDataSetChanged();
    }

    /**
     * This is a field initializer, so it exists before the constructor and init run. addTab hands
     * this same instance to every tab.
     */
    private ReplyCommand<ItemTab> mOnTabClickReplyCommand = new ReplyCommand<ItemTab>(new Action1<ItemTab>() {
        @Override
        public void call(ItemTab itemTab) {
            // Reference comparison: clicking the tab that is already selected does nothing, so the
            // callback fires only when the selection changes.
            if (mCurrentSelectedItemTab != itemTab) {
                mCurrentSelectedItemTab.setIsSelected(false);
                mCurrentSelectedItemTab = itemTab;
                mCurrentSelectedItemTab.setIsSelected(true);
                mOnClickTabAction1.call(mCurrentSelectedItemTab.getItemTag());
            }
        }
    });

    /**
     * 为TabData单独准备一个添加tab的方法
     * <br>直接操作集合类
     *
     * @param resId 标题Id
     * @param tag   标识Id
     */
    private void addTab(int resId, int tag) {
        ItemTab itemTab = new ItemTab(ResourceUtil.getString(resId), tag);
        itemTab.setOnClickReplyCommand(mOnTabClickReplyCommand);
        // Adds straight into the list the recycler model was built with; init's
        // notifyDataSetChanged then shows all added tabs at once.
        mTabData.add(itemTab);
    }

    public RecyclerViewModel getRecycleViewModel() {
        return mRecyclerViewModel;
    }
}
