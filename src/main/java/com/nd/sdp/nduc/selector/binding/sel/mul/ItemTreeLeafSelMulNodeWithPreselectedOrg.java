/*
 * An Org entry that returns 0 as its layout id in place of the shared row layout, with id and name
 * from getOrgId and getOrgName and selection behavior inherited from ItemTreeLeafSelMulNode.
 */
package com.nd.sdp.nduc.selector.binding.sel.mul;

import com.nd.sdp.imapp.fix.ImAppFix;
import com.nd.sdp.nduc.base.ld.ILdEventSender;
import com.nd.sdp.nduc.selector.binding.ItemTree;
import com.nd.uc.account.bean.Org;

public class ItemTreeLeafSelMulNodeWithPreselectedOrg extends ItemTreeLeafSelMulNodeWith_Org_Node<Org> {

    public ItemTreeLeafSelMulNodeWithPreselectedOrg(ILdEventSender sender, Org data, ItemTree parent, int level) {
        // Arguments pass straight through in data-then-parent order.
        super(sender, data, parent, level);
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    @Override
    public int getItemLayoutId() {
        return 0;
    }

    @Override
    public long getId() {
        return mData.getOrgId();
    }

    @Override
    public String getName() {
        return mData.getOrgName();
    }

}
