/*
 * Selected leaf for a User. It has its own row layout, which can also bind the avatar data exposed
 * by getUrl.
 */
package com.nd.sdp.nduc.selector.binding.selected;

import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.sdp.imapp.fix.ImAppFix;
import com.nd.sdp.nduc.base.ld.ILdEventSender;
import com.nd.sdp.nduc.selector.binding.ItemTree;
import com.nd.sdp.nduc.selector.util.NameUtil;
import com.nd.uc.account.bean.User;

/**
 * 带用户的被选中项
 */
public class ItemTreeLeafSelectedWithUser extends ItemTreeLeafSelected<User> {


    public ItemTreeLeafSelectedWithUser(ILdEventSender ldEventSender, User data, ItemTree parent, int level) {
        super(ldEventSender, data, parent, level);
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.nduc_item_tree_leaf_seleced_with_user;
    }

    public String getUrl() {
        // Returns the user's avatar data as stored, for the layout to load.
        return mData.getAvatarData();
    }

    @Override
    public String getName() {
        // The shown name goes through NameUtil rather than a raw field, so it matches how users
        // are named in the rest of the selector.
        return NameUtil.getDisplayName(mData);
    }

    @Override
    public long getId() {
        // The user's uid serves as this leaf's tree id.
        return mData.getUid();
    }
}
