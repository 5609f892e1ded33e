/*
 * Multi-select tree row for an Org that shows no children: its id and name come from the org and
 * expansion yields nothing.
 */
package com.nd.sdp.nduc.selector.binding.sel.mul;

import com.nd.sdp.imapp.fix.ImAppFix;
import com.nd.sdp.nduc.base.ld.ILdEventSender;
import com.nd.sdp.nduc.selector.binding.ItemTree;
import com.nd.uc.account.bean.Org;

import java.util.List;

import rx.Observable;

public class ItemTreeNodeSelMulNodeWithOrgOnlyNotOrg extends ItemTreeNodeSelMulNodeWith_Org_Node<Org> {
    /**
     * 获得当前数据
     *
     * @return 数据ID
     */
    @Override
    public long getId() {
        return mData.getOrgId();
    }

    // 不加载子元素
    @Override
    protected Observable<List<ItemTree>> getChildrenObservable() {
        // Observable.just(null) emits one null item and completes without calling LoadDataHelper,
        // so a subscriber receives null rather than a list.
        return Observable.just(null);
    }

    public ItemTreeNodeSelMulNodeWithOrgOnlyNotOrg(ILdEventSender sender, ItemTree parent, Org data, int level) {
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
