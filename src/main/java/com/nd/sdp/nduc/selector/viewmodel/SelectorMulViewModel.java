/*
 * Multi-select base view model. Before the parent's onCreate runs, it builds the multi-selection
 * area, whose completion callback asks the subclass for a result Bundle and finishes with
 * RESULT_OK. Checked-state changes go through one lazily built listener that converts each tree
 * item with the subclass hook. Forced and preselected IDs are loaded before tabs are set up.
 */
package com.nd.sdp.nduc.selector.viewmodel;

import android.app.Activity;
import android.os.Bundle;

import com.nd.sdp.nduc.base.binding.IViewStubDataBindingAdapterItem;
import com.nd.sdp.nduc.selector.binding.ItemTree;
import com.nd.sdp.nduc.selector.binding.interfaces.ISelected;
import com.nd.sdp.nduc.selector.binding.selected.ItemTreeLeafSelected;
import com.nd.sdp.nduc.selector.binding.viewstub.ItemVsSelectedMul;
import com.nd.smartcan.commons.util.language.CollectionUtils;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public abstract class SelectorMulViewModel extends SelectorViewModel {

    private ISelected.OnCheckedStateListener mOnCheckedStateListener;
    private ISelected<List<ItemTree>> mSelectedItem;

    @Override
    public void onCreate() {
        // Runs first so mSelectedItem exists before any of the parent's creation work.
        initSelectedItem();
        super.onCreate();
    }

    @Override
    protected Observable<Object> getLoadDataBeforeInitTabObservable() {
        // When both lists are null or empty, a single null item is emitted. Otherwise concat
        // subscribes in order, loading forced data completely before preselected data.
        return CollectionUtils.isEmpty(mSelectorConfig.getForceSelectedIds()) && CollectionUtils.isEmpty
                (mSelectorConfig.getPreselectedIds()) ?
                Observable.just(null) :
                Observable.concat(getForceSelectedDataObservable(mSelectorConfig.getForceSelectedIds())
                        , getPreselectedDataObservable(mSelectorConfig.getPreselectedIds()));
    }


    /**
     * 初始化预选中的数据列表的Observable
     * @return 预选中的数据列表树的Observable
     */
    protected Observable<Object> getPreselectedDataObservable(List<Long> preselectedIds) {
        return null;
    }

    /**
     * 初始化强制选中的数据列表
     * @return 强制选中的数据列表树
     */
    protected Observable<Object> getForceSelectedDataObservable(List<Long> forceSelectedIds) {
        return null;
    }

    private void initSelectedItem() {
        mSelectedItem = new ItemVsSelectedMul(getLdEventSender(), mSelectorConfig);
        mSelectedItem.setOnCompleteAction(new Action1<List<ItemTree>>() {
            @Override
            public void call(List<ItemTree> selectedResult) {
                // The subclass turns the chosen items into a Bundle, which goes back to the caller
                // with RESULT_OK as the screen finishes.
                Bundle bundle = saveAndReturnResult(selectedResult);
                getLdEventSender().setResultAndFinish(Activity.RESULT_OK, bundle);
            }
        });
    }

    @Override
    protected ISelected.OnCheckedStateListener getOnCheckedStateListener() {
        // Created once and reused, so all callers share one listener tied to mSelectedItem; it
        // requires onCreate to have run first.
        if (mOnCheckedStateListener == null) {
            mOnCheckedStateListener = mSelectedItem.createOnCheckedStateListener(new Func1<ItemTree, ItemTreeLeafSelected>() {
                @Override
                public ItemTreeLeafSelected call(ItemTree itemTree) {
                    return convertItemTreeToSelectedItem(itemTree);
                }
            });
        }
        return mOnCheckedStateListener;
    }

    @Override
    public IViewStubDataBindingAdapterItem getSelectedModel() {
        // The field is typed as ISelected, so it is cast to the adapter-item type the layout
        // binds.
        return (IViewStubDataBindingAdapterItem) mSelectedItem;
    }

    /**
     * 将ItemTree转换为选中区域显示的ItemTreeLeafSelected。
     * @param itemTree 传入目标ItemTree。
     * @return 返回ItemTreeLeafSelected占位模板信息。
     */
    protected abstract ItemTreeLeafSelected convertItemTreeToSelectedItem(ItemTree itemTree);

    /**
     *  保存选中结果，并返回值
     * @param selected 可能已经勾选的数据源。
     * @return 返回值Bundle
     */
    protected abstract Bundle saveAndReturnResult(List<ItemTree> selected);
}
