/*
 * Single-select leaf row for a User, drawn with the user leaf layout. The id is the uid, the name
 * comes from NameUtil.getDisplayName, and getUrl exposes the user's avatar data for binding.
 */
package com.nd.sdp.nduc.selector.binding.sel.single;

import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.sdp.imapp.fix.ImAppFix;
import com.nd.sdp.nduc.base.ld.ILdEventSender;
import com.nd.sdp.nduc.selector.binding.ItemTree;
import com.nd.sdp.nduc.selector.util.NameUtil;
import com.nd.uc.account.bean.User;

/**
 * 以人作为叶子的单选树
 */
public class ItemTreeLeafSelSingleLeafWithUser extends ItemTreeLeafSelSingleLeaf<User> {

    @Override
    public int getItemLayoutId() {
        return R.layout.nduc_item_tree_leaf_sel_single_leaf_with_user;
    }

    public ItemTreeLeafSelSingleLeafWithUser(ILdEventSender sender, ItemTree parent, User data, int level) {
        super(sender, parent, data, level);
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    /**
     * Returns getAvatarData unchanged, so whatever value the user bean holds goes straight to the
     * view.
     */
    public String getUrl() {
        return mData.getAvatarData();
    }

    @Override
    public String getName() {
        return NameUtil.getDisplayName(mData);
    }

    /**
     * 获得当前数据
     *
     * @return 数据ID
     */
    @Override
    public long getId() {
        return mData.getUid();
    }
}
