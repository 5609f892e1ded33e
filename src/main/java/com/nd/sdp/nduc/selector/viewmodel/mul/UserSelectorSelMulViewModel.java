/*
 * Drives a multi-select user picker. onCreate fills mSelectorConfig from the launch bundle before
 * the base class runs, and the overrides then supply the base class with tree items for
 * organizations, history, search pages and preselected or force-selected users. Preselected and
 * force-selected IDs are fetched remotely, and each user becomes a leaf whose checkbox state is
 * set from outside, through the converter held by mCreatedDataWrapper. On confirm, the users among
 * the chosen items are saved locally and returned in a result bundle.
 */
package com.nd.sdp.nduc.selector.viewmodel.mul;

import android.os.Bundle;

import com.nd.sdp.imapp.fix.ImAppFix;
import com.nd.sdp.nduc.selector.SelectorConst;
import com.nd.sdp.nduc.selector.binding.ItemTree;
import com.nd.sdp.nduc.selector.binding.interfaces.INode;
import com.nd.sdp.nduc.selector.binding.root.ItemTreeNodeRoot;
import com.nd.sdp.nduc.selector.binding.root.ItemTreeNodeSearchRoot;
import com.nd.sdp.nduc.selector.binding.sel.mul.ItemTreeLeafSelMulLeafWithPreselectedUser;
import com.nd.sdp.nduc.selector.binding.selected.ItemTreeLeafSelected;
import com.nd.sdp.nduc.selector.binding.selected.ItemTreeLeafSelectedWithUser;
import com.nd.sdp.nduc.selector.helper.ConvertHelper;
import com.nd.sdp.nduc.selector.helper.LoadDataHelper;
import com.nd.sdp.nduc.selector.helper.LocalDataHelper;
import com.nd.sdp.nduc.selector.helper.RemoteDataHelper;
import com.nd.sdp.nduc.selector.helper.SelectorBundleHelper;
import com.nd.sdp.nduc.selector.viewmodel.SelectorConfig;
import com.nd.sdp.nduc.selector.viewmodel.SelectorMulViewModel;
import com.nd.smartcan.commons.util.language.CollectionUtils;
import com.nd.uc.account.bean.Org;
import com.nd.uc.account.bean.User;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * 用户 多选 viewModel
 */
public class UserSelectorSelMulViewModel extends SelectorMulViewModel {

    private static final String TAG = UserSelectorSelMulViewModel.class.getSimpleName();

