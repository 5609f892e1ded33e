/*
 * Binds the agreement module: the agree CheckBox gets the am's check-change listener, so the am
 * hears each check and uncheck. Bit 0 marks a new am and bit 1 a full invalidate; either one
 * reassigns the listener. Nothing observable is registered, so changes inside the am never cause a
 * rebind.
 */
package com.nd.sdp.uc.nduc.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.nd.sdp.uc.nduc.model.agreement.AMLogin;

/**
 * Binding of nduc_module_agreement: the agree box tells the agreement module (am) its state.
 */
public class NducModuleAgreementBinding extends ViewDataBinding {

    @NonNull
    public final CheckBox cbAgree;
    @NonNull
    private final LinearLayout mboundView0;
    @Nullable
    private AMLogin mAm;

    public NducModuleAgreementBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Two views: the root at 0 and the check box at 1.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, null, null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.cbAgree = (CheckBox) bindings[1];
        this.cbAgree.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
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
        // Only variable id 3, the am, is accepted.
        if (3 == variableId) {
            setAm((AMLogin) variable);
            return true;
        }
        return false;
    }

    public void setAm(@Nullable AMLogin Am) {
        this.mAm = Am;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered (zero local fields in the constructor), so this never asks
        // for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AMLogin am = mAm;
        if ((dirtyFlags & 0x3L) != 0) {
            // A null am passes null, which removes any listener left from an earlier am.
            this.cbAgree.setOnCheckedChangeListener(am != null ? am.getOnCheckedChangeListener() : null);
        }
    }

    @NonNull
    public static NducModuleAgreementBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/nduc_module_agreement_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new NducModuleAgreementBinding(bindingComponent, view);
    }

    /**
     * All bits are set until invalidateAll in the constructor replaces them with 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): am
        flag 1 (0x2L): null
    flag mapping end*/
}
