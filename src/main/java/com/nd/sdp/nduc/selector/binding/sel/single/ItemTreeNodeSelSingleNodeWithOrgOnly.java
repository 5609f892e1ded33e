/*
 * Represents an org in a single-selection tree of orgs only. Its children are the sub-orgs of its
 * org id, loaded by LoadDataHelper.getChildrenUnderOrg. They are then converted by
 * ConvertHelper.orgListToItemTreeSelSingleNodeOnlyOrg with this item as their parent. The id and
 * name come from the wrapped Org.
 */
package com.nd.sdp.nduc.selector.binding.sel.single;

import com.nd.sdp.imapp.fix.ImAppFix;
import com.nd.sdp.nduc.base.ld.ILdEventSender;
import com.nd.sdp.nduc.selector.binding.ItemTree;
import com.nd.sdp.nduc.selector.binding.ItemTreeNode;
import com.nd.sdp.nduc.selector.helper.ConvertHelper;
import com.nd.sdp.nduc.selector.helper.LoadDataHelper;
import com.nd.smartcan.commons.util.language.CollectionUtils;
import com.nd.uc.account.bean.Org;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class ItemTreeNodeSelSingleNodeWithOrgOnly extends ItemTreeNodeSelSingleNodeWith_Org_Node<Org> {

    /**
     * The parent is typed ItemTreeNode, narrower than the ItemTree the superclass constructor
     * takes, so only an ItemTreeNode can be passed as this item's parent.
     */
    public ItemTreeNodeSelSingleNodeWithOrgOnly(ILdEventSender sender, ItemTreeNode parent, Org data, int level) {
        super(sender, parent, data, level);
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    @Override protected Observable<List<ItemTree>> getChildrenObservable()  {
        // This is the one-list overload of getChildrenUnderOrg. It takes a Func1 over orgs rather
        // than the Func2 over orgs and nodes.
        return LoadDataHelper.getChildrenUnderOrg(mData.getOrgId(), new Func1<List<Org>, List<ItemTree>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(ImAppFix.class);
                }
            }

            @Override
            public List<ItemTree> call(List<Org> orgs) {
                // The org-only conversion is used here, so which item class the sub-orgs become is
                // decided in ConvertHelper.
                List<ItemTree> itemTreeOrgList = ConvertHelper.orgListToItemTreeSelSingleNodeOnlyOrg(mSender,
                        ItemTreeNodeSelSingleNodeWithOrgOnly.this, orgs);
                // When CollectionUtils reports the converted list empty, an empty list is
                // returned. Otherwise the result is a new list holding the same items.
                List<ItemTree> children = new ArrayList<>();
                if (!CollectionUtils.isEmpty(itemTreeOrgList)) {
                    children.addAll(itemTreeOrgList);
                }
                return children;
            }
        });
    }

    @Override public long getId() {
        return mData.getOrgId();
    }

    @Override public String getName() {
        return mData.getOrgName();
    }
}
