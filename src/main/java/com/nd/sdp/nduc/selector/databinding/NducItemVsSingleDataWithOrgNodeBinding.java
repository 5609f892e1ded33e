/*
 * Shows the name of a picked org or node, and shows or hides the whole row, from two observables
 * on an ItemVsSingleDataWith_Org_Node. Each observable is registered in its own slot, and its
 * changes set one dirty bit through onFieldChange. executeBindings takes and clears the bits, then
 * rereads and rewrites only what they select. The model arrives through setBinding, or through
 * setVariable with id 9.
 */
package com.nd.sdp.nduc.selector.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.sdp.nduc.selector.binding.viewstub.ItemVsSingleDataWith_Org_Node;

/**
 * Binds the org or node picked in a single selection (its name, shown while the item is visible)
 * to an ItemVsSingleDataWith_Org_Node. Dirty bits: 0x1 visibility, 0x2 name, 0x4 a new binding,
 * 0x8 a full rebind.
 */
public class NducItemVsSingleDataWithOrgNodeBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    // variables
    @Nullable
    private ItemVsSingleDataWith_Org_Node mBinding;

    private long mDirtyFlags = -1L;

    public NducItemVsSingleDataWithOrgNodeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // There are two observable slots: 0 for the visibility and 1 for the name.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 alone selects both read blocks, since each mask includes it.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 9: id of the "binding" variable
        if (9 == variableId) {
            setBinding((ItemVsSingleDataWith_Org_Node) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setBinding(@Nullable ItemVsSingleDataWith_Org_Node Binding) {
        this.mBinding = Binding;
        synchronized (this) {
            // Bit 0x4 is in both read masks, so a new model rereads both the visibility and the
            // name.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Nullable
    public ItemVsSingleDataWith_Org_Node getBinding() {
        return mBinding;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only a change of an observable's whole value (fieldId 0) marks a bit. Other property ids
        // and unknown slots return false.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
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
            // The bits are taken and cleared under the lock, so a change during the writes below
            // schedules a fresh pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ItemVsSingleDataWith_Org_Node binding = mBinding;
        ObservableInt bindingVisibility = null;
        int bindingVisibilityGet = 0;
        ObservableField<String> bindingName = null;
        java.lang.String bindingNameGet = null;

        // 0xd covers a visibility change, a new model and a full rebind.
        if ((dirtyFlags & 0xdL) != 0) {
            if (binding != null) {
                // read binding.visibility
                bindingVisibility = binding.getVisibility();
            }
            // Slot 0 follows the current model's visibility observable; a null observable drops
            // the previous registration.
            updateRegistration(0, bindingVisibility);
            if (bindingVisibility != null) {
                // read binding.visibility.get()
                bindingVisibilityGet = bindingVisibility.get();
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {
            if (binding != null) {
                // read binding.name
                bindingName = binding.getName();
            }
            // Slot 1 follows the current model's name in the same way, so a name change sets only
            // 0x2 and rewrites only the text.
            updateRegistration(1, bindingName);
            if (bindingName != null) {
                // read binding.name.get()
                bindingNameGet = bindingName.get();
            }
        }
        // batch finished
        if ((dirtyFlags & 0xdL) != 0) {
            // The int is applied directly as a View visibility constant. With no model or no
            // observable it stays 0, which equals View.VISIBLE.
            this.mboundView0.setVisibility(bindingVisibilityGet);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // With no model or no name observable, null is written to the text view.
            TextViewBindingAdapter.setText(this.mboundView1, bindingNameGet);
        }
    }

    @NonNull
    public static NducItemVsSingleDataWithOrgNodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.<NducItemVsSingleDataWithOrgNodeBinding>inflate(inflater, R.layout.nduc_item_vs_single_data_with_org_node, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static NducItemVsSingleDataWithOrgNodeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Views without this layout's root tag are refused with a RuntimeException before the
        // constructor casts them.
        if (!"layout/nduc_item_vs_single_data_with_org_node_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new NducItemVsSingleDataWithOrgNodeBinding(bindingComponent, view);
    }
}
