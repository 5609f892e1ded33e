/*
 * Base class for a leaf in the selected-items list. It wraps one data object under a parent tree
 * item and hands delete requests to a listener. It also carries a path string, a load-path flag
 * and an observable deletable flag, which the row layouts and ItemTreeNodeSelectedWithPath read.
 */
package com.nd.sdp.nduc.selector.binding.selected;

import android.databinding.ObservableBoolean;

import com.nd.sdp.imapp.fix.ImAppFix;
import com.nd.sdp.nduc.base.ld.ILdEventSender;
import com.nd.sdp.nduc.selector.binding.ItemTree;
import com.nd.sdp.nduc.selector.binding.ItemTreeLeaf;
import com.nd.sdp.nduc.selector.binding.interfaces.ISelected;

/**
 * 被选中项
 */
public abstract class ItemTreeLeafSelected<T> extends ItemTreeLeaf<T> {
    private ISelected.OnDeleteSelectedItemListener mOnDeleteSelectedItemListener;
    private String mPath;
    private boolean mLoadPath;
    /**
     * Starts true, so an item is deletable until a caller clears it. ItemTreeNodeSelectedWithPath
     * reads it once, when the item is added.
     */
    private ObservableBoolean mCanDelete = new ObservableBoolean(true);

    public ItemTreeLeafSelected(ILdEventSender ldEventSender, T data, ItemTree parent, int level) {
        super(ldEventSender, parent, data, level);
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    /**
     * Does nothing when no listener is set; otherwise it passes this item so the listener can
     * remove it.
     */
    public void onDelete() {
        if (mOnDeleteSelectedItemListener != null) {
            mOnDeleteSelectedItemListener.onDelete(this);
        }
    }

    public void setOnDeleteSelectedItemListener(ISelected.OnDeleteSelectedItemListener onDeleteSelectedItemListener) {
        this.mOnDeleteSelectedItemListener = onDeleteSelectedItemListener;
    }

    public void setPath(String path) {
        this.mPath = path;
    }

    public String getPath() {
        return mPath;
    }

    public boolean isLoadPath() {
        return mLoadPath;
    }

    /**
     * Stores the argument unchanged as the value isLoadPath returns.
     */
    public void setLoadPath(boolean noPath) {
        this.mLoadPath = noPath;
    }

    public ObservableBoolean getCanDelete() {
        return mCanDelete;
    }
}
