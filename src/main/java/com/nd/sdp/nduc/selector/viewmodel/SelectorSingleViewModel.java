/*
 * Single-select counterpart of the multi-select model. Before the parent's onCreate it wraps the
 * subclass's single-item data in an ItemVsSelectedSingle. The completion callback asks the
 * subclass for a result Bundle and finishes with RESULT_OK. Nothing is loaded before tabs, and one
 * checked-state listener is built lazily on first request.
 */
package com.nd.sdp.nduc.selector.viewmodel;

import android.app.Activity;
import android.os.Bundle;

import com.nd.sdp.nduc.base.binding.IViewStubDataBindingAdapterItem;
import com.nd.sdp.nduc.selector.binding.interfaces.ISelected;
import com.nd.sdp.nduc.selector.binding.viewstub.IItemVsSingleData;
import com.nd.sdp.nduc.selector.binding.viewstub.ItemVsSelectedSingle;

import rx.Observable;
import rx.functions.Action1;

public abstract class SelectorSingleViewModel<T> extends SelectorViewModel {

    private ItemVsSelectedSingle<T> mSelectedItem;
    private ISelected.OnCheckedStateListener mOnCheckedStateListener;

    @Override
    public void onCreate() {
        // Runs first so the selection area exists before the parent's creation work.
        initSelectedItem();
        super.onCreate();
    }

    @Override
    protected Observable<Object> getLoadDataBeforeInitTabObservable() {

        // Nothing needs loading first, so one null item lets the tab setup proceed at once.
        return Observable.just(null);
    }

    private void initSelectedItem() {
        mSelectedItem = new ItemVsSelectedSingle<T>(generateItemVsSingleData());
        mSelectedItem.setOnCompleteAction(new Action1<IItemVsSingleData<T>>() {
            @Override
            public void call(IItemVsSingleData<T> selectedResult) {
                // The subclass turns the chosen data into a Bundle returned to the caller with
                // RESULT_OK as the screen finishes.
                Bundle bundle = saveAndReturnResult(selectedResult);
                getLdEventSender().setResultAndFinish(Activity.RESULT_OK, bundle);
            }
        });
    }

    @Override
    protected ISelected.OnCheckedStateListener getOnCheckedStateListener() {
        if (mOnCheckedStateListener == null) {
            // Built once and reused; unlike the multi-select model, no item converter is passed.
            mOnCheckedStateListener = mSelectedItem.createOnCheckedStateListener(null);
        }
        return mOnCheckedStateListener;
    }

    @Override
    public IViewStubDataBindingAdapterItem getSelectedModel() {
        return mSelectedItem;
    }

    /**
     * 生成单选时选中区域的数据。
     *
     * @return 返回IItemVsSingleData占位时所需的模板信息。
     */
    protected abstract IItemVsSingleData<T> generateItemVsSingleData();

    /**
     * 保存选中结果，并返回值。
     *
     * @param data 可能已经勾选的泛型数据源。
     * @return 返回值Bundle
     */
    protected abstract Bundle saveAndReturnResult(IItemVsSingleData<T> data);
}
