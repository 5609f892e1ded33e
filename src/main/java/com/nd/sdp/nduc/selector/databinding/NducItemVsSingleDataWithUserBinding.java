/*
 * Shows the avatar and name of a picked user, and the row's visibility, from three observables on
 * an ItemVsSingleDataWithUser. Each observable has a registration slot, and onFieldChange turns
 * that slot's changes into one dirty bit. executeBindings takes and clears the bits, reads only
 * the values they select, and writes them to the row, the avatar image and the name text. The
 * avatar is drawn from the user id by SelectorDataBindingHelper.setAvatar, so only an id change, a
 * new model or a full rebind redraws it.
 */
package com.nd.sdp.nduc.selector.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ObservableLong;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.sdp.nduc.selector.binding.viewstub.ItemVsSingleDataWithUser;
import com.nd.sdp.nduc.selector.helper.SelectorDataBindingHelper;

/**
 * Binds the user picked in a single selection (avatar and name, shown while the item is visible)
 * to an ItemVsSingleDataWithUser. Dirty bits: 0x1 visibility, 0x2 id, 0x4 name, 0x8 a new binding,
 * 0x10 a full rebind.
 */
public class NducItemVsSingleDataWithUserBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final ImageView mboundView1;
    @NonNull
    private final TextView mboundView2;
    // variables
    @Nullable
    private ItemVsSingleDataWithUser mBinding;

    private long mDirtyFlags = -1L;

    public NducItemVsSingleDataWithUserBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // There are three observable slots: 0 for the visibility, 1 for the user id and 2 for the
        // name.
        super(bindingComponent, root, 3);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 alone selects all three read blocks, because every mask includes it.
            mDirtyFlags = 0x10L;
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
            setBinding((ItemVsSingleDataWithUser) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setBinding(@Nullable ItemVsSingleDataWithUser Binding) {
        this.mBinding = Binding;
        synchronized (this) {
            // 0x8 is in every read mask, so a new model rereads all three values.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Nullable
    public ItemVsSingleDataWithUser getBinding() {
        return mBinding;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only fieldId 0, a change of the observable's whole value, is handled; other property ids
        // are ignored.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Slot 0 maps to bit 0x1, slot 1 to 0x2 and slot 2 to 0x4. An unknown slot returns
            // false.
            switch (localFieldId) {
                case 0:
                    mDirtyFlags |= 0x1L;
                    return true;
                case 1:
                    mDirtyFlags |= 0x2L;
                    return true;
                case 2:
                    mDirtyFlags |= 0x4L;
                    return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The bits are taken and cleared under the lock, so a change arriving during the
            // writes sets new bits for another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ItemVsSingleDataWithUser binding = mBinding;
        ObservableInt bindingVisibility = null;
        int bindingVisibilityGet = 0;
        ObservableLong bindingId = null;
        long bindingIdGet = 0;
        ObservableField<String> bindingName = null;
        java.lang.String bindingNameGet = null;

        // Example: a visibility change sets only 0x1, so only this block and the visibility write
        // run; the avatar is not redrawn and the name is not reset.
        if ((dirtyFlags & 0x19L) != 0) {
            if (binding != null) {
                // read binding.visibility
                bindingVisibility = binding.getVisibility();
            }
            updateRegistration(0, bindingVisibility);
            if (bindingVisibility != null) {
                // read binding.visibility.get()
                bindingVisibilityGet = bindingVisibility.get();
            }
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            if (binding != null) {
                // read binding.id
                bindingId = binding.getId();
            }
            // Slot 1 now watches the current model's id observable; passing null drops one left
            // from a previous model.
            updateRegistration(1, bindingId);
            if (bindingId != null) {
                // read binding.id.get()
                bindingIdGet = bindingId.get();
            }
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            if (binding != null) {
                // read binding.name
                bindingName = binding.getName();
            }
            updateRegistration(2, bindingName);
            if (bindingName != null) {
                // read binding.name.get()
                bindingNameGet = bindingName.get();
            }
        }
        // batch finished
        if ((dirtyFlags & 0x19L) != 0) {
            // With no model or no observable the value stays 0, which equals View.VISIBLE.
            this.mboundView0.setVisibility(bindingVisibilityGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // With no model or no id observable, the helper is called with id 0.
            SelectorDataBindingHelper.setAvatar(this.mboundView1, bindingIdGet);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // With no model or no name observable, the text is set to null.
            TextViewBindingAdapter.setText(this.mboundView2, bindingNameGet);
        }
    }

    @NonNull
    public static NducItemVsSingleDataWithUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.<NducItemVsSingleDataWithUserBinding>inflate(inflater, R.layout.nduc_item_vs_single_data_with_user, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static NducItemVsSingleDataWithUserBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view whose tag is not this layout's root tag is refused with a RuntimeException.
        if (!"layout/nduc_item_vs_single_data_with_user_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new NducItemVsSingleDataWithUserBinding(bindingComponent, view);
    }
}
