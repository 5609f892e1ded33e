/*
 * A multi-select entry for an Org that uses the shared org/node row layout and takes its id and
 * name from getOrgId and getOrgName.
 */
package com.nd.sdp.nduc.selector.binding.sel.mul;

import com.nd.sdp.imapp.fix.ImAppFix;
import com.nd.sdp.nduc.base.ld.ILdEventSender;
import com.nd.sdp.nduc.selector.binding.ItemTree;
import com.nd.uc.account.bean.Org;

public class ItemTreeLeafSelMulNodeWithOrg extends ItemTreeLeafSelMulNodeWith_Org_Node<Org> {

    public ItemTreeLeafSelMulNodeWithOrg(ILdEventSender sender, ItemTree parent, Org data, int level) {
        // Parent comes before data in this constructor, and the two are swapped for the superclass
        // call.
        super(sender, data, parent, level);
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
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
