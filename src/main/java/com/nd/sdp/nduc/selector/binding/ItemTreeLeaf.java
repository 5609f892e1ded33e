/*
 * Base type for rows that have no children. It adds nothing to ItemTree beyond passing on the
 * constructor arguments.
 */
package com.nd.sdp.nduc.selector.binding;

import com.nd.sdp.imapp.fix.ImAppFix;
import com.nd.sdp.nduc.base.ld.ILdEventSender;

public abstract class ItemTreeLeaf<T> extends ItemTree<T> {
    public ItemTreeLeaf(ILdEventSender LdEventSender, ItemTree parent, T data, int level) {
        super(LdEventSender, parent, data, level);
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }
}
