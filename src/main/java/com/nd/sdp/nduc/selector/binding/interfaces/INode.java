package com.nd.sdp.nduc.selector.binding.interfaces;

import android.databinding.ObservableBoolean;

import com.nd.sdp.nduc.selector.binding.ItemTree;

import java.util.List;

/**
 * A tree row that can fold and unfold its children.
 */
public interface INode {
    long getId();

    /**
     * 获取折叠状态，true折叠，false展开
     *
     * @return foldingState
     */
    ObservableBoolean isFolding();

    /**
     * 计算所有展开的子节点（包括嵌套子节点）
     *
     * @return unfold
     */
    int getAllUnfoldChildCount();

    /**
     * 折叠
     */
    void fold();

    /**
     * 展开
     */
    void unfold();

    List<ItemTree> getChildren();

    void setOnFoldNewItemsListener(OnFoldingChangeListener onFoldingChangeListener);

    interface OnFoldingChangeListener {
        /**
         * size is the number of visible descendant rows to remove below node.
         */
        void onFoldItems(ItemTree node, int size);

        /**
         * newItems are the direct children to insert below node.
         */
        void onUnfoldNewItems(ItemTree node, List<ItemTree> newItems);
    }

    /**
     * Turns raw data into ItemTree rows; level is passed so the created rows get the right indent
     * depth.
     */
    interface OnConvertDataListener {
        /**
         * 生成树对象
         * <p>
         * 为方便外部操作，传递了level
         *
         * @param genI       i
         * @param genIGetter get i
         * @param genIItem   generate item tree
         * @param <I>        i
         * @return converted item tree
         */
        <I> ItemTree convertData(I genI, int level, OnGetCreatedInfoListener<I> genIGetter,
                                 OnCreatedItemTreeListener<I> genIItem);


        /**
         * 读取多个数据树对象
         * <p>
         * 为方便外部操作，传递了level
         *
         * @param genI       i
         * @param genIGetter get i
         * @param genIItem   generate item tree
         * @param <I>        i
         * @return converted item tree
         */
        <I> List<ItemTree> convertData(List<I> genI, int level,
                                       OnGetCreatedInfoListener<I> genIGetter,
                                       OnCreatedItemTreeListener<I> genIItem);


        /**
         * 转换数据获取信息回调
         *
         * @param <I> i
         */
        interface OnGetCreatedInfoListener<I> {
            /**
             * 获取 node id
             *
             * @param combineData 组合数据
             * @return id
             */
            long getId(I combineData);
        }

        /**
         * 生成Item对象
         *
         * @param <I> i
         */
        interface OnCreatedItemTreeListener<I> {

            /**
             * create item
             *
             * @param combineData item data
             * @return result item
             */
            ItemTree createItemTree(I combineData);
        }
    }
}
