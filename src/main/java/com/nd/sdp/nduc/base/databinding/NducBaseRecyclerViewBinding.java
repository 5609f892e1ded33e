/*
 * Keeps the RecyclerView of nduc_base_recycler_view in step with a RecyclerViewModel. There are
 * three dirty bits: 0x1 means the model's visibility changed, 0x2 a new model was set, and 0x4
 * everything. The model's ObservableInt visibility is the only watched field. A change to it sets
 * 0x1 and schedules a rebind that only updates the view's visibility. A new model or a full rebind
 * also hands the view to RecyclerViewModel.setRecyclerViewModel.
 */
package com.nd.sdp.nduc.base.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.nd.sdp.nduc.base.frame.RecyclerViewModel;

public class NducBaseRecyclerViewBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.support.v7.widget.RecyclerView mboundView0;
    // variables
    @Nullable
    private RecyclerViewModel mBinding;

    /**
     * All bits are set until the constructor's invalidateAll narrows them to 0x4.
     */
    private long mDirtyFlags = -1L;

    public NducBaseRecyclerViewBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed field, local id 0: the model's visibility, registered in executeBindings.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.support.v7.widget.RecyclerView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone stands for everything, since both masks below include it.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 9: id of the "binding" variable
        if (9 == variableId) {
            setBinding((RecyclerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setBinding(@Nullable RecyclerViewModel Binding) {
        this.mBinding = Binding;
        synchronized(this) {
            // 0x2 makes the next pass re-read visibility and re-attach the model to the view.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Nullable
    public RecyclerViewModel getBinding() {
        return mBinding;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Id 0 is the visibility registered by updateRegistration; no other id is watched.
        switch (localFieldId) {
            case 0 :
                return onChangeBindingVisibility((android.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBindingVisibility(android.databinding.ObservableInt BindingVisibility, int fieldId) {
        // ObservableInt.set notifies with field id 0, meaning the whole object changed; returning
        // true makes the base class schedule a rebind, which then sees 0x1.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and clear under the lock, so a change during this pass gets its own pass.
            mDirtyFlags = 0;
        }
        RecyclerViewModel binding = mBinding;
        android.databinding.ObservableInt bindingVisibility = null;
        int bindingVisibilityGet = 0;

        if ((dirtyFlags & 0x7L) != 0) {

                if (binding != null) {
                    // read binding.visibility
                    bindingVisibility = binding.getVisibility();
                }
                // Moves the watch from the previous model's visibility to this one's, or drops it
                // when there is no model, so only the bound model's changes wake this binding.
                updateRegistration(0, bindingVisibility);

                // Without a model the value stays 0, which is View.VISIBLE, so the list shows.
                if (bindingVisibility != null) {
                    // read binding.visibility.get()
                    bindingVisibilityGet = bindingVisibility.get();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {
            // api target 1

            RecyclerViewModel.setRecyclerViewModel(this.mboundView0, binding);
        }
        // A visibility change alone (0x1) reaches only this step; the model goes to
        // setRecyclerViewModel above only under 0x2 or 0x4, and that method returns early when the
        // view is already the model's.
        if ((dirtyFlags & 0x7L) != 0) {
            // api target 1

            this.mboundView0.setVisibility(bindingVisibilityGet);
        }
    }

    @NonNull
    public static NducBaseRecyclerViewBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return android.databinding.DataBindingUtil.<NducBaseRecyclerViewBinding>inflate(inflater, com.nd.app.factory.chinesepropertyedu.R.layout.nduc_base_recycler_view, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static NducBaseRecyclerViewBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root of a layout made for this binding carries this tag; any other view is rejected
        // before being cast.
        if (!"layout/nduc_base_recycler_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new NducBaseRecyclerViewBinding(bindingComponent, view);
    }
}
