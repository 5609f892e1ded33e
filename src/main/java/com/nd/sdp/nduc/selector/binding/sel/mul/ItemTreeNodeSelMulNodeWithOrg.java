/*
 * Multi-select tree row backed by an Org whose children are both sub-orgs and nodes.
 * getChildrenObservable asks LoadDataHelper for the children under the org id. It passes a
 * two-argument converter that receives the org list and the node list in one call, turns each into
 * multi-select ItemTree rows parented to this instance, and merges them. Id and name come from the
 * org.
 */
package com.nd.sdp.nduc.selector.binding.sel.mul;

import com.nd.sdp.imapp.fix.ImAppFix;
import com.nd.sdp.nduc.base.ld.ILdEventSender;
import com.nd.sdp.nduc.selector.binding.ItemTree;
import com.nd.sdp.nduc.selector.helper.ConvertHelper;
import com.nd.sdp.nduc.selector.helper.LoadDataHelper;
import com.nd.smartcan.commons.util.language.CollectionUtils;
import com.nd.uc.account.bean.Node;
import com.nd.uc.account.bean.Org;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func2;

public class ItemTreeNodeSelMulNodeWithOrg extends ItemTreeNodeSelMulNodeWith_Org_Node<Org> {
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

        // The Func2 overload supplies orgs and nodes together, so one call can build the combined
        // child list.
        return LoadDataHelper.getChildrenUnderOrg(mData.getOrgId(), new Func2<List<Org>, List<Node>, List<ItemTree>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(ImAppFix.class);
                }
            }

            @Override
            public List<ItemTree> call(List<Org> orgList, List<Node> nodeList) {
                List<ItemTree> itemTreeOrgList = ConvertHelper.orgListToItemTreeSelMulNode(mSender, ItemTreeNodeSelMulNodeWithOrg.this, orgList);
                List<ItemTree> itemTreeNodeList = ConvertHelper.nodeListToItemTreeSelMulNode(mSender, ItemTreeNodeSelMulNodeWithOrg.this, nodeList);

                // Orgs go in before nodes, so 2 sub-orgs and 3 nodes give org rows at indexes 0–1
                // and node rows at 2–4. An empty conversion result is skipped rather than added.
                List<ItemTree> list = new ArrayList<>();

                if (!CollectionUtils.isEmpty(itemTreeOrgList)) {
                    list.addAll(itemTreeOrgList);
                }

                if (!CollectionUtils.isEmpty(itemTreeNodeList)) {
                    list.addAll(itemTreeNodeList);
                }

                return list;
            }
        });
    }

    public ItemTreeNodeSelMulNodeWithOrg(ILdEventSender sender, ItemTree parent, Org data, int level) {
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
