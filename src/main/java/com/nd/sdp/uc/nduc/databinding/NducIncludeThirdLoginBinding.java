/*
 * Binds the third-login include so that the root row's visibility follows
 * thirdLoginModel.visibility. setThirdLoginModel sets bit 1 and rebinds. The registered
 * ObservableInt reports its changes through onFieldChange as bit 0, and invalidateAll sets bit 2.
 * Any of the three makes executeBindings re-read the model, register again on its visibility and
 * apply the value.
 */
package com.nd.sdp.uc.nduc.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import com.nd.sdp.uc.nduc.model.ThirdLoginModel;

/**
 * Binding of nduc_include_third_login: the row shows as thirdLoginModel.visibility says.
 */
public class NducIncludeThirdLoginBinding extends ViewDataBinding {

    @NonNull
    private final LinearLayout mboundView0;
    @Nullable
    private ThirdLoginModel mThirdLoginModel;

    public NducIncludeThirdLoginBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // One bound view: the root at index 0.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, null, null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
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
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only variable id 42, the model, is accepted.
        if (42 == variableId) {
            setThirdLoginModel((ThirdLoginModel) variable);
            return true;
        }
        return false;
    }

    public void setThirdLoginModel(@Nullable ThirdLoginModel ThirdLoginModel) {
        this.mThirdLoginModel = ThirdLoginModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(42);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is the visibility registration; fieldId 0 means the whole value changed.
        if (localFieldId == 0 && fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ThirdLoginModel thirdLoginModel = mThirdLoginModel;
        ObservableInt thirdLoginModelVisibility = null;
        // With no model or no visibility field the row gets 0, which is View.VISIBLE.
        int thirdLoginModelVisibilityGet = 0;
        // 0x7 covers all three bits, so any change runs the whole block.
        if ((dirtyFlags & 0x7L) != 0) {
            if (thirdLoginModel != null) {
                thirdLoginModelVisibility = thirdLoginModel.getVisibility();
            }
            // Moves the local-0 registration to the current model's visibility, or drops it when
            // there is none.
            updateRegistration(0, thirdLoginModelVisibility);
            if (thirdLoginModelVisibility != null) {
                thirdLoginModelVisibilityGet = thirdLoginModelVisibility.get();
            }
            this.mboundView0.setVisibility(thirdLoginModelVisibilityGet);
        }
    }

    @NonNull
    public static NducIncludeThirdLoginBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/nduc_include_third_login_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new NducIncludeThirdLoginBinding(bindingComponent, view);
    }

    /**
     * All bits are set until the constructor's invalidateAll replaces them with 0x4.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): thirdLoginModel.visibility
        flag 1 (0x2L): thirdLoginModel
        flag 2 (0x4L): null
    flag mapping end*/
}
