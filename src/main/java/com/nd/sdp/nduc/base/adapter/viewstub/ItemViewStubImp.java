/*
 * Holds a view-stub model's visibility as an ObservableInt, so a layout bound to it shows or hides
 * the stub each time the value is set; subclasses supply the layout.
 */
package com.nd.sdp.nduc.base.adapter.viewstub;

import android.databinding.ObservableInt;

import com.nd.sdp.nduc.base.binding.IViewStubDataBindingAdapterItem;

/**
 * A view-stub model holding its visibility.
 */
public abstract class ItemViewStubImp implements IViewStubDataBindingAdapterItem {

    /** Hidden until it has something to show. */
    public ItemViewStubImp() {
        this(android.view.View.GONE);
    }

    /**
     * Final and shared with the bound view, so a visibility change is a set on this object, never
     * a replacement.
     */
    private final ObservableInt mVisibility;

    public ItemViewStubImp(int visibility) {
        mVisibility = new ObservableInt(visibility);
    }

    @Override
    public ObservableInt getVisibility() {
        return mVisibility;
    }
}
