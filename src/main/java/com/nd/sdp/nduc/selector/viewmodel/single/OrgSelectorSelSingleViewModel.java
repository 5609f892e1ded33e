/*
 * Drives a single-select picker limited to organizations. onCreate fills mSelectorConfig from the
 * bundle before the base setup, and the overrides supply ConvertHelper's OnlyOrg variants for the
 * tree and public orgs, plus org-only history and search. The chosen Org is saved to local history
 * and returned in a result bundle. Search and loadMore share one query of 20 orgs per request.
 */
package com.nd.sdp.nduc.selector.viewmodel.single;

import android.os.Bundle;

import com.nd.sdp.imapp.fix.ImAppFix;
import com.nd.sdp.nduc.selector.binding.ItemTree;
import com.nd.sdp.nduc.selector.binding.root.ItemTreeNodeRoot;
import com.nd.sdp.nduc.selector.binding.root.ItemTreeNodeSearchRoot;
import com.nd.sdp.nduc.selector.binding.viewstub.IItemVsSingleData;
import com.nd.sdp.nduc.selector.binding.viewstub.ItemVsSingleDataWith_Org_Node;
import com.nd.sdp.nduc.selector.helper.ConvertHelper;
import com.nd.sdp.nduc.selector.helper.LoadDataHelper;
import com.nd.sdp.nduc.selector.helper.LocalDataHelper;
import com.nd.sdp.nduc.selector.helper.RemoteDataHelper;
import com.nd.sdp.nduc.selector.helper.SelectorBundleHelper;
import com.nd.sdp.nduc.selector.viewmodel.SelectorConfig;
import com.nd.sdp.nduc.selector.viewmodel.SelectorSingleViewModel;
import com.nd.smartcan.commons.util.language.CollectionUtils;
import com.nd.uc.account.bean.Org;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * 部门 单选
 */

public class OrgSelectorSelSingleViewModel extends SelectorSingleViewModel {

    private static final String TAG = OrgSelectorSelSingleViewModel.class.getSimpleName();

    public OrgSelectorSelSingleViewModel() {
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    /**
     * The config is built ahead of the base onCreate so that call sees the bundle's settings.
     */
    @Override
    public void onCreate() {
        initSelectorConfig();
        super.onCreate();
    }

    @Override
    protected IItemVsSingleData generateItemVsSingleData() {
        return new ItemVsSingleDataWith_Org_Node();
    }


    /**
     * The cast expects the chosen data to be an Org, so any other type throws ClassCastException.
     * A null passes the cast and goes on to be saved and added.
     */
    @Override
    protected Bundle saveAndReturnResult(IItemVsSingleData data) {
        Org org = (Org) data.getData();
        LocalDataHelper.saveSelectedOrgData(org);
        return SelectorBundleHelper.create()
                .withOrg(org)
                .build();
    }

    /**
     * Only saved orgs are loaded for history and shown as single-select leaves under the root.
     */
    @Override
    protected Observable<List<ItemTree>> loadRootHistoryData(final ItemTreeNodeRoot root) {
        return LoadDataHelper.getOrgHistoryItemTree(mSelectorConfig, new Func1<List<Org>, List<ItemTree>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(ImAppFix.class);
                }
            }

            @Override
            public List<ItemTree> call(List<Org> orgs) {
                return ConvertHelper.orgListToItemTreeLeafSelSingleNode(getLdEventSender(), root, orgs);
            }
        });
    }

    /**
     * Unlike the org-and-node picker, all four tree conversions here use the OnlyOrg helpers.
     */
    @Override
    protected List<ItemTree> convertPublicOrgsToItemTrees(ItemTreeNodeRoot root, List<Org> orgs) {
        return ConvertHelper.orgListToItemTreeSelSinglePublicNodeOnlyOrg(getLdEventSender(), root, orgs);
    }

    @Override
    protected ItemTree convertOrgToItemTreeNotOrg(ItemTreeNodeRoot root, Org org) {
        return ConvertHelper.orgToItemTreeSelSingleNodeOnlyOrgNotOrg(getLdEventSender(), root, org);
    }

    @Override
    protected ItemTree convertOrgToItemTree(ItemTreeNodeRoot root, Org org) {
        return ConvertHelper.orgToItemTreeSelSingleNodeOnlyOrg(getLdEventSender(), root, org);
    }

    @Override
    protected List<ItemTree> convertOrgsToItemTrees(ItemTreeNodeRoot root, List<Org> orgs) {
        return ConvertHelper.orgListToItemTreeSelSingleNodeOnlyOrg(getLdEventSender(), root, orgs);
    }

    /**
     * Reads the same bundle options as the org-and-node picker: title, root org, history and
     * custom-group flags, noShowMyOrg, noRootOrg and public. The institution tree is always turned
     * on.
     */
    private void initSelectorConfig() {
        SelectorBundleHelper bundleHelper = SelectorBundleHelper.createByBundle(getBundle());

        mSelectorConfig = new SelectorConfig();
        mSelectorConfig.setTitle(bundleHelper.getTitle());
        mSelectorConfig.setRootOrgId(bundleHelper.getRootOrgId());
        mSelectorConfig.setShowHistory(bundleHelper.isShowHistory());
        mSelectorConfig.setShowCustomGroup(bundleHelper.isShowGroup());

        mSelectorConfig.setNoShowMyOrg(bundleHelper.isNoShowMyOrg());
        mSelectorConfig.setNoRootOrg(bundleHelper.isNoRootOrg());
        mSelectorConfig.setShowInstitutionTree(true);
        mSelectorConfig.setIsPublic(bundleHelper.isPublic());
    }

    @Override
    protected Observable<List<ItemTree>> searchingData(ItemTreeNodeSearchRoot parent, String newText) {
        return getListObservable(parent, newText, 0);
    }

    @Override
    protected Observable<List<ItemTree>> loadMore(ItemTreeNodeSearchRoot parent, String newText, int offset) {
        return getListObservable(parent, newText, offset);
    }

    /**
     * Searches orgs by text within the root org and the search root's ID path, 20 per request at
     * the caller's offset.
     */
    private Observable<List<ItemTree>> getListObservable(final ItemTreeNodeSearchRoot parent, String newText, int offset) {
        return RemoteDataHelper.searchOrgWithinInst(newText,
                offset,
                20,
                mSelectorConfig.getRootOrgId(),
                parent.getIdPath()
        ).map(new Func1<List<Org>, List<ItemTree>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(ImAppFix.class);
                }
            }

            @Override
            public List<ItemTree> call(List<Org> searchResult) {
                // A null or empty page maps to null rather than an empty list.
                return CollectionUtils.isEmpty(searchResult) ? null :
                        ConvertHelper.orgListToItemTreeLeafSelSingleNode(getLdEventSender(), parent, searchResult);
            }
        });
    }
}
