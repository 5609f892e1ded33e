/*
 * Keeps one row of the selected list in step with an ItemTreeLeafSelectedWithUser. Start padding
 * comes from levelGapStart, the avatar from its id through SelectorDataBindingHelper.setAvatar,
 * and the text from its name. A delete icon is visible only while the observed canDelete flag is
 * true. Only the icon, not the row, takes clicks, and each click goes to the model's onDelete.
 * canDelete is local field 0, so flipping it shows or hides the icon without a new setBinding.
 */
package com.nd.sdp.nduc.selector.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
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
import com.nd.sdp.nduc.selector.binding.selected.ItemTreeLeafSelectedWithUser;
import com.nd.sdp.nduc.selector.helper.SelectorDataBindingHelper;

/**
 * Binds one selected user (indent, avatar, name, and a delete icon shown only while the user may
 * be removed) to an ItemTreeLeafSelectedWithUser; a click on the icon goes to its onDelete. Dirty
 * bits: 0x1 canDelete changed, 0x2 a new binding, 0x4 a full rebind.
 */
public class NducItemTreeLeafSelecedWithUserBinding extends ViewDataBinding implements OnClickListener.Listener {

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
    @NonNull
    private final ImageView mboundView3;
    // variables
    @Nullable
    private ItemTreeLeafSelectedWithUser mBinding;
    /**
     * The listener for the delete icon; it forwards to _internalCallbackOnClick.
     */
    @Nullable
    private final View.OnClickListener mCallback1;

    /**
     * Starts fully set; the constructor's invalidateAll narrows it to 0x4 for a full first pass.
     */
    private long mDirtyFlags = -1L;

    public NducItemTreeLeafSelecedWithUserBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed field: canDelete, registered as local field 0.
        super(bindingComponent, root, 1);
        // Four bound views: the row, the avatar, the name and the delete icon.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (ImageView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        // The first pass runs with no model: padding 0, avatar id 0, no name, and the icon GONE
        // because canDelete reads as false.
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
            // Any set bit means the views still need a pass.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 9: id of the "binding" variable
        if (9 == variableId) {
            setBinding((ItemTreeLeafSelectedWithUser) variable);
        } else {
            // An id that is not this layout's variable is ignored and reported with false.
            variableSet = false;
        }
        return variableSet;
    }

    public void setBinding(@Nullable ItemTreeLeafSelectedWithUser Binding) {
        this.mBinding = Binding;
        synchronized (this) {
            // 0x2 makes the next pass refresh padding, avatar and name as well as the icon's
            // visibility.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Nullable
    public ItemTreeLeafSelectedWithUser getBinding() {
        return mBinding;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeBindingCanDelete((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeBindingCanDelete(ObservableBoolean BindingCanDelete, int fieldId) {
        // Only a change of the whole value, field id 0, counts; returning true schedules a rebind.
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
            // Copying and clearing under the lock means a canDelete flip made during this pass is
            // kept for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ItemTreeLeafSelectedWithUser binding = mBinding;
        ObservableBoolean bindingCanDelete = null;
        boolean bindingCanDeleteGet = false;
        int bindingCanDeleteVISIBLEGONE = 0;
        int bindingLevelGapStart = 0;
        java.lang.String bindingName = null;
        long bindingId = 0;

        // Example: canDelete flips, so dirtyFlags is 0x1. 0x1 & 0x7 is non-zero, so the flag is
        // read, while 0x1 & 0x6 is 0, so padding, avatar and name are left as they are.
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
                // read binding.canDelete
                bindingCanDelete = binding.getCanDelete();
            }
            // Re-registering each pass moves the listener onto the current model's flag; a null
            // model leaves nothing observed.
            updateRegistration(0, bindingCanDelete);
            if (bindingCanDelete != null) {
                // read binding.canDelete.get()
                bindingCanDeleteGet = bindingCanDelete.get();
            }
            // read binding.canDelete.get() ? View.VISIBLE : View.GONE
            bindingCanDeleteVISIBLEGONE = bindingCanDeleteGet ? View.VISIBLE : View.GONE;
        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {
            // Only the start padding changes, taken as pixels; the other sides are kept.
            ViewBindingAdapter.setPaddingStart(this.mboundView0, bindingLevelGapStart);
            // A null model sends id 0 to setAvatar.
            SelectorDataBindingHelper.setAvatar(this.mboundView1, bindingId);
            TextViewBindingAdapter.setText(this.mboundView2, bindingName);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Set once, on the full pass, because the click reads mBinding at click time.
            this.mboundView3.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // GONE, unlike INVISIBLE, frees the icon's space in the row when deletion is not
            // allowed.
            this.mboundView3.setVisibility(bindingCanDeleteVISIBLEGONE);
        }
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        ItemTreeLeafSelectedWithUser binding = mBinding;
        if (binding != null) {
            // Reached only while the icon is visible, since a GONE view receives no clicks; with
            // no model nothing happens.
            binding.onDelete();
        }
    }

    @NonNull
    public static NducItemTreeLeafSelecedWithUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.<NducItemTreeLeafSelecedWithUserBinding>inflate(inflater, R.layout.nduc_item_tree_leaf_seleced_with_user, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static NducItemTreeLeafSelecedWithUserBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged for this layout is accepted; anything else throws.
        if (!"layout/nduc_item_tree_leaf_seleced_with_user_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new NducItemTreeLeafSelecedWithUserBinding(bindingComponent, view);
    }
}
