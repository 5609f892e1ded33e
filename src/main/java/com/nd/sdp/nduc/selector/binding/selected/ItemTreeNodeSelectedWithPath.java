/*
 * Group row in the selected list that stands for one path. It holds the selected leaves under that
 * path in a list it fills itself. It counts how many of them are not deletable and derives its own
 * deletable flag from that count. Deleting the row hands the whole child list to the listener in
 * one call.
 */
package com.nd.sdp.nduc.selector.binding.selected;

import android.databinding.ObservableBoolean;

import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.sdp.imapp.fix.ImAppFix;
import com.nd.sdp.nduc.base.ld.ILdEventSender;
import com.nd.sdp.nduc.selector.binding.ItemTree;
import com.nd.sdp.nduc.selector.binding.ItemTreeNode;
import com.nd.sdp.nduc.selector.binding.interfaces.ISelected;
import com.nd.smartcan.commons.util.language.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * 路径项
 */

public class ItemTreeNodeSelectedWithPath extends ItemTreeNode {
    private String mName;
    private ObservableBoolean mCanDelete;
    private ISelected.OnDeleteSelectedItemListener mOnDeleteSelectedItemListener;
    /**
     * Raised in addChild for each child whose flag is false at add time; nothing in this class
     * lowers it.
     */
    private int countOfCanNotDelete;

    public ItemTreeNodeSelectedWithPath(String name, ILdEventSender ldEventSender) {
        // No data and no parent; level 1 puts it at the top of the tree.
        super(ldEventSender, null, null, 1);
        // Marked loaded with an empty list, so children come only from addChild and never from
        // getChildrenObservable.
        mLoaded = true;
        mCanDelete =  new ObservableBoolean(true);
        mChildItemTree = new ArrayList<>();
        this.mName = name;
        // Starts expanded, so its children show at once.
        isFolding().set(false);
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    @Override
    public long getId() {
        // Every path row reports id 0, so the id cannot tell path rows apart.
        return 0;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.nduc_item_tree_node_selected_with_path;
    }

    @Override
    protected Observable<List<ItemTree>> getChildrenObservable() {
        // Never used for loading, because the row is already marked loaded.
        return null;
    }

    @Override
    public String getName() {
        return mName;
    }

    public void addChild(ItemTreeLeafSelected itemTree){
        mChildItemTree.add(itemTree);
        // Reads the child's flag only once, at add time; changing it later does not update the
        // count.
        if(!itemTree.getCanDelete().get()){
            countOfCanNotDelete ++;
        }
        setCanDeleteByCountOfCanNotDelete();
    }

    public void removeChild(ItemTree itemTree){
        mChildItemTree.remove(itemTree);
        // Only the list shrinks; the non-deletable count stays, and the flag is recomputed against
        // the smaller list.
        setCanDeleteByCountOfCanNotDelete();
    }

    // the path can only be deleted while at least one child is deletable
    private void setCanDeleteByCountOfCanNotDelete() {
        // While the count is 0, the flag is left as it is, which is its initial true. Example: 1
        // non-deletable child out of 3 gives 1 != 3, so true; with 2 out of 2 it is false.
        if(countOfCanNotDelete != 0){
            mCanDelete.set(countOfCanNotDelete != mChildItemTree.size());
        }
    }

    public void onDelete() {
        if (mOnDeleteSelectedItemListener != null) {
            // With no listener or no children, nothing happens.
            if(!CollectionUtils.isEmpty(mChildItemTree)){
                mOnDeleteSelectedItemListener.onDeleteList(mChildItemTree);
            }
        }
    }

    public void setOnDeleteSelectedItemListener(ISelected.OnDeleteSelectedItemListener onDeleteSelectedItemListener) {
        this.mOnDeleteSelectedItemListener = onDeleteSelectedItemListener;
    }

    public ObservableBoolean getCanDelete() {
        return mCanDelete;
    }
}
