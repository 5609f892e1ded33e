/*
 * Binds one row of a selected-items list to an ItemTreeLeafSelected model. The row's start padding
 * follows levelGapStart and textView shows the name, while deleteView is shown only while the
 * model's canDelete observable is true. The static factories inflate or check a view, and
 * setBinding or setVariable supply the model; each change ORs a bit into mDirtyFlags and asks for
 * a rebind. executeBindings then takes and clears those bits and updates only the views tied to
 * them, and tapping deleteView calls the model's onDelete.
 */
package com.nd.sdp.nduc.selector.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.sdp.imapp.fix.ImAppFix;

/**
 * Implements OnClickListener.Listener so the delete callback built in the constructor reports back
 * to _internalCallbackOnClick on this object.
 */
public class NducItemTreeLeafSelecedWithOrgNodeBinding extends ViewDataBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout itemLayout;

    @NonNull
    public final TextView textView;

    @NonNull
    private final ImageView deleteView;

    // variables

    @Nullable
    private com.nd.sdp.nduc.selector.binding.selected.ItemTreeLeafSelected mBinding;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback;

    /**
     * Bit 0x1 marks a canDelete change, 0x2 a new model and 0x4 a full refresh; the starting -1 is
     * replaced by 0x4 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public NducItemTreeLeafSelecedWithOrgNodeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Index 0 is the root ConstraintLayout, 1 is textView and 2 is deleteView; each tag is
        // cleared once the view has been taken.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.itemLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.itemLayout.setTag(null);
        this.deleteView = (ImageView) bindings[2];
        this.deleteView.setTag(null);
        this.textView = (TextView) bindings[1];
        this.textView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback = new OnClickListener(this, 1);
        invalidateAll();
        if (false) {
            System.out.println(ImAppFix.class);
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigning 0x4 discards earlier bits, but 0x4 matches every mask in executeBindings,
            // so the next pass redoes all views.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 9 is accepted; any other id returns false and changes nothing.
        if (9 == variableId) {
            setBinding((com.nd.sdp.nduc.selector.binding.selected.ItemTreeLeafSelected) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setBinding(@Nullable com.nd.sdp.nduc.selector.binding.selected.ItemTreeLeafSelected Binding) {
        // Bit 0x2 falls inside both the 0x6 and 0x7 masks, so the next pass re-reads name, padding
        // and canDelete.
        this.mBinding = Binding;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Nullable
    public com.nd.sdp.nduc.selector.binding.selected.ItemTreeLeafSelected getBinding() {
        return mBinding;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field id 0 is the canDelete observable registered during executeBindings; any
        // other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeCanDelete((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCanDelete(ObservableBoolean CanDelete, int fieldId) {
        // Only field id 0 sets the canDelete bit and returns true; other ids leave the flags
        // alone.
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
        int deleteViewVISIBLEGONE = 0;
        int levelGapStart = 0;
        java.lang.String name = null;
        boolean canDeleteGetCanDelete = false;
        // Reading and clearing the bits together under the lock keeps a change made during this
        // pass pending for the next one.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.nd.sdp.nduc.selector.binding.selected.ItemTreeLeafSelected binding = mBinding;
        android.databinding.ObservableBoolean canDelete = null;

        // Mask 0x7 covers every bit, so the canDelete part runs for any change, while name and
        // padding are read only under 0x6.
        if ((dirtyFlags & 0x7L) != 0) {



                // A change to canDelete alone (0x1) skips this read and leaves name null and
                // padding 0 locally, which is harmless because those values are applied only under
                // 0x6 below.
                if ((dirtyFlags & 0x6L) != 0 && binding != null) {
                    // read binding.levelGapStart
                    levelGapStart = binding.getLevelGapStart();
                    // read binding.name
                    name = binding.getName();
                }

            if (binding != null) {
                // read binding.canDelete
                canDelete = binding.getCanDelete();
            }
            // Registers the current canDelete, or null, under local field id 0 so its later
            // changes come back through onFieldChange.
            updateRegistration(0, canDelete);


            if (canDelete != null) {
                // read binding.canDelete.get()
                canDeleteGetCanDelete = canDelete.get();
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(canDeleteGetCanDelete) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read binding.canDelete.get() ? View.VISIBLE : View.GONE
                deleteViewVISIBLEGONE = ((canDeleteGetCanDelete) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Padding and name are pushed only when the model was replaced or fully refreshed, not
            // on a canDelete change.
            ViewBindingAdapter.setPaddingStart(this.itemLayout, levelGapStart);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView, name);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Set once per full refresh; the listener reads mBinding at click time, so a later
            // model needs no new listener.
            this.deleteView.setOnClickListener(mCallback);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            this.deleteView.setVisibility(deleteViewVISIBLEGONE);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // binding != null
        boolean bindingJavaLangObjectNull = false;
        // binding
        com.nd.sdp.nduc.selector.binding.selected.ItemTreeLeafSelected binding = mBinding;



        bindingJavaLangObjectNull = (binding) != (null);
        // With no model set, a tap on deleteView does nothing; sourceId and the clicked view are
        // not used.
        if (bindingJavaLangObjectNull) {




            binding.onDelete();
        }
    }
    @NonNull
    public static NducItemTreeLeafSelecedWithOrgNodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static NducItemTreeLeafSelecedWithOrgNodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast relies on DataBindingUtil returning this binding type for this layout.
        return (NducItemTreeLeafSelecedWithOrgNodeBinding)DataBindingUtil.inflate(inflater, R.layout.nduc_item_tree_leaf_seleced_with_org_node, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static NducItemTreeLeafSelecedWithOrgNodeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static NducItemTreeLeafSelecedWithOrgNodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and unattached, then goes through the tag check in bind; the
        // caller must place the root view.
        return bind(inflater.inflate(R.layout.nduc_item_tree_leaf_seleced_with_org_node, null, false), bindingComponent);
    }
    @NonNull
    public static NducItemTreeLeafSelecedWithOrgNodeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static NducItemTreeLeafSelecedWithOrgNodeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view whose tag is not this layout's string is rejected with a RuntimeException before
        // any fields are bound.
        if (!"layout/nduc_item_tree_leaf_seleced_with_org_node_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new NducItemTreeLeafSelecedWithOrgNodeBinding(bindingComponent, view);
    }
}
