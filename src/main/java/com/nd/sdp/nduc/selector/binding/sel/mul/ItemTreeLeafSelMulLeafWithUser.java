/*
 * A multi-select leaf that shows a user in its own row layout: the name comes from
 * NameUtil.getDisplayName, the id from the uid and the avatar from getAvatarData, while checkbox
 * behavior is inherited.
 */
package com.nd.sdp.nduc.selector.binding.sel.mul;

import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.sdp.imapp.fix.ImAppFix;
import com.nd.sdp.nduc.base.ld.ILdEventSender;
import com.nd.sdp.nduc.selector.binding.ItemTree;
import com.nd.sdp.nduc.selector.util.NameUtil;
import com.nd.uc.account.bean.User;

public class ItemTreeLeafSelMulLeafWithUser extends ItemTreeLeafSelMulLeaf<User> {

    public ItemTreeLeafSelMulLeafWithUser(
            ILdEventSender sender, User data, ItemTree parent, int level) {
        // Arguments are reordered here: the constructor receives data and then parent, while the
        // superclass takes parent and then data.
        super(sender, parent, data, level);
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.nduc_item_tree_leaf_sel_mul_leaf_with_user;
    }

    public String getUrl() {
        return mData.getAvatarData();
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
