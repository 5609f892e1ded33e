/*
 * Single-select tree node backed by an Org. Expansion calls getChildrenUnderOrg with a
 * three-argument converter that receives sub-orgs, nodes and users at once. Each list becomes
 * ItemTree rows parented to this org, and the three are merged into one new list. The id and name
 * are the org's.
 */
package com.nd.sdp.nduc.selector.binding.sel.single;

import com.nd.sdp.imapp.fix.ImAppFix;
import com.nd.sdp.nduc.base.ld.ILdEventSender;
import com.nd.sdp.nduc.selector.binding.ItemTree;
import com.nd.sdp.nduc.selector.helper.ConvertHelper;
import com.nd.sdp.nduc.selector.helper.LoadDataHelper;
import com.nd.smartcan.commons.util.language.CollectionUtils;
import com.nd.uc.account.bean.Node;
import com.nd.uc.account.bean.Org;
import com.nd.uc.account.bean.User;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func3;

public class ItemTreeNodeSelSingleLeafWithOrg extends ItemTreeNodeSelSingleLeafWith_Org_Node<Org> {

    @Override
    public long getId() {
        return mData.getOrgId();
    }

    @Override
    protected Observable<List<ItemTree>> getChildrenObservable() {
        // The Func3 overload is chosen here, while the multi-select org rows use the org-only and
        // org-plus-node overloads.
        return LoadDataHelper.getChildrenUnderOrg(mData.getOrgId(), new Func3<List<Org>, List<Node>, List<User>, List<ItemTree>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(ImAppFix.class);
                }
            }

            @Override
            public List<ItemTree> call(List<Org> orgList, List<Node> nodeList, List<User> users) {

                // 取结果集
                List<ItemTree> itemTreeOrgList = ConvertHelper.orgListToItemTreeSelSingleLeaf(mSender, ItemTreeNodeSelSingleLeafWithOrg.this, orgList);

                List<ItemTree> itemTreeNodeList = ConvertHelper.nodeListToItemTreeSelSingleLeaf(mSender, ItemTreeNodeSelSingleLeafWithOrg.this, nodeList);

                List<ItemTree> itemTreeUserList = ConvertHelper.userListToItemTreeSelSingle(mSender, ItemTreeNodeSelSingleLeafWithOrg.this, users);

                // The order is users, then orgs, then nodes, which differs from the order of
                // conversion: with 1 user, 2 sub-orgs and 1 node the list is [user, org, org,
                // node]. Each part is appended only if non-empty.
                List<ItemTree> list = new ArrayList<>();

                if (!CollectionUtils.isEmpty(itemTreeUserList)) {
                    list.addAll(itemTreeUserList);
                }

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

    public ItemTreeNodeSelSingleLeafWithOrg(ILdEventSender sender, ItemTree parent, Org org, int level) {
        super(sender, parent, org, level);
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    @Override
    public String getName() {
        return mData.getOrgName();
    }
}
