/*
 * Multi-select tree row for an Org whose expansion lists nodes but not sub-orgs.
 * getChildrenObservable calls LoadDataHelper.getChildrenUnderOrgNotOrg with the org id and a
 * one-argument converter over the node list. Id and name come from the org, and the row layout is
 * inherited.
 */
package com.nd.sdp.nduc.selector.binding.sel.mul;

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

public class ItemTreeNodeSelMulNodeWithOrgNotOrg extends ItemTreeNodeSelMulNodeWith_Org_Node<Org> {
    /**
     * 获得当前数据
     *
     * @return 数据ID
     */
    @Override
    public long getId() {
        return mData.getOrgId();
    }

    @SuppressWarnings({"SimplifiableIfStatement", "unchecked"})
    @Override
    protected Observable<List<ItemTree>> getChildrenObservable() {

        return LoadDataHelper.getChildrenUnderOrgNotOrg(mData.getOrgId(), new Func1<List<Node>, List<ItemTree>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(ImAppFix.class);
                }
            }

            @Override
            public List<ItemTree> call(List<Node> nodeList) {
                // The converter's list is returned as is, with no copy and no emptiness check,
                // unlike the sibling rows that merge into a new ArrayList.
                return ConvertHelper.nodeListToItemTreeSelMulNode(mSender, ItemTreeNodeSelMulNodeWithOrgNotOrg.this, nodeList);
            }
        });
    }

    public ItemTreeNodeSelMulNodeWithOrgNotOrg(ILdEventSender sender, ItemTree parent, Org data, int level) {
        super(sender, parent, data, level);
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    @Override
    public String getName() {
        return mData.getOrgName();
    }
}
