/*
 * Binds the test selector activity's layout to nine buttons and a root LinearLayout and exposes
 * the buttons as public fields. The constructor takes the views from the slot array that
 * mapBindings returns, then marks the binding dirty and requests a rebind. The one variable, the
 * model, is only stored: setModel sets no dirty bit, and executeBindings just clears the flags
 * without writing to any view. The inflate overloads that take no parent, and both bind overloads,
 * end in the constructor after bind has checked the root view's layout tag.
 */
package com.nd.sdp.nduc.selector.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.sdp.imapp.fix.ImAppFix;
import com.nd.sdp.nduc.selector.NdUcTestSelectorActivity;

public class NducSelectorActivityTestBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.button2, 1);
        sViewsWithIds.put(R.id.button3, 2);
        sViewsWithIds.put(R.id.button4, 3);
        sViewsWithIds.put(R.id.button5, 4);
        sViewsWithIds.put(R.id.button6, 5);
        sViewsWithIds.put(R.id.button7, 6);
        sViewsWithIds.put(R.id.button8, 7);
        sViewsWithIds.put(R.id.button9, 8);
        sViewsWithIds.put(R.id.button10, 9);
    }
    // views
    @NonNull
    public final android.widget.Button button10;
    @NonNull
    public final android.widget.Button button2;
    @NonNull
    public final android.widget.Button button3;
    @NonNull
    public final android.widget.Button button4;
    @NonNull
    public final android.widget.Button button5;
    @NonNull
    public final android.widget.Button button6;
    @NonNull
    public final android.widget.Button button7;
    @NonNull
    public final android.widget.Button button8;
    @NonNull
    public final android.widget.Button button9;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    @Nullable
    private NdUcTestSelectorActivity mModel;

    /**
     * Starts at -1, so every bit is set until the constructor's invalidateAll narrows it to 0x2.
     * Any nonzero value means a rebind is pending.
     */
    private long mDirtyFlags = -1L;

    public NducSelectorActivityTestBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Field names do not follow slot order: button10 sits in slot 9, and buttonN for N from 2
        // to 9 sits in slot N-1.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.button10 = (android.widget.Button) bindings[9];
        this.button2 = (android.widget.Button) bindings[1];
        this.button3 = (android.widget.Button) bindings[2];
        this.button4 = (android.widget.Button) bindings[3];
        this.button5 = (android.widget.Button) bindings[4];
        this.button6 = (android.widget.Button) bindings[5];
        this.button7 = (android.widget.Button) bindings[6];
        this.button8 = (android.widget.Button) bindings[7];
        this.button9 = (android.widget.Button) bindings[8];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's layout tag was already checked in bind. Clearing it lets setRootTag attach
        // this binding to the root instead.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
        if(Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only bit this binding uses. It is assigned rather than ORed in, so it
                // replaces whatever flags were already set.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the same lock that executeBindings uses to clear the flags, so a clear
            // and a check cannot interleave.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 29: id of the "model" variable
        if (29 == variableId) {
            setModel((NdUcTestSelectorActivity) variable);
        }
        else {
            // Any other id returns false, which tells the caller that this layout declares no such
            // variable.
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets no dirty bit and requests no rebind, so calling it changes nothing on screen.
     */
    public void setModel(@Nullable NdUcTestSelectorActivity Model) {
        this.mModel = Model;
    }
    @Nullable
    public NdUcTestSelectorActivity getModel() {
        return mModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is ever registered here, so no field change marks the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and resets the pending flags under the lock. No view is written from them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static NducSelectorActivityTestBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static NducSelectorActivityTestBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<NducSelectorActivityTestBinding>inflate(inflater, com.nd.app.factory.chinesepropertyedu.R.layout.nduc_selector_activity_test, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static NducSelectorActivityTestBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static NducSelectorActivityTestBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, so the root comes back detached. bind
        // then checks its tag.
        return bind(inflater.inflate(com.nd.app.factory.chinesepropertyedu.R.layout.nduc_selector_activity_test, null, false), bindingComponent);
    }
    @NonNull
    public static NducSelectorActivityTestBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static NducSelectorActivityTestBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A view from another layout fails this check. So does a root already bound by the
        // constructor, whose tag was cleared. The exception message carries the tag that was
        // actually found.
        if (!"layout/nduc_selector_activity_test_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new NducSelectorActivityTestBinding(bindingComponent, view);
    }
}
