/*
 * Binds the verification-code include. The root row's visibility follows model.visibility, and the
 * code EditText gets the model's code text watcher through DataBindingHelper.addTextWatcher. Bit 0
 * marks a change of the registered visibility, bit 1 a new model and bit 2 a full invalidate.
 * Visibility is recomputed on any bit, but the watcher is applied again only for a new model or an
 * invalidate.
 */
package com.nd.sdp.uc.nduc.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.nd.sdp.uc.nduc.adapter.TextWatcherAdapter;
import com.nd.sdp.uc.nduc.model.SendVerificationCodeModule;

/**
 * Binding of nduc_include_verify_code: the row shows as model.visibility says, its code field
 * tells the model what is typed.
 */
public class NducIncludeVerifyCodeBinding extends ViewDataBinding {

    @NonNull
    public final EditText etCode;
    @NonNull
    private final LinearLayout mboundView0;
    @Nullable
    private SendVerificationCodeModule mModel;

    public NducIncludeVerifyCodeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Two views: the root at 0 and the code field at 1.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, null, null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.etCode = (EditText) bindings[1];
        this.etCode.setTag(null);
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
        // Only variable id 29, the model, is accepted.
        if (29 == variableId) {
            setModel((SendVerificationCodeModule) variable);
            return true;
        }
        return false;
    }

    public void setModel(@Nullable SendVerificationCodeModule Model) {
        this.mModel = Model;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is the visibility registration; only a whole-value change (fieldId 0) counts.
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
        SendVerificationCodeModule model = mModel;
        ObservableInt modelVisibility = null;
        // Stays 0 (View.VISIBLE) when there is no model or no visibility field.
        int modelVisibilityGet = 0;
        // Stays null without a model. It is read only in the 0x6 block, and whenever that block
        // runs the 0x7 block has run first, so the watcher is filled in whenever a model exists.
        TextWatcherAdapter modelCodeTextWatcher = null;
        if ((dirtyFlags & 0x7L) != 0) {
            if (model != null) {
                modelVisibility = model.getVisibility();
                modelCodeTextWatcher = model.getCodeTextWatcher();
            }
            updateRegistration(0, modelVisibility);
            if (modelVisibility != null) {
                modelVisibilityGet = modelVisibility.get();
            }
            this.mboundView0.setVisibility(modelVisibilityGet);
        }
        // 0x6 is bits 1 and 2, a new model or a full invalidate; a visibility-only change (0x1)
        // skips this step.
        if ((dirtyFlags & 0x6L) != 0) {
            com.nd.sdp.uc.nduc.helper.DataBindingHelper.addTextWatcher(this.etCode, modelCodeTextWatcher);
        }
    }

    @NonNull
    public static NducIncludeVerifyCodeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/nduc_include_verify_code_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new NducIncludeVerifyCodeBinding(bindingComponent, view);
    }

    /**
     * Every bit is set until the constructor's invalidateAll narrows them to 0x4.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model.visibility
        flag 1 (0x2L): model
        flag 2 (0x4L): null
    flag mapping end*/
}
