/*
 * Groups the ItemTree copies that stand for one item and keeps their selected state in step. Every
 * tree added through put or putMulti gets the shared listener. When a tree reports a new state
 * through that listener, the group records it and pushes it to every other stored tree, skipping
 * the one that reported.
 */
package com.nd.sdp.nduc.selector.viewmodel.data;

import com.nd.sdp.nduc.selector.binding.ItemTree;

import java.util.HashMap;
import java.util.Map;

/**
 * 同步控件
 */
public class ItemTreesSync {
    public interface OnSyncDataListener {
        void onSyncSelectedState(ItemTree input, int selectedState);
    }

    private Map<Integer, ItemTree> itemTreeMap;
    /**
     * Next key for putMulti. It starts at 100 and grows by one per call, so repeated copies get
     * fresh keys and never overwrite each other.
     */
    private int mMultiType = 100;
    private int mSelectedState;
    private OnSyncDataListener mOnSyncDataListener = new OnSyncDataListener() {
        @Override
        public void onSyncSelectedState(ItemTree input, int selectedState) {
            notifySelectedStateChanged(input, selectedState);
        }
    };

    public ItemTreesSync(int selectedState) {
        itemTreeMap = new HashMap<>();
        mSelectedState = selectedState;
    }

    public void put(int type, ItemTree itemTree) {
        itemTree.setOnSyncDataListener(mOnSyncDataListener);
        itemTreeMap.put(type, itemTree);
    }

    public void putMulti(ItemTree itemTree) {
        put(mMultiType++, itemTree);
    }

    public ItemTree get(int type) {
        return itemTreeMap.get(type);
    }

    private void notifySelectedStateChanged(final ItemTree input, int selectedState) {
        // A report equal to the recorded state does nothing, so repeated reports of the same state
        // cause no second round of updates.
        if (selectedState != mSelectedState) {
            mSelectedState = selectedState;
            for (ItemTree itemTree : itemTreeMap.values()) {
                if (itemTree != input) {
                    itemTree.setCheckedStateByExternal(selectedState, false);
                }
            }
        }
    }

    public int getSelectedState() {
        return mSelectedState;
    }
}
