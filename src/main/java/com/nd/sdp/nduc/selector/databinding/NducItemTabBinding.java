/*
 * Keeps a tab row in step with an ItemTab. The text view shows the tab's name, and its selected
 * flag picks both the text colour and whether the underline view is visible. Setting a model marks
 * the binding dirty and asks for a rebind. When the library next runs pending bindings,
 * executeBindings reads only what the dirty bits call for and writes those views. The selected
 * ObservableBoolean is registered as local field 0, so flipping it triggers a rebind through
 * onFieldChange without a new setBinding.
 */
package com.nd.sdp.nduc.selector.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.sdp.nduc.selector.binding.other.ItemTab;

/**
 * Binds one tab (name, selected colour and underline) to an ItemTab; a click on the tab goes to
 * its onClick. Dirty bits: 0x1 selected changed, 0x2 a new binding, 0x4 a full rebind.
 */
public class NducItemTabBinding extends ViewDataBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final View mboundView2;
    // variables
    @Nullable
    private ItemTab mBinding;
    @Nullable
    private final View.OnClickListener mCallback1;

    /**
     * Starts with every bit set; the constructor's invalidateAll then narrows it to 0x4, so the
     * first pass is a full bind.
     */
    private long mDirtyFlags = -1L;

    public NducItemTabBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 tells the base class that this layout observes one field, the selected flag.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the tag mapBindings used to find this view, so the view's tag slot is free again.
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (View) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        // Schedules the first pass. With no model yet, that pass binds null: the text is cleared,
        // the colour is black and the underline is invisible.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit means executeBindings still has work to do on the views.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 9: id of the "binding" variable
        if (9 == variableId) {
            setBinding((ItemTab) variable);
        } else {
            // Any other id is not a variable of this layout; returning false tells the caller it
            // was ignored.
            variableSet = false;
        }
        return variableSet;
    }

    public void setBinding(@Nullable ItemTab Binding) {
        this.mBinding = Binding;
        synchronized (this) {
            // Bit 0x2 makes the next pass re-read the name as well as the selected flag.
            mDirtyFlags |= 0x2L;
        }
        // Tells observers of this binding that variable 9 changed; the views themselves update on
        // the next pass.
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Nullable
    public ItemTab getBinding() {
        return mBinding;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeBindingSelected((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeBindingSelected(ObservableBoolean BindingSelected, int fieldId) {
        // Only field id 0, a change of the observable's whole value, counts. Returning true makes
        // the base class schedule a rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Flags are copied and cleared under the lock before the model is read. A change that
            // arrives during this pass sets a fresh bit and is handled by the next pass instead of
            // being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ItemTab binding = mBinding;
        ObservableBoolean bindingSelected = null;
        boolean bindingSelectedGet = false;
        java.lang.String bindingName = null;
        int bindingSelectedColor = 0;
        int bindingSelectedVISIBLEINVISIBLE = 0;

        // Example: after the selected flag flips, dirtyFlags is 0x1. 0x1 & 0x7 is non-zero, so the
        // flag is read, but 0x1 & 0x6 is 0, so the name is neither read nor set again.
        if ((dirtyFlags & 0x7L) != 0) {
            if ((dirtyFlags & 0x6L) != 0 && binding != null) {
                // read binding.name
                bindingName = binding.getName();
            }
            if (binding != null) {
                // read binding.selected
                bindingSelected = binding.isSelected();
            }
            // Registering on every pass, even with null, moves the listener to the current model's
            // flag; after a model swap, the old flag no longer triggers rebinds.
            updateRegistration(0, bindingSelected);
            if (bindingSelected != null) {
                // read binding.selected.get()
                bindingSelectedGet = bindingSelected.get();
            }
            // read binding.selected.get() ? @color/nduc_base_blue : @color/nduc_base_text_black
            bindingSelectedColor = bindingSelectedGet ? getColorFromResource(mboundView1, R.color.nduc_base_blue)
                    : getColorFromResource(mboundView1, R.color.nduc_base_text_black);
            // read binding.selected.get() ? View.VISIBLE : View.INVISIBLE
            bindingSelectedVISIBLEINVISIBLE = bindingSelectedGet ? View.VISIBLE : View.INVISIBLE;
        }
        // batch finished
        if ((dirtyFlags & 0x4L) != 0) {
            // Set only on the full pass, because the listener reads mBinding at click time, so a
            // new model needs no new listener.
            this.mboundView0.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // A null model gives a null name, which clears the text.
            TextViewBindingAdapter.setText(this.mboundView1, bindingName);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            this.mboundView1.setTextColor(bindingSelectedColor);
            // INVISIBLE keeps the underline's space, unlike GONE, so the row's size stays the same
            // when the selection moves.
            this.mboundView2.setVisibility(bindingSelectedVISIBLEINVISIBLE);
        }
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // The model is read at click time; with no model the click is dropped.
        ItemTab binding = mBinding;
        if (binding != null) {
            binding.onClick();
        }
    }

    @NonNull
    public static NducItemTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.<NducItemTabBinding>inflate(inflater, R.layout.nduc_item_tab, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static NducItemTabBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root carrying this layout's tag is accepted; any other view throws before a
        // binding is built.
        if (!"layout/nduc_item_tab_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new NducItemTabBinding(bindingComponent, view);
    }
}
