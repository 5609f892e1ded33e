/*
 * Shows the single selected user in the result area. setData fills the observable id and name that
 * the layout binds to, and it hides the view when the selection is cleared.
 */
package com.nd.sdp.nduc.selector.binding.viewstub;

import android.databinding.ObservableField;
import android.databinding.ObservableLong;
import android.view.View;

import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.sdp.imapp.fix.ImAppFix;
import com.nd.sdp.nduc.base.adapter.viewstub.ItemViewStubImp;
import com.nd.sdp.nduc.selector.util.NameUtil;
import com.nd.uc.account.bean.User;

/**
 * 用户信息
 */

public class ItemVsSingleDataWithUser extends ItemViewStubImp implements IItemVsSingleData<User> {
    /**
     * Bound by the layout; they are written only when a non-null user is set.
     */
    private ObservableLong mId = new ObservableLong();
    private ObservableField<String> mName = new ObservableField<>();
    private User mData;

    public ItemVsSingleDataWithUser() {
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    @Override
    public void setData(User user) {
        mData = user;
        if (user == null) {
            // On null, only visibility changes; the id and name keep their last values but are
            // hidden.
            getVisibility().set(View.GONE);
        } else {
            getVisibility().set(View.VISIBLE);
            mId.set(user.getUid());
            // Uses NameUtil so the name matches how the selector lists show this user.
            mName.set(NameUtil.getDisplayName(user));
        }
    }

    @Override
    public User getData() {
        return mData;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.nduc_item_vs_single_data_with_user;
    }

    public ObservableLong getId() {
        return mId;
    }

    public ObservableField<String> getName() {
        return mName;
    }
}
