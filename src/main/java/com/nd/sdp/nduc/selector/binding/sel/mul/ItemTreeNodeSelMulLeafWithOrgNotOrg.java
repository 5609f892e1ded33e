/*
 * Models an organization whose children are loaded without sub-organizations, only its nodes and
 * users. The combining function turns users into selectable leaves and nodes into nested
 * multi-select nodes, then merges them with users first. getName and getId come from the Org.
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
import rx.functions.Func2;

public class ItemTreeNodeSelMulLeafWithOrgNotOrg extends ItemTreeNodeSelMulLeafWith_Org_Node<Org> {

    public ItemTreeNodeSelMulLeafWithOrgNotOrg(ILdEventSender sender, ItemTree parent, Org data, int level) {
        super(sender, parent, data, level);
    }

    @Override
    public String getName() {
        return mData.getOrgName();
    }

    @Override
    protected Observable<List<ItemTree>> getChildrenObservable() {
        // Unlike the plain org variant, this loader has no org list, so only two lists reach the
        // combining function.
        return LoadDataHelper.getChildrenUnderOrgNotOrg(mData.getOrgId(), new Func2<List<Node>, List<User>, List<ItemTree>>() {
            @Override
            public List<ItemTree> call(List<Node> nodes, List<User> users) {
                // Both conversions pass this object as parent, which gives every child a route to
                // notify this node of selection changes.
                List<ItemTree> listNode = ConvertHelper.nodeListToItemTreeSelMulLeaf(mSender, ItemTreeNodeSelMulLeafWithOrgNotOrg.this, nodes);
                List<ItemTree> listUser = ConvertHelper.userListToItemTreeSelMul(mSender, ItemTreeNodeSelMulLeafWithOrgNotOrg.this, users);

                //用户在前
                List<ItemTree> list = new ArrayList<>();
                // Skips empty groups; if both groups are empty, an empty list is returned and
                // onChildrenLoaded marks the node as having nothing to select.
                if (!CollectionUtils.isEmpty(listUser)) {
                    list.addAll(listUser);
                }
                if (!CollectionUtils.isEmpty(listNode)) {
                    list.addAll(listNode);
                }
                return list;
            }
        });
    }

    /**
     * Uses the org id as the item id, just as the org-with-sub-orgs variant does.
     */
    @Override
    public long getId() {
        return mData.getOrgId();
    }
}
