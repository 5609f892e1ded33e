/*
 * A selection contract. It covers finishing a selection, delivering a result of type R to the
 * completion action, and building check listeners from a function.
 */
package com.nd.sdp.nduc.selector.binding.interfaces;

import com.nd.sdp.nduc.selector.binding.ItemTree;
import com.nd.sdp.nduc.selector.binding.selected.ItemTreeLeafSelected;

import java.util.List;

import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 选中状态接口
 */
public interface ISelected<R> {
    // 完成逻辑
    void onComplete();

    // 完成操作的回调
    void setOnCompleteAction(Action1<R> onCompleteListener);

    /**
     * This builds the listener that rows receive through setOnCheckedStateListener.
     */
    OnCheckedStateListener createOnCheckedStateListener(Func1<ItemTree, ?> listener);

    /**
     * ItemTree.notifyCheckedChange calls onCheckedChanged and passes the row whose state changed.
     */
    interface OnCheckedStateListener<T> {
        /**
         * 是否可以选择
         *
         * @return can checked
         */
        boolean canChecked();

        void onCheckedChanged(ItemTree<T> itemTree, boolean isChecked);
    }

    interface OnDeleteSelectedItemListener {
        void onDeleteList(List<ItemTreeLeafSelected> listSelected);

        void onDelete(ItemTree item);
    }
}
