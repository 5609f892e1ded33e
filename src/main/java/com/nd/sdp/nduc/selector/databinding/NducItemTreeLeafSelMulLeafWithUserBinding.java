/*
 * Keeps a multi-select user row in step with an ItemTreeLeafSelMulLeafWithUser. Its levelGapStart
 * becomes the row's start padding, and its id goes to SelectorDataBindingHelper.setAvatar for the
 * avatar view. Its name goes to the text view, and its checkBoxState integer goes to
 * setCheckedState for the check image. Only checkBoxState is observed, so padding, avatar and name
 * are rewritten only when a new model is set or on a full rebind. A click anywhere on the row goes
 * through one listener to the model's onClickCheckBox.
 */
package com.nd.sdp.nduc.selector.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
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
import com.nd.sdp.nduc.selector.binding.sel.mul.ItemTreeLeafSelMulLeafWithUser;
import com.nd.sdp.nduc.selector.helper.SelectorDataBindingHelper;

/**
 * Binds one multi-select user row (indent, check box, avatar, name) to an
 * ItemTreeLeafSelMulLeafWithUser; a click on the row goes to its onClickCheckBox. Dirty bits: 0x1
 * check box state, 0x2 a new binding, 0x4 a full rebind.
 */
public class NducItemTreeLeafSelMulLeafWithUserBinding extends ViewDataBinding implements OnClickListener.Listener {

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
    private final ImageView mboundView2;
    @NonNull
    private final TextView mboundView3;
    // variables
    @Nullable
    private ItemTreeLeafSelMulLeafWithUser mBinding;
    @Nullable
    private final View.OnClickListener mCallback1;

    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to 0x4 for a full
     * first pass.
     */
    private long mDirtyFlags = -1L;

    public NducItemTreeLeafSelMulLeafWithUserBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed field: checkBoxState, registered as local field 0.
        super(bindingComponent, root, 1);
        // Four bound views: the row, the check image, the avatar and the name.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        // With no model yet, the first pass sets padding 0, asks for avatar id 0, clears the name
        // and passes state 0 to setCheckedState.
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
            // A non-zero value means a pass is still due.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 9: id of the "binding" variable
        if (9 == variableId) {
            setBinding((ItemTreeLeafSelMulLeafWithUser) variable);
        } else {
            // Other ids are not variables of this layout; false tells the caller it was ignored.
            variableSet = false;
        }
        return variableSet;
    }

    public void setBinding(@Nullable ItemTreeLeafSelMulLeafWithUser Binding) {
        this.mBinding = Binding;
        synchronized (this) {
            // 0x2 makes the next pass refresh padding, avatar and name as well as the check image.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Nullable
    public ItemTreeLeafSelMulLeafWithUser getBinding() {
        return mBinding;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeBindingCheckBoxState((ObservableInt) object, fieldId);
        }
        return false;
    }

    private boolean onChangeBindingCheckBoxState(ObservableInt BindingCheckBoxState, int fieldId) {
        // Only a change of the observable's whole value, field id 0, counts; returning true
        // schedules a rebind.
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
            // Flags are copied and cleared under the lock, so a state change made during this pass
            // leaves a bit for the next pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ItemTreeLeafSelMulLeafWithUser binding = mBinding;
        ObservableInt bindingCheckBoxState = null;
        int bindingCheckBoxStateGet = 0;
        int bindingLevelGapStart = 0;
        java.lang.String bindingName = null;
        long bindingId = 0;

        // Example: a new model sets 0x2. 0x2 & 0x6 is non-zero, so levelGapStart, name and id are
        // read, and the check state is read as well because that read only needs the 0x7 test.
        if ((dirtyFlags & 0x7L) != 0) {
            if ((dirtyFlags & 0x6L) != 0 && binding != null) {
                // read binding.levelGapStart
                bindingLevelGapStart = binding.getLevelGapStart();
                // read binding.name
                bindingName = binding.getName();
                // read binding.id
                bindingId = binding.getId();
            }
            if (binding != null) {
                // read binding.checkBoxState
                bindingCheckBoxState = binding.getCheckBoxState();
            }
            // Re-registering on every pass points the listener at the current model's state; with
            // a null model, nothing stays observed.
            updateRegistration(0, bindingCheckBoxState);
            if (bindingCheckBoxState != null) {
                // read binding.checkBoxState.get()
                bindingCheckBoxStateGet = bindingCheckBoxState.get();
            }
        }
        // batch finished
        if ((dirtyFlags & 0x4L) != 0) {
            // Only on the full pass: the click reads mBinding when it happens, so swapping models
            // needs no new listener.
            this.mboundView0.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // Only the start padding changes and the other sides are kept; the value is taken as
            // pixels, so 20 indents the row by 20 px.
            ViewBindingAdapter.setPaddingStart(this.mboundView0, bindingLevelGapStart);
            // The id read from the model is handed on as-is; a null model gives 0.
            SelectorDataBindingHelper.setAvatar(this.mboundView2, bindingId);
            TextViewBindingAdapter.setText(this.mboundView3, bindingName);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Runs on every pass that did any work, so the check image follows both a state change
            // and a model swap.
            SelectorDataBindingHelper.setCheckedState(this.mboundView1, bindingCheckBoxStateGet);
        }
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        ItemTreeLeafSelMulLeafWithUser binding = mBinding;
        if (binding != null) {
            // With no model the click does nothing.
            binding.onClickCheckBox();
        }
    }

    @NonNull
    public static NducItemTreeLeafSelMulLeafWithUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.<NducItemTreeLeafSelMulLeafWithUserBinding>inflate(inflater, R.layout.nduc_item_tree_leaf_sel_mul_leaf_with_user, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static NducItemTreeLeafSelMulLeafWithUserBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any view without this layout's root tag throws before a binding is built.
        if (!"layout/nduc_item_tree_leaf_sel_mul_leaf_with_user_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new NducItemTreeLeafSelMulLeafWithUserBinding(bindingComponent, view);
    }
}
