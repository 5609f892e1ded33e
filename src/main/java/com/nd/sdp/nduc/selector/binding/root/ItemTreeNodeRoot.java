/*
 * Top node of the main tree, with no parent and no data, level 0 and id 0. Its children come from
 * whatever OnLoadRootListener was set, and its displayed name is the path string set through
 * setPath. Both setters therefore need to be called before the tree asks this node for children or
 * a name.
 */
package com.nd.sdp.nduc.selector.binding.root;

import com.nd.sdp.imapp.fix.ImAppFix;
import com.nd.sdp.nduc.base.ld.ILdEventSender;
import com.nd.sdp.nduc.selector.binding.ItemTree;
import com.nd.sdp.nduc.selector.binding.ItemTreeNode;

import java.util.List;

import rx.Observable;

/**
 * 主树根节点。<br>
 * <li>继承于{@link ItemTreeNode}，主要是实现{@link #getChildrenObservable()}以加载根数据。
 */
public class ItemTreeNodeRoot extends ItemTreeNode<Object> {

    private String mPath;

    public interface OnLoadRootListener {
        /**
         * 加载顶层列表数据接口，主要是设置给顶层节点{@link ItemTreeNodeRoot}观察。
         * @param root 顶层节点
         * @return 顶层列表
         */
        Observable<List<ItemTree>> loadRoot(ItemTreeNodeRoot root);
    }

    private OnLoadRootListener mOnRootInternalListener;

    public ItemTreeNodeRoot(ILdEventSender ldEventSender) {
        super(ldEventSender, null, null, 0);
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    @Override
    protected Observable<List<ItemTree>> getChildrenObservable() {
        // Hands itself to the listener as the root; with no listener set, this throws
        // NullPointerException.
        return mOnRootInternalListener.loadRoot(this);
    }

    @Override
    public long getId() {
        return 0;
    }

    @Override
    public String getName() {
        return mPath;
    }

    public void setPath(String path) {
        mPath = path;
    }

    @Override
    public int getItemLayoutId() {
        return 0;
    }

    public void setOnRootInternalListener(OnLoadRootListener listener) {
        mOnRootInternalListener = listener;
    }
}
