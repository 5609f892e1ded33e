/*
 * Multi-select view model for picking organizations only; it supplies the org-specific steps to
 * the shared SelectorMulViewModel. onCreate builds the SelectorConfig from the launch bundle
 * before the base onCreate runs. Preselected and force-selected ids are resolved remotely into
 * orgs and registered with mCreatedDataWrapper as checked items. Tree, history and search loading
 * use org-only ConvertHelper methods, and the result keeps only Org data when it is saved and
 * returned.
 */
package com.nd.sdp.nduc.selector.viewmodel.mul;

import android.os.Bundle;

import com.nd.sdp.nduc.selector.SelectorConst;
import com.nd.sdp.nduc.selector.binding.ItemTree;
import com.nd.sdp.nduc.selector.binding.interfaces.INode;
import com.nd.sdp.nduc.selector.binding.root.ItemTreeNodeRoot;
import com.nd.sdp.nduc.selector.binding.root.ItemTreeNodeSearchRoot;
import com.nd.sdp.nduc.selector.binding.sel.mul.ItemTreeLeafSelMulNodeWithPreselectedOrg;
import com.nd.sdp.nduc.selector.binding.selected.ItemTreeLeafSelected;
import com.nd.sdp.nduc.selector.binding.selected.ItemTreeLeafSelectedWithNode;
import com.nd.sdp.nduc.selector.binding.selected.ItemTreeLeafSelectedWithOrg;
import com.nd.sdp.nduc.selector.helper.ConvertHelper;
import com.nd.sdp.nduc.selector.helper.LoadDataHelper;
import com.nd.sdp.nduc.selector.helper.LocalDataHelper;
import com.nd.sdp.nduc.selector.helper.RemoteDataHelper;
import com.nd.sdp.nduc.selector.helper.SelectorBundleHelper;
import com.nd.sdp.nduc.selector.viewmodel.SelectorConfig;
import com.nd.sdp.nduc.selector.viewmodel.SelectorMulViewModel;
import com.nd.smartcan.commons.util.language.CollectionUtils;
import com.nd.uc.account.bean.Node;
import com.nd.uc.account.bean.Org;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * 多选机构的ViewModel
 */
public class OrgSelectorSelMulViewModel extends SelectorMulViewModel {

    private static final String TAG = OrgSelectorSelMulViewModel.class.getSimpleName();

    @Override
    public void onCreate() {
        // The config is built first so that mSelectorConfig is already set when the base class's
        // onCreate runs.
        initSelectorConfig();
        super.onCreate();
    }

    @Override
    protected Observable<List<ItemTree>> loadRootHistoryData(final ItemTreeNodeRoot root) {
        // History here covers orgs only; each org becomes a leaf multi-select item under the root.
        return LoadDataHelper.getOrgHistoryItemTree(mSelectorConfig, new Func1<List<Org>, List<ItemTree>>() {
            @Override
            public List<ItemTree> call(List<Org> orgs) {
                return ConvertHelper.orgListToItemTreeLeafSelMulNode(getLdEventSender(), root, orgs);
            }
        });
    }

    @Override
    protected ItemTree convertOrgToItemTreeNotOrg(ItemTreeNodeRoot root, Org org) {
        // The three tree conversions delegate to the OnlyOrg variants of the ConvertHelper
        // methods, with the same root and org inputs.
        return ConvertHelper.orgToItemTreeSelMulNodeOnlyOrgNotOrg(getLdEventSender(), root, org);
    }

    @Override
    protected ItemTree convertOrgToItemTree(ItemTreeNodeRoot root, Org org) {
        return ConvertHelper.orgToItemTreeSelMulNodeOnlyOrg(getLdEventSender(), root, org);
    }

    @Override
    protected List<ItemTree> convertOrgsToItemTrees(ItemTreeNodeRoot root, List<Org> orgs) {
        return ConvertHelper.orgListToItemTreeSelMulNodeOnlyOrg(getLdEventSender(), root, orgs);
    }

    /**
     * 初始化选择器配置类，走到这一步配置类就必须不为空
     */
    private void initSelectorConfig() {
        SelectorBundleHelper helper = SelectorBundleHelper.createByBundle(getBundle());
        mSelectorConfig = new SelectorConfig();
        mSelectorConfig.setTitle(helper.getTitle());
        mSelectorConfig.setLimit(helper.getLimitSize());
        mSelectorConfig.setPreselectedIds(helper.getPreselectedIds());
        mSelectorConfig.setForceSelectedIds(helper.getForceSelectedIds());
        mSelectorConfig.setRootOrgId(helper.getRootOrgId());
        mSelectorConfig.setOverFlowTips(helper.getOverFlowTips());
        mSelectorConfig.setShowHistory(helper.isShowHistory());
        mSelectorConfig.setShowCustomGroup(helper.isShowGroup());
        // The institution tree is switched on regardless of the bundle's contents, while history
        // and custom group follow the bundle.
        mSelectorConfig.setShowInstitutionTree(true);
    }

