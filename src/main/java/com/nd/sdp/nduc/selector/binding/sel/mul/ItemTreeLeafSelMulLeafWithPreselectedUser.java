/*
 * A multi-select user leaf that takes its name from NameUtil.getDisplayName and its id from the
 * user's uid, and returns 0 as its layout id; selection behavior is inherited unchanged.
 */
package com.nd.sdp.nduc.selector.binding.sel.mul;

import com.nd.sdp.imapp.fix.ImAppFix;
import com.nd.sdp.nduc.base.ld.ILdEventSender;
import com.nd.sdp.nduc.selector.binding.ItemTree;
import com.nd.sdp.nduc.selector.util.NameUtil;
import com.nd.uc.account.bean.User;

public class ItemTreeLeafSelMulLeafWithPreselectedUser extends ItemTreeLeafSelMulLeaf<User> {

    public ItemTreeLeafSelMulLeafWithPreselectedUser(
            ILdEventSender sender, User data, ItemTree parent, int level) {
        // The constructor takes data before parent, but the superclass expects parent before data.
        super(sender, parent, data, level);
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    @Override
    public int getItemLayoutId() {
        return 0;
    }

    @Override
    public String getName() {
        return NameUtil.getDisplayName(mData);
    }

    @Override
    public long getId() {
        return mData.getUid();
    }

}
