/*
 * Models an organization at the root of a three-way load: sub-organizations, nodes and users are
 * fetched together and merged into one child list. Users become selectable leaves, while orgs and
 * nodes become further multi-select nodes with this object as their parent. getName and getId read
 * the Org, and the id is the organization id.
 */
package com.nd.sdp.nduc.selector.binding.sel.mul;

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

public class ItemTreeNodeSelMulLeafWithOrg extends ItemTreeNodeSelMulLeafWith_Org_Node<Org> {

    public ItemTreeNodeSelMulLeafWithOrg(ILdEventSender sender, ItemTree parent, Org data, int level) {
        super(sender, parent, data, level);
    }

    @Override
    public String getName() {
        return mData.getOrgName();
    }

    @Override
    protected Observable<List<ItemTree>> getChildrenObservable() {
        // LoadDataHelper is given only the org id, and the combining function receives the three
        // lists in the order orgs, nodes, users.
        return LoadDataHelper.getChildrenUnderOrg(mData.getOrgId(), new Func3<List<Org>, List<Node>, List<User>, List<ItemTree>>() {
            @Override
            public List<ItemTree> call(List<Org> orgs, List<Node> nodes, List<User> users) {
                // All three conversions use this object as parent, so state changes in any child
                // are recounted here.
                List<ItemTree> listOrg = ConvertHelper.orgListToItemTreeSelMulLeaf(mSender, ItemTreeNodeSelMulLeafWithOrg.this, orgs);
                List<ItemTree> listNode = ConvertHelper.nodeListToItemTreeSelMulLeaf(mSender, ItemTreeNodeSelMulLeafWithOrg.this, nodes);
                List<ItemTree> listUser = ConvertHelper.userListToItemTreeSelMul(mSender, ItemTreeNodeSelMulLeafWithOrg.this, users);

                //三者顺序，用户在前
                List<ItemTree> list = new ArrayList<>();

                if (!CollectionUtils.isEmpty(listUser)) {
                    list.addAll(listUser);
                }
                // After the users, sub-organizations come before nodes; a missing or empty group
                // is skipped, not added as empty.
                if (!CollectionUtils.isEmpty(listOrg)) {
                    list.addAll(listOrg);
                }

                if (!CollectionUtils.isEmpty(listNode)) {
                    list.addAll(listNode);
                }
                return list;
            }
        });
    }

    /**
     * The org id is used as this item's id.
     */
    @Override
    public long getId() {
        return mData.getOrgId();
    }
}
