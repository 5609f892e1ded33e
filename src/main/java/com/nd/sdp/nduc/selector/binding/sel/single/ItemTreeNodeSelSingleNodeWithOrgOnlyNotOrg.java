/*
 * Represents an org in the org-only single-selection tree that loads no children. The id and name
 * come from the wrapped Org.
 */
package com.nd.sdp.nduc.selector.binding.sel.single;

import com.nd.sdp.imapp.fix.ImAppFix;
import com.nd.sdp.nduc.base.ld.ILdEventSender;
import com.nd.sdp.nduc.selector.binding.ItemTree;
import com.nd.uc.account.bean.Org;

import java.util.List;

import rx.Observable;

public class ItemTreeNodeSelSingleNodeWithOrgOnlyNotOrg extends ItemTreeNodeSelSingleNodeWith_Org_Node<Org> {

    public ItemTreeNodeSelSingleNodeWithOrgOnlyNotOrg(ILdEventSender sender, ItemTree parent, Org data, int level) {
        super(sender, parent, data, level);
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    @Override protected Observable<List<ItemTree>> getChildrenObservable()  {
        // Emits a single null item and completes, so the children stream carries null rather than
        // a list, and nothing is loaded for this org.
        return Observable.just(null);
    }


    @Override public long getId() {
        return mData.getOrgId();
    }

    @Override public String getName() {
        return mData.getOrgName();
    }
}
