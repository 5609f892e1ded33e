/*
 * A tree row that can expand and collapse. It loads its children on demand and reports rows to
 * insert or remove through the folding listener. On the first expand, getChildrenObservable runs
 * on an IO thread. The result is cached in mChildItemTree, and later expands reuse that list
 * instead of reloading it. Collapsing also folds every nested child node, so reopening shows only
 * direct children.
 */
package com.nd.sdp.nduc.selector.binding;

import android.databinding.ObservableBoolean;

import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.sdp.imapp.fix.ImAppFix;
import com.nd.sdp.nduc.base.ld.ILdEventSender;
import com.nd.sdp.nduc.selector.binding.interfaces.INode;
import com.nd.smartcan.commons.util.language.CollectionUtils;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public abstract class ItemTreeNode<T> extends ItemTree<T> implements INode {
    /**
     * Starts true, so a new node shows as collapsed and has no visible children.
     */
    private ObservableBoolean mIsFolding = new ObservableBoolean(true);
    private INode.OnFoldingChangeListener mOnFoldingChangeListener;

    protected List<ItemTree> mChildItemTree;
    /**
     * This becomes true only after a load succeeds. After that, clicks reuse mChildItemTree
     * instead of calling getChildrenObservable again.
     */
    protected boolean mLoaded;
    private OnConvertDataListener mOnConvertDataListener;

    protected abstract Observable<List<ItemTree>> getChildrenObservable();

    public ItemTreeNode(ILdEventSender LdEventSender, ItemTree parent, T data, int level) {
        super(LdEventSender, parent, data, level);
        mSender = LdEventSender;
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    public ObservableBoolean isFolding() {
        return mIsFolding;
    }

    /**
     * This counts direct children plus the visible descendants of any child node that is unfolded.
     * For example, 3 children, one of them an unfolded node with 2 children, gives 3 + 2 = 5. A
     * null child list counts as 0.
     */
    public int getAllUnfoldChildCount() {
        int count;
        if (mChildItemTree == null) {
            count = 0;
        } else {
            count = mChildItemTree.size();
            for (ItemTree itemTree : mChildItemTree) {
                if (itemTree instanceof INode) {
                    INode iNode = (INode) itemTree;
                    if (!iNode.isFolding().get()) {
                        count += iNode.getAllUnfoldChildCount();
                    }
                }
            }
        }
        return count;
    }

    public void onClick() {
        // The folding listener must be set before a click that expands a node that has children,
        // or before any collapse, because it is called here without a null check.
        if (mIsFolding.get()) {
            if (mLoaded) { // 已加载
                if (!CollectionUtils.isEmpty(mChildItemTree)) {
                    mOnFoldingChangeListener.onUnfoldNewItems(this, mChildItemTree);
                    mIsFolding.set(false);
                } else {
                    // 没有子数据，直接改变折叠状态
                    mIsFolding.set(false);
                }
            } else { // 未加载
                loadChildren();
            }
        } else {
            // 折叠
            mOnFoldingChangeListener.onFoldItems(this, getAllUnfoldChildCount());
            setChildItemTreeNodesFoldingState(true);// 折叠子树
            mIsFolding.set(true);
        }
    }

    public void loadChildren() {
        mSender.showLoadingDialog();
        // The children are built on an IO thread, and the results come back on the Android main
        // thread so the UI and listener updates run there.
        getChildrenObservable().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<ItemTree>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(ImAppFix.class);
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        mSender.dismissLoadingDialog();
                        mSender.toast(R.string.nduc_selector_loading_failed);
                    }

                    @Override
                    public void onNext(List<ItemTree> itemTrees) {
                        mSender.dismissLoadingDialog();
                        // The children are cached and the state is marked unfolded and loaded
                        // before the hook and the listener run. This lets them call getChildren
                        // and getAllUnfoldChildCount and see the new list.
                        mChildItemTree = itemTrees;
                        mIsFolding.set(false);
                        mLoaded = true;
                        onChildrenLoaded(itemTrees);
                        mOnFoldingChangeListener.onUnfoldNewItems(ItemTreeNode.this, itemTrees);
                    }
                });
    }

    protected void onChildrenLoaded(List<ItemTree> childItemTrees) {
    }

    /**
     * Folding recurses through each child's fold or unfold, which calls this method on that child.
     * No listener is notified on this path.
     */
    private void setChildItemTreeNodesFoldingState(boolean shouldFold) {
        if (!CollectionUtils.isEmpty(mChildItemTree)) {
            for (ItemTree childNode : mChildItemTree) {
                if (childNode instanceof INode) {
                    if (shouldFold) {
                        ((INode) childNode).fold();
                    } else {
                        ((INode) childNode).unfold();
                    }
                }
            }
        }
    }

    @Override
    public void fold() {
        mIsFolding.set(true);
        setChildItemTreeNodesFoldingState(true);// 折叠子树
    }

    @Override
    public void unfold() {
        mIsFolding.set(false);
        setChildItemTreeNodesFoldingState(false);// 展开子树
    }

    @Override
    public void setOnFoldNewItemsListener(INode.OnFoldingChangeListener onFoldingChangeListener) {
        mOnFoldingChangeListener = onFoldingChangeListener;
    }

    public INode.OnFoldingChangeListener getOnFoldingChangeListener() {
        return mOnFoldingChangeListener;
    }

    @Override
    public List<ItemTree> getChildren() {
        return mChildItemTree;
    }

    public OnConvertDataListener getOnConvertDataListener() {
        return mOnConvertDataListener;
    }

    public void setOnConvertDataListener(OnConvertDataListener mOnConvertDataListener) {
        this.mOnConvertDataListener = mOnConvertDataListener;
    }
}
