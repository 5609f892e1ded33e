/*
 * A parentless level-0 node that only carries an id-path string through getIdPath and setIdPath;
 * every other override returns null or 0, so it yields no children observable, no name and no
 * layout.
 */
package com.nd.sdp.nduc.selector.binding.root;

import com.nd.sdp.imapp.fix.ImAppFix;
import com.nd.sdp.nduc.selector.binding.ItemTree;
import com.nd.sdp.nduc.selector.binding.ItemTreeNode;

import java.util.List;

import rx.Observable;

/**
 * 搜索根节点。
 */
public class ItemTreeNodeSearchRoot extends ItemTreeNode {

    private String mIdPath;

    public ItemTreeNodeSearchRoot() {
        // Passes null for the event sender, parent and data, and level 0.
        super(null, null, null, 0);
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    @Override
    protected Observable<List<ItemTree>> getChildrenObservable() {
        return null;
    }

    @Override
    public long getId() {
        return 0;
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public int getItemLayoutId() {
        return 0;
    }

    public String getIdPath() {
        return mIdPath;
    }

    public void setIdPath(String idPath) {
        mIdPath = idPath;
    }
}
