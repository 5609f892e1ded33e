/*
 * Keeps the single-selection bottom bar in step with an ItemVsSelectedSingle. The confirm button's
 * enabled state follows an observable boolean. The picked item goes into a view stub whose layout
 * resource comes from the item itself; once the stub has inflated, the item is handed to the
 * inflated layout's binding instead. Observable changes arrive through registration slots 0 and 1
 * and become dirty bits. executeBindings reads what is dirty, writes the views, and finally
 * flushes the stub's binding if one exists.
 */
package com.nd.sdp.nduc.selector.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.databinding.ViewStubProxy;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.LinearLayout;

import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.sdp.nduc.base.binding.IViewStubDataBindingAdapterItem;
import com.nd.sdp.nduc.selector.binding.viewstub.ItemVsSelectedSingle;

/**
 * Binds the bottom bar of a single selection to an ItemVsSelectedSingle: a view stub that shows
 * the picked item in its own layout, and a confirm button enabled once something is picked, which
 * goes to onComplete. Dirty bits: 0x1 button enable, 0x2 picked item's visibility, 0x4 a new
 * binding, 0x8 a full rebind.
 */
public class NducItemVsSelectedSingleBinding extends ViewDataBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The stub has an id but no binding expression, so it is found by that id and placed at
        // slot 2.
        sViewsWithIds.put(R.id.vs_single_data_item, 2);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final Button mboundView1;
    @NonNull
    public final ViewStubProxy vsSingleDataItem;
    // variables
    @Nullable
    private ItemVsSelectedSingle mBinding;
    @Nullable
    private final View.OnClickListener mCallback1;

    /**
     * Every bit stays set until the constructor's invalidateAll replaces it with 0x8.
     */
    private long mDirtyFlags = -1L;

    public NducItemVsSelectedSingleBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // There are two observable slots: 0 for the button's enabled state and 1 for the picked
        // item's visibility.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (Button) bindings[1];
        this.mboundView1.setTag(null);
        // Wrapping the stub lets the code ask whether it has inflated and, once it has, reach the
        // inflated layout's binding through getBinding.
        this.vsSingleDataItem = new ViewStubProxy((ViewStub) bindings[2]);
        // Links the proxy to this binding, which the proxy uses for the layout it inflates.
        this.vsSingleDataItem.setContainingBinding(this);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 alone selects every read block, since each mask includes it.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Only this binding's own bits are checked; the stub's binding is not consulted.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 9: id of the "binding" variable
        if (9 == variableId) {
            setBinding((ItemVsSelectedSingle) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setBinding(@Nullable ItemVsSelectedSingle Binding) {
        this.mBinding = Binding;
        synchronized (this) {
            // 0x4 is in every read mask, so a new model rereads the button state, the item, its
            // layout id and its visibility.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Nullable
    public ItemVsSelectedSingle getBinding() {
        return mBinding;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only whole-value changes (fieldId 0) of the two watched observables become bits;
        // anything else is ignored.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Slot 0 maps to bit 0x1 and slot 1 to 0x2. An unknown slot returns false.
            switch (localFieldId) {
                case 0:
                    mDirtyFlags |= 0x1L;
                    return true;
                case 1:
                    mDirtyFlags |= 0x2L;
                    return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ItemVsSelectedSingle binding = mBinding;
        ObservableBoolean bindingCompleteButtonEnable = null;
        boolean bindingCompleteButtonEnableGet = false;
        IViewStubDataBindingAdapterItem bindingSingleDataItem = null;
        int bindingSingleDataItemItemLayoutId = 0;
        ObservableInt bindingSingleDataItemVisibility = null;
        int bindingSingleDataItemVisibilityGet = 0;

        // 0xd covers a change of the button state, a new model and a full rebind.
        if ((dirtyFlags & 0xdL) != 0) {
            if (binding != null) {
                // read binding.completeButtonEnable
                bindingCompleteButtonEnable = binding.getCompleteButtonEnable();
            }
            updateRegistration(0, bindingCompleteButtonEnable);
            if (bindingCompleteButtonEnable != null) {
                // read binding.completeButtonEnable.get()
                bindingCompleteButtonEnableGet = bindingCompleteButtonEnable.get();
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {
            if (binding != null) {
                // read binding.singleDataItem
                bindingSingleDataItem = binding.getSingleDataItem();
            }
            // Inside the 0xe block, the layout id is read only for a new model or a full rebind. A
            // visibility change alone (0x2) leaves it at 0, and that 0 is never used, because the
            // layout write below also requires 0xc.
            if ((dirtyFlags & 0xcL) != 0 && bindingSingleDataItem != null) {
                // read binding.singleDataItem.itemLayoutId
                bindingSingleDataItemItemLayoutId = bindingSingleDataItem.getItemLayoutId();
            }
            if (bindingSingleDataItem != null) {
                // read binding.singleDataItem.visibility
                bindingSingleDataItemVisibility = bindingSingleDataItem.getVisibility();
            }
            // Slot 1 follows the visibility observable of whichever item is current; a null
            // observable drops the old registration.
            updateRegistration(1, bindingSingleDataItemVisibility);
            if (bindingSingleDataItemVisibility != null) {
                // read binding.singleDataItem.visibility.get()
                bindingSingleDataItemVisibilityGet = bindingSingleDataItemVisibility.get();
            }
        }
        // batch finished
        if ((dirtyFlags & 0xcL) != 0) {
            // The layout can be set only before the stub inflates; after that its binding gets
            // the item instead.
            if (!this.vsSingleDataItem.isInflated()) {
                // This runs before the visibility write below. Making a ViewStub visible inflates
                // it, so the stub must already know which layout to inflate.
                this.vsSingleDataItem.getViewStub().setLayoutResource(bindingSingleDataItemItemLayoutId);
            }
            if (this.vsSingleDataItem.isInflated()) {
                // The inflated layout's binding receives the item through variable id 9, the same
                // id its setVariable accepts.
                this.vsSingleDataItem.getBinding().setVariable(9, bindingSingleDataItem);
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // Once inflated, the picked item's own layout follows its visibility.
            if (!this.vsSingleDataItem.isInflated()) {
                // With no item, the stub is given visibility 0.
                this.vsSingleDataItem.getViewStub().setVisibility(bindingSingleDataItemVisibilityGet);
            }
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Attached only on a full rebind, since the listener object never changes.
            this.mboundView1.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // With no model or no observable, the button stays disabled.
            this.mboundView1.setEnabled(bindingCompleteButtonEnableGet);
        }
        // The stub has no binding until it inflates, so this flush is skipped until then. After
        // inflation, every pass also flushes the picked item's layout.
        if (this.vsSingleDataItem.getBinding() != null) {
            executeBindingsOn(this.vsSingleDataItem.getBinding());
        }
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        ItemVsSelectedSingle binding = mBinding;
        if (binding != null) {
            // With no model the click is dropped.
            binding.onComplete();
        }
    }

    @NonNull
    public static NducItemVsSelectedSingleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.<NducItemVsSelectedSingleBinding>inflate(inflater, R.layout.nduc_item_vs_selected_single, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static NducItemVsSelectedSingleBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root carrying this layout's tag is accepted; any other view causes a
        // RuntimeException before the constructor runs.
        if (!"layout/nduc_item_vs_selected_single_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new NducItemVsSelectedSingleBinding(bindingComponent, view);
    }
}
