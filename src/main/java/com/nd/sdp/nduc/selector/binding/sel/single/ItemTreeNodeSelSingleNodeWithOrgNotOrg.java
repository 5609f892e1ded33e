/*
 * Represents an org in the single-selection node tree whose children are only the nodes under it,
 * with no sub-orgs and no users. LoadDataHelper.getChildrenUnderOrgNotOrg is given the org id and
 * a Func1 that turns the node list into single-selection node items parented by this item.
 */
package com.nd.sdp.nduc.selector.binding.sel.single;

import com.nd.sdp.imapp.fix.ImAppFix;
import com.nd.sdp.nduc.base.ld.ILdEventSender;
import com.nd.sdp.nduc.selector.binding.ItemTree;
import com.nd.sdp.nduc.selector.helper.ConvertHelper;
import com.nd.sdp.nduc.selector.helper.LoadDataHelper;
import com.nd.uc.account.bean.Node;
import com.nd.uc.account.bean.Org;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class ItemTreeNodeSelSingleNodeWithOrgNotOrg extends ItemTreeNodeSelSingleNodeWith_Org_Node<Org> {
    public ItemTreeNodeSelSingleNodeWithOrgNotOrg(ILdEventSender sender, ItemTree parent, Org data, int level) {
        super(sender, parent, data, level);
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    @Override protected Observable<List<ItemTree>> getChildrenObservable() {
        // Only one list reaches the converter, so a Func1 is enough here. The org-and-node variant
        // needs a Func2 to combine two lists.
        return LoadDataHelper.getChildrenUnderOrgNotOrg(mData.getOrgId(), new Func1<List<Node>, List<ItemTree>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(ImAppFix.class);
                }
            }

            @Override public List<ItemTree> call(List<Node> nodes) {
                // The converted list is returned as it is, with no empty check or copy.
                return ConvertHelper.nodeListToItemTreeSelSingleNode(mSender, ItemTreeNodeSelSingleNodeWithOrgNotOrg.this, nodes);
            }
        });
    }

    @Override public long getId() {
        // The id and name come from the wrapped Org, even though the children are nodes.
        return mData.getOrgId();
    }

    @Override public String getName() {
        return mData.getOrgName();
    }
}