    /**
     * Resolves ids into orgs with one remote call and registers each one in mCreatedDataWrapper
     * under listType with the given checked state. An empty id list emits a single null without a
     * remote call. The emitted value is always null, because the useful work is the registration.
     */
    private Observable<Object> getOrgDataObservable(List<Long> ids, int listType, int state) {
        if (CollectionUtils.isEmpty(ids)) {
            return Observable.just(null);
        } else {
            return RemoteDataHelper.getOrgsObservable(ids).map(new Func1<List<Org>, Object>() {
                @Override
                public Object call(List<Org> orgs) {
                    // Each org is keyed by its org id and wrapped in a preselected multi-select
                    // item wired to the shared checked-state listener.
                    mCreatedDataWrapper.getOnConvertDataListener().convertData(orgs,
                            listType, new INode.OnConvertDataListener.OnGetCreatedInfoListener<Org>() {
                                @Override
                                public long getId(Org data) {
                                    return data.getOrgId();
                                }
                            }, new INode.OnConvertDataListener.OnCreatedItemTreeListener<Org>() {
                                @Override
                                public ItemTree createItemTree(Org data) {
                                    ItemTreeLeafSelMulNodeWithPreselectedOrg item
                                            = new ItemTreeLeafSelMulNodeWithPreselectedOrg(getLdEventSender(), data, null, 0);
                                    item.setOnCheckedStateListener(getOnCheckedStateListener());
                                    // The state is CHECKED for preselected ids and
                                    // CHECKED_NON_CANCELABLE for force-selected ids, as passed by
                                    // the two callers below.
                                    item.setCheckedStateByExternal(state, false);
                                    return item;
                                }
                            });
                    return null;
                }
            });
        }
    }

    @Override
    protected Observable<Object> getPreselectedDataObservable(List<Long> preselectedIds) {
        return getOrgDataObservable(preselectedIds, SelectorConst.ListType.PRESELECTED,
                SelectorConst.NodeCheckedState.CHECKED);
    }

    @Override
    protected Observable<Object> getForceSelectedDataObservable(List<Long> forceSelectedIds) {
        return getOrgDataObservable(forceSelectedIds, SelectorConst.ListType.FORCE_SELECTED,
                SelectorConst.NodeCheckedState.CHECKED_NON_CANCELABLE);
    }

    @Override
    protected ItemTreeLeafSelected<?> convertItemTreeToSelectedItem(ItemTree itemTree) {
        // Both Org and Node data are converted here; any other data type yields null.
        ItemTreeLeafSelected resultItem = null;
        Object obj = itemTree.getData();
        if (obj instanceof Org) {
            resultItem = new ItemTreeLeafSelectedWithOrg(getLdEventSender(), (Org) obj, null, 2);
        } else if (obj instanceof Node) {
            resultItem = new ItemTreeLeafSelectedWithNode(getLdEventSender(), (Node) obj, null, 2);
        }
        return resultItem;
    }

    @Override
    protected Observable<List<ItemTree>> searchingData(ItemTreeNodeSearchRoot parent, String newText) {
        return getListObservable(parent, newText, 0);
    }

    @Override
    protected Observable<List<ItemTree>> loadMore(ItemTreeNodeSearchRoot parent, String newText, int startIndex) {
        return getListObservable(parent, newText, startIndex);
    }

    /**
     * 将选择好的数据保存至本地，并返回
     *
     * @param result 结果
     * @return 返回Bundle
     */
    @Override
    protected Bundle saveAndReturnResult(List<ItemTree> result) {
        ArrayList<Org> orgs = new ArrayList<>();
        for (ItemTree temp : result) {
            Object obj = temp.getData();
            // Only Org data is kept; Node items and any other data are dropped before saving.
            if (obj instanceof Org) {
                orgs.add((Org) obj);
            }
        }
        // The org list is saved and put into the bundle even when it is empty.
        LocalDataHelper.saveSelectedOrgData(orgs);
        return SelectorBundleHelper.create().withOrgList(orgs).build();
    }

    private Observable<List<ItemTree>> getListObservable(ItemTreeNodeSearchRoot parent, String newText, int startIndex) {
        // Requests up to 20 orgs from startIndex, limited to the configured root org and the
        // parent's id path.
        return RemoteDataHelper.searchOrgWithinInst(newText, startIndex, 20, mSelectorConfig.getRootOrgId(), parent.getIdPath())
                .map(new Func1<List<Org>, List<ItemTree>>() {
                    @Override
                    public List<ItemTree> call(List<Org> orgs) {
                        // An empty page from the search maps to null rather than an empty list.
                        List<ItemTree> resultList = null;
                        if (!CollectionUtils.isEmpty(orgs)) {
                            resultList = ConvertHelper.orgListToItemTreeLeafSelMulNode(getLdEventSender(), parent, orgs);
                        }
                        return resultList;
                    }
                });
    }
}
