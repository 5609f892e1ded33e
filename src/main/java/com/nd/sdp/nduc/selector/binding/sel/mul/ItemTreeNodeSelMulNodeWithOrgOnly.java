/*
 * Multi-select tree row for an Org whose children are sub-orgs only. It uses the
 * getChildrenUnderOrg overload that takes a Func1 over the org list. Each child row is built by
 * orgListToItemTreeSelMulNodeOnlyOrg with this row as parent. Id and name come from the org.
 */
package com.nd.sdp.nduc.selector.binding.sel.mul;

import com.nd.sdp.imapp.fix.ImAppFix;
import com.nd.sdp.nduc.base.ld.ILdEventSender;
import com.nd.sdp.nduc.selector.binding.ItemTree;
import com.nd.sdp.nduc.selector.helper.ConvertHelper;
import com.nd.sdp.nduc.selector.helper.LoadDataHelper;
import com.nd.uc.account.bean.Org;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class ItemTreeNodeSelMulNodeWithOrgOnly extends ItemTreeNodeSelMulNodeWith_Org_Node<Org> {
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

        return LoadDataHelper.getChildrenUnderOrg(mData.getOrgId(), new Func1<List<Org>, List<ItemTree>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(ImAppFix.class);
                }
            }

            @Override
            public List<ItemTree> call(List<Org> orgList) {
                // Choosing orgListToItemTreeSelMulNodeOnlyOrg rather than
                // orgListToItemTreeSelMulNode sets the row type of the children, and this
                // converter never receives nodes.
                return ConvertHelper.orgListToItemTreeSelMulNodeOnlyOrg(mSender, ItemTreeNodeSelMulNodeWithOrgOnly.this, orgList);
            }
        });
    }

    public ItemTreeNodeSelMulNodeWithOrgOnly(ILdEventSender sender, ItemTree parent, Org data, int level) {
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
