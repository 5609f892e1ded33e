/*
 * Drives a single-choice user picker and returns the chosen user to the caller. onCreate first
 * builds mSelectorConfig from the launch bundle, then hands over to the base view model. Orgs,
 * history users and search hits are turned into single-select tree items, and each conversion
 * passes the sender from getLdEventSender(). Search and paging both go through getListObservable,
 * which queries users under the configured root org, 20 at a time. When a user is picked,
 * saveAndReturnResult stores it locally and wraps it in the result bundle.
 */
package com.nd.sdp.nduc.selector.viewmodel.single;

import android.os.Bundle;

import com.nd.sdp.imapp.fix.ImAppFix;
import com.nd.sdp.nduc.selector.binding.ItemTree;
import com.nd.sdp.nduc.selector.binding.root.ItemTreeNodeRoot;
import com.nd.sdp.nduc.selector.binding.root.ItemTreeNodeSearchRoot;
import com.nd.sdp.nduc.selector.binding.viewstub.IItemVsSingleData;
import com.nd.sdp.nduc.selector.binding.viewstub.ItemVsSingleDataWithUser;
import com.nd.sdp.nduc.selector.helper.ConvertHelper;
import com.nd.sdp.nduc.selector.helper.LoadDataHelper;
import com.nd.sdp.nduc.selector.helper.LocalDataHelper;
import com.nd.sdp.nduc.selector.helper.RemoteDataHelper;
import com.nd.sdp.nduc.selector.helper.SelectorBundleHelper;
import com.nd.sdp.nduc.selector.viewmodel.SelectorConfig;
import com.nd.sdp.nduc.selector.viewmodel.SelectorSingleViewModel;
import com.nd.uc.account.bean.Org;
import com.nd.uc.account.bean.User;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * 单选人组件返回的 ViewModel
 */

public class UserSelectorSelSingleViewModel extends SelectorSingleViewModel<User> { // 返回类型

    private static final String TAG = UserSelectorSelSingleViewModel.class.getSimpleName();

    public UserSelectorSelSingleViewModel() {
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    @Override
    public void onCreate() {
        // The config is built before the base onCreate runs, so mSelectorConfig is already filled
        // in when the base class starts its own setup.
        initSelectorConfig();
        super.onCreate();
    }

    @Override
    protected IItemVsSingleData<User> generateItemVsSingleData() {
        return new ItemVsSingleDataWithUser();
    }

    @Override
    protected Bundle saveAndReturnResult(IItemVsSingleData<User> data) {
        // The user is saved to local selected-user data first and then placed in the result
        // bundle, so whatever the caller gets has already been recorded.
        User user = data.getData();
        // 保存用户数据
        LocalDataHelper.saveSelectedUserData(user);
        // 返回选中的用户
        return SelectorBundleHelper.create()
                .withUser(user)
                .build();

    }

    /**
     * 初始化选人的配置
     */
    private void initSelectorConfig() {
        // Each call makes a new SelectorConfig from the current bundle through the helper,
        // replacing any earlier config.
        SelectorBundleHelper bundleHelper = SelectorBundleHelper.createByBundle(getBundle());
        mSelectorConfig = new SelectorConfig();
        mSelectorConfig.setTitle(bundleHelper.getTitle());
        mSelectorConfig.setRootOrgId(bundleHelper.getRootOrgId());
        mSelectorConfig.setUserExtReguars(bundleHelper.getUserExtReguars());
        mSelectorConfig.setShowHistory(bundleHelper.isShowHistory());
        mSelectorConfig.setShowCustomGroup(bundleHelper.isShowGroup());
        // Unlike the other settings, the institution tree is not read from the bundle and is
        // always switched on.
        mSelectorConfig.setShowInstitutionTree(true);
    }

    @Override
    protected List<ItemTree> convertOrgsToItemTrees(ItemTreeNodeRoot root, List<Org> orgs) {
        // Org lists, single orgs and the "not org" case each use their own single-select leaf
        // converter in ConvertHelper.
        return ConvertHelper.orgListToItemTreeSelSingleLeaf(getLdEventSender(), root, orgs);
    }

    @Override
    protected ItemTree convertOrgToItemTree(ItemTreeNodeRoot root, Org org) {
        return ConvertHelper.orgToItemTreeSelSingleLeaf(getLdEventSender(), root, org);
    }

    @Override
    protected ItemTree convertOrgToItemTreeNotOrg(ItemTreeNodeRoot root, Org org) {
        return ConvertHelper.orgToItemTreeSelSingleLeafNotOrg(getLdEventSender(), root, org);
    }

    @Override
    protected Observable<List<ItemTree>> loadRootHistoryData(final ItemTreeNodeRoot root) {
        // The history users that LoadDataHelper loads for this config are mapped into
        // single-select items under the given root.
        return LoadDataHelper.getUserHistoryItemTree(mSelectorConfig, new Func1<List<User>, List<ItemTree>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(ImAppFix.class);
                }
            }

            @Override
            public List<ItemTree> call(List<User> users) {
                return ConvertHelper.userListToItemTreeSelSingle(getLdEventSender(), root, users);
            }
        });
    }

    @Override
    protected Observable<List<ItemTree>> searchingData(ItemTreeNodeSearchRoot parent, String newText) {
        // A new search always starts at offset 0, while loadMore sends the same query with the
        // caller's offset.
        return getListObservable(parent, newText, 0);
    }

    @Override
    protected Observable<List<ItemTree>> loadMore(ItemTreeNodeSearchRoot parent, String newText, int offset) {
        return getListObservable(parent, newText, offset);
    }

    private Observable<List<ItemTree>> getListObservable(
            final ItemTreeNodeSearchRoot parent,
            String newText, int offset) {
        // The page size is fixed at 20. For example, a loadMore with offset 20 asks for results 21
        // to 40, limited to the root org id and the parent's id path.
        return RemoteDataHelper.searchUserWithinInst(
                newText,
                offset,
                20,
                mSelectorConfig.getRootOrgId(),
                parent.getIdPath())
                .map(new Func1<List<User>, List<ItemTree>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(ImAppFix.class);
                        }
                    }

                    @Override
                    public List<ItemTree> call(List<User> users) {
                        // Search results are attached to the search root that started the query,
                        // not to the tree root.
                        return ConvertHelper.userListToItemTreeSelSingle(getLdEventSender(), parent, users);
                    }
                });
    }

}
