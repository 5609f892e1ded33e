/*
 * Converts source data objects into ItemTree nodes, reusing and cross-linking nodes that share the
 * same id. Both callbacks of the exposed OnConvertDataListener route to one private convert, which
 * looks up the id in mCreatedItemData. A new id gets a fresh tree and a fresh ItemTreesSync seeded
 * with that tree's state. A known id either reuses the tree already stored for that list type or
 * gets a new one set to the group's selected state. The map lives as long as the wrapper, so every
 * list using this listener shares the same per-id groups.
 */
package com.nd.sdp.nduc.selector.viewmodel.data;

import com.nd.sdp.nduc.selector.SelectorConst;
import com.nd.sdp.nduc.selector.binding.ItemTree;
import com.nd.sdp.nduc.selector.binding.interfaces.INode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CreatedDataWrapper {
    /**
     * Keyed by the id from OnGetCreatedInfoListener, each entry holds every tree built for that id
     * across list types; nothing here ever removes an entry.
     */
    private Map<Long, ItemTreesSync> mCreatedItemData;
    /**
     * Both callbacks pass the same shared map, so list conversions and single conversions draw
     * from one cache.
     */
    private INode.OnConvertDataListener mOnConvertDataListener = new INode.OnConvertDataListener() {
        @Override
        public <T> List<ItemTree> convertData(List<T> data, int parentType, OnGetCreatedInfoListener<T> onGetCreatedInfoListener, OnCreatedItemTreeListener<T> onCreatedItemTreeListener) {
            return convert(data, parentType, onGetCreatedInfoListener, onCreatedItemTreeListener, mCreatedItemData);
        }

        @Override
        public <T> ItemTree convertData(T data, int type, OnGetCreatedInfoListener<T> onGetCreatedInfoListener, OnCreatedItemTreeListener<T> onCreatedItemTreeListener) {
            return convert(type, onGetCreatedInfoListener, onCreatedItemTreeListener, mCreatedItemData, data);
        }
    };

    public CreatedDataWrapper() {
        mCreatedItemData = new HashMap<>();
    }

    private <T> List<ItemTree> convert(List<T> data, int parentType, INode.OnConvertDataListener.OnGetCreatedInfoListener<T> onGetCreatedInfoListener, INode.OnConvertDataListener.OnCreatedItemTreeListener<T> onCreatedItemTreeListener, Map<Long, ItemTreesSync> createdItems) {
        List<ItemTree> result = new ArrayList<>();
        // Each element goes through the single-item path with the parent's type, so the result
        // keeps input order and length, and an empty input gives an empty list.
        for (T t : data) {
            ItemTree itemTree = convert(parentType, onGetCreatedInfoListener, onCreatedItemTreeListener, createdItems, t);
            result.add(itemTree);
        }
        return result;
    }

    private <T> ItemTree convert(int type, INode.OnConvertDataListener.OnGetCreatedInfoListener<T> onGetCreatedInfoListener, INode.OnConvertDataListener.OnCreatedItemTreeListener<T> onCreatedItemTreeListener, Map<Long, ItemTreesSync> createdItems, T t) {
        ItemTree itemTree;
        long id = onGetCreatedInfoListener.getId(t);
        ItemTreesSync itemTreesSync = createdItems.get(id);

        // First sighting of an id: the new tree's own state becomes the group's starting selected
        // state.
        if (itemTreesSync == null) {
            itemTree = onCreatedItemTreeListener.createItemTree(t);
            ItemTreesSync newItemTreesSync = new ItemTreesSync(itemTree.getState());
            newItemTreesSync.put(type, itemTree);
            createdItems.put(id, newItemTreesSync);
        } else {
            itemTree = itemTreesSync.get(type);
            // Known id, new list type: the tree copies the group's current selected state, so it
            // shows the same check as its copies in other lists.
            if (itemTree == null) {
                itemTree = onCreatedItemTreeListener.createItemTree(t);
                itemTree.setCheckedStateByExternal(itemTreesSync.getSelectedState(), false);
                itemTreesSync.put(type, itemTree);
            } else if (type == SelectorConst.ListType.INSTITUTION || type == SelectorConst.ListType.MY_ORG) {//这两种类型需要进行多次显示
                itemTree = onCreatedItemTreeListener.createItemTree(t);
                itemTree.setCheckedStateByExternal(itemTreesSync.getSelectedState(), false);
                itemTreesSync.putMulti(itemTree);
            }
        }
        return itemTree;
    }

    public INode.OnConvertDataListener getOnConvertDataListener() {
        return mOnConvertDataListener;
    }
}