    public UserSelectorSelMulViewModel() {
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    @Override
    public void onCreate() {
        // The config is built before the base onCreate runs, so anything that call reads from
        // mSelectorConfig already reflects the bundle.
        initSelectorConfig();
        super.onCreate();
    }

    /**
     * Replaces any earlier config with one copied from the launch bundle: title, selection limit,
     * preselected and force-selected IDs, root org, setUserExtReguars values, overflow tips, and
     * the history and custom-group flags. The institution tree is turned on whatever the bundle
     * says.
     */
    private void initSelectorConfig() {
        SelectorBundleHelper bundleHelper = SelectorBundleHelper.createByBundle(getBundle());

        mSelectorConfig = new SelectorConfig();
        mSelectorConfig.setTitle(bundleHelper.getTitle());
        mSelectorConfig.setLimit(bundleHelper.getLimitSize());
        mSelectorConfig.setPreselectedIds(bundleHelper.getPreselectedIds());
        mSelectorConfig.setForceSelectedIds(bundleHelper.getForceSelectedIds());
        mSelectorConfig.setRootOrgId(bundleHelper.getRootOrgId());
        mSelectorConfig.setUserExtReguars(bundleHelper.getUserExtReguars());
        mSelectorConfig.setOverFlowTips(bundleHelper.getOverFlowTips());
        mSelectorConfig.setShowHistory(bundleHelper.isShowHistory());
        mSelectorConfig.setShowCustomGroup(bundleHelper.isShowGroup());
        mSelectorConfig.setShowInstitutionTree(true);
    }

    /**
     * Builds an entry for the selected area only when the item's data is a User. Any other data,
     * such as an Org, gives null.
     */
    @Override
    protected ItemTreeLeafSelected<User> convertItemTreeToSelectedItem(ItemTree itemTree) {
        Object obj = itemTree.getData();
        if (obj instanceof User) {
            return new ItemTreeLeafSelectedWithUser(getLdEventSender(), (User) obj, null, 2);
        }

        return null;
    }

    /**
     * Keeps only the User data of the chosen items, in their order, and silently drops anything
     * else. The users are saved through LocalDataHelper before being packed into the result
     * bundle. An empty selection yields an empty user list, which is still saved and returned.
     */
    @Override
    protected Bundle saveAndReturnResult(List<ItemTree> result) {
        ArrayList<User> users = new ArrayList<>();
        for (ItemTree itemTree : result) {
            Object o = itemTree.getData();
            if (o instanceof User) {
                users.add((User) o);
            }
        }
        LocalDataHelper.saveSelectedUserData(users);

        return SelectorBundleHelper.create()
                .withUserList(users)
                .build();
    }

    /**
     * Serves both the preselected and the force-selected paths. With null or empty ids it emits a
     * single null and makes no remote call. Otherwise it fetches the users by ID and hands them to
     * the converter with listType. The converter reads each user's ID through getUid and builds a
     * leaf whose checkbox takes the given state.
     */
    private Observable<Object> getUserDataObservable(List<Long> ids, final int listType, final int state) {
        if(CollectionUtils.isEmpty(ids)) {
            return Observable.just(null);
        } else {
            return RemoteDataHelper.getUsersObservable(ids)
                    .map(new Func1<List<User>, Object>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(ImAppFix.class);
                            }
                        }

                        @Override
                        public Object call(List<User> data) {
                            // The items are produced as a side effect of this converter call, not
                            // through the mapped value, so subscribers only ever see null from
                            // this observable.
                            mCreatedDataWrapper.getOnConvertDataListener()
                                    .convertData(data, listType,
                                            new INode.OnConvertDataListener.OnGetCreatedInfoListener<User>() {
                                                {
                                                    if (Boolean.FALSE) {
                                                        System.out.println(ImAppFix.class);
                                                    }
                                                }

                                                @Override
                                                public long getId(User data) {
                                                    return data.getUid();
                                                }
                                            },
                                            new INode.OnConvertDataListener.OnCreatedItemTreeListener<User>() {
                                                {
                                                    if (Boolean.FALSE) {
                                                        System.out.println(ImAppFix.class);
                                                    }
                                                }

                                                @Override
                                                public ItemTree createItemTree(User data) {
                                                    // The leaf reports checkbox changes to the view
                                                    // model's listener, which is attached before the
                                                    // external state is applied.
                                                    ItemTreeLeafSelMulLeafWithPreselectedUser it = new ItemTreeLeafSelMulLeafWithPreselectedUser(getLdEventSender(), data, null, 0);
                                                    it.setOnCheckedStateListener(getOnCheckedStateListener());
                                                    it.setCheckedStateByExternal(state, false);
                                                    return it;
                                                }
                                            }
                                    );
                            return null;
                        }
                    });
        }
    }

    /**
     * Preselected users start as CHECKED, so the user can still clear them.
     */
    @Override
    protected Observable<Object> getPreselectedDataObservable(List<Long> preselectedIds) {
        return getUserDataObservable(preselectedIds, SelectorConst.ListType.PRESELECTED,
                SelectorConst.CheckBoxState.CHECKED);
    }

    /**
     * Force-selected users start as CHECKED_NON_CANCELABLE rather than plain CHECKED.
     */
    @Override
    protected Observable<Object> getForceSelectedDataObservable(List<Long> forceSelectedIds) {
        return getUserDataObservable(forceSelectedIds, SelectorConst.ListType.FORCE_SELECTED,
                SelectorConst.CheckBoxState.CHECKED_NON_CANCELABLE);
    }

    /**
     * Each of the three org conversions delegates to ConvertHelper's multi-select variant and
     * passes the event sender on to the created items.
     */
    @Override
    protected ItemTree convertOrgToItemTree(ItemTreeNodeRoot root, Org org) {
        return ConvertHelper.orgToItemTreeSelMulLeaf(getLdEventSender(), root, org);
    }

    @Override
    protected ItemTree convertOrgToItemTreeNotOrg(ItemTreeNodeRoot root, Org org) {
        return ConvertHelper.orgToItemTreeSelMulLeafNotOrg(getLdEventSender(), root, org);
    }

    @Override
    protected List<ItemTree> convertOrgsToItemTrees(ItemTreeNodeRoot root, List<Org> orgList) {
        return ConvertHelper.orgListToItemTreeSelMulLeaf(getLdEventSender(), root, orgList);
    }

    @Override
    protected Observable<List<ItemTree>> loadRootHistoryData(final ItemTreeNodeRoot root) {
        // LoadDataHelper reads the saved user history according to mSelectorConfig. The function
        // turns those users into multi-select leaves under the given root.
        return LoadDataHelper.getUserHistoryItemTree(mSelectorConfig, new Func1<List<User>, List<ItemTree>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(ImAppFix.class);
                }
            }

            @Override
            public List<ItemTree> call(List<User> users) {
                return ConvertHelper.userListToItemTreeSelMul(getLdEventSender(), root, users);
            }
        });
    }

    /**
     * A new search is the first page of the same query that loadMore continues, so it starts at
     * offset 0.
     */
    @Override
    protected Observable<List<ItemTree>> searchingData(ItemTreeNodeSearchRoot parent, String newText) {
        return getListObservable(parent, newText, 0);
    }

    @Override
    protected Observable<List<ItemTree>> loadMore(ItemTreeNodeSearchRoot parent, String newText, int offset) {
        return getListObservable(parent, newText, offset);
    }

    /**
     * Searches users by text within the configured root org, limited to the search root's ID path,
     * 20 per request at the caller's offset. Each page of users becomes multi-select leaves under
     * that search root.
     */
    private Observable<List<ItemTree>> getListObservable(final ItemTreeNodeSearchRoot parent, String newText, int offset) {
        return RemoteDataHelper.searchUserWithinInst(newText,
                offset,
                20,
                mSelectorConfig.getRootOrgId(),
                parent.getIdPath()
        ).map(new Func1<List<User>, List<ItemTree>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(ImAppFix.class);
                }
            }

            @Override
            public List<ItemTree> call(List<User> users) {
                return ConvertHelper.userListToItemTreeSelMul(getLdEventSender(), parent, users);
            }
        });
    }
}
