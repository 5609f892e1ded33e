/*
 * Single-choice selection result. The listener built by createOnCheckedStateListener keeps at most
 * one checked tree item: checking one unchecks the previous one and copies its data into the
 * shared data item. The complete button is enabled only while something is selected. onComplete
 * hands the data item to the action, which must be set first.
 */
package com.nd.sdp.nduc.selector.binding.viewstub;

import android.databinding.ObservableBoolean;

import com.nd.sdp.imapp.fix.ImAppFix;
import com.nd.sdp.nduc.base.adapter.viewstub.ItemViewStubImp;
import com.nd.sdp.nduc.base.binding.IViewStubDataBindingAdapterItem;
import com.nd.sdp.nduc.selector.SelectorConst.SingleCheckedState;
import com.nd.sdp.nduc.selector.binding.ItemTree;
import com.nd.sdp.nduc.selector.binding.interfaces.ISelected;

import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 单选结果信息
 */

public class ItemVsSelectedSingle<T> extends ItemViewStubImp implements ISelected<IItemVsSingleData<T>> {
    /**
     * Starts false, so completing is disabled until an item is checked.
     */
    private ObservableBoolean mCompleteButtonEnable = new ObservableBoolean(false);
    private IItemVsSingleData<T> mSelectedDataItem;
    private ItemTree<T> mSelectedItemTree;
    private Action1<IItemVsSingleData<T>> mOnCompleteAction;

    public ItemVsSelectedSingle(IItemVsSingleData<T> selectedDataItem) {
        super(0);
        this.mSelectedDataItem = selectedDataItem;
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    @Override
    public void setOnCompleteAction(Action1<IItemVsSingleData<T>> onCompleteAction) {
        this.mOnCompleteAction = onCompleteAction;
    }

    @Override
    public OnCheckedStateListener createOnCheckedStateListener(Func1<ItemTree, ?> onConvertAction) {
        return new OnCheckedStateListener<T>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(ImAppFix.class);
                }
            }

            @Override
            public void onCheckedChanged(ItemTree<T> itemTree, boolean isChecked) {
                if (isChecked) {
                    // Unchecks the previous selection from outside before replacing it, so only
                    // one item stays checked.
                    ItemTree<T> lastSelectedItemTree = mSelectedItemTree;
                    uncheck(lastSelectedItemTree);
                    mSelectedItemTree = itemTree;
                    T data = itemTree.getData();
                    mSelectedDataItem.setData(data);
                    // The data item now holds the new selection, which makes completing possible.
                    mCompleteButtonEnable.set(true);
                } else {
                    // Clears the stored selection in the view and empties the data item, which
                    // turns the button off again.
                    uncheck(mSelectedItemTree);
                    mSelectedItemTree = null;
                    mSelectedDataItem.setData(null);
                    mCompleteButtonEnable.set(false);
                }
            }

            @Override
            public boolean canChecked() {
                // Any item may be checked; single choice comes from unchecking the previous one,
                // not from refusing the check.
                return true;
            }
        };
    }

    private void uncheck(ItemTree<T> lastSelectedItemTree) {
        if (lastSelectedItemTree != null) {
            // 2: unchecked state
            lastSelectedItemTree.setCheckedStateByExternal(SingleCheckedState.UNCHECKED, true);
        }
    }

    @Override
    public void onComplete() {
        // Calls the action without a null check, so setOnCompleteAction must have run before this.
        mOnCompleteAction.call(mSelectedDataItem);
    }


    @Override
    public int getItemLayoutId() {
        return com.nd.app.factory.chinesepropertyedu.R.layout.nduc_item_vs_selected_single;
    }

    public IViewStubDataBindingAdapterItem getSingleDataItem() {
        // Casts the data item, so the object passed to the constructor must also implement
        // IViewStubDataBindingAdapterItem, or this throws ClassCastException.
        return (IViewStubDataBindingAdapterItem) mSelectedDataItem;
    }

    public ObservableBoolean getCompleteButtonEnable() {
        return mCompleteButtonEnable;
    }
}
