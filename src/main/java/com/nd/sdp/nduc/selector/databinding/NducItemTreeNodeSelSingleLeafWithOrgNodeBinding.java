/*
 * Keeps one tree row's views in step with its item. The constructor finds the row, the fold icon
 * and the name views, wires one click listener and marks a full rebind. setBinding, or a change to
 * the item's folding ObservableBoolean, sets a bit in mDirtyFlags and asks for a rebind.
 * executeBindings later takes and clears those bits under the lock and touches only the views they
 * cover. The folding observable is registered again on every pass, so a new item moves the watch
 * to its own observable, and clicks reach whatever item is bound at that moment.
 */
package com.nd.sdp.nduc.selector.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.graphics.drawable.Drawable;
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
import com.nd.sdp.nduc.selector.binding.sel.single.ItemTreeNodeSelSingleLeafWith_Org_Node;

/**
 * Binds one org or node row of a single-select user tree (indent, fold icon, name) to an
 * ItemTreeNodeSelSingleLeafWith_Org_Node; a click on the row goes to its onClick. Dirty bits: 0x1
 * folding, 0x2 a new binding, 0x4 a full rebind.
 */
public class NducItemTreeNodeSelSingleLeafWithOrgNodeBinding extends ViewDataBinding implements OnClickListener.Listener {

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
    private ItemTreeNodeSelSingleLeafWith_Org_Node mBinding;
    @Nullable
    private final View.OnClickListener mCallback1;

    /**
     * Starts with every bit set; the constructor's invalidateAll then narrows this to 0x4, so the
     * first pass sets the listener, padding, text and icon.
     */
    private long mDirtyFlags = -1L;

    public NducItemTreeNodeSelSingleLeafWithOrgNodeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the count of watched observable slots; slot 0 holds the folding
        // ObservableBoolean used by updateRegistration and onFieldChange.
        super(bindingComponent, root, 1);
        // Collects the 3 tagged views by index; their tags are cleared right after because they
        // were only needed for this lookup.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment, not OR, replaces any pending bits, and that is enough because 0x4 passes
            // every mask in executeBindings.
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
        boolean variableSet = true;
        // 9: id of the "binding" variable
        if (9 == variableId) {
            setBinding((ItemTreeNodeSelSingleLeafWith_Org_Node) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setBinding(@Nullable ItemTreeNodeSelSingleLeafWith_Org_Node Binding) {
        // Null is allowed: the next pass sets padding 0 and a null name, drops the folding watch
        // and shows the unfold icon.
        this.mBinding = Binding;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Nullable
    public ItemTreeNodeSelSingleLeafWith_Org_Node getBinding() {
        return mBinding;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration; only slot 0 exists, so any other
        // value returns false and schedules nothing.
        switch (localFieldId) {
            case 0:
                return onChangeBindingFolding((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeBindingFolding(ObservableBoolean BindingFolding, int fieldId) {
        // A fieldId of 0 means the observable's value changed; returning true makes the base class
        // schedule a rebind that redraws only the icon.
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
            // Copy and clear under the lock, so a change that arrives during this pass sets fresh
            // bits and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ItemTreeNodeSelSingleLeafWith_Org_Node binding = mBinding;
        ObservableBoolean bindingFolding = null;
        boolean bindingFoldingGet = false;
        Drawable bindingFoldingIconFoldIconUnfold = null;
        int bindingLevelGapStart = 0;
        java.lang.String bindingName = null;

        if ((dirtyFlags & 0x7L) != 0) {
            // Indent and name have no observable, so they are read only for a new or full binding
            // (0x6 = 0x2|0x4); a folding-only change leaves them and their setters alone.
            if ((dirtyFlags & 0x6L) != 0 && binding != null) {
                // read binding.levelGapStart
                bindingLevelGapStart = binding.getLevelGapStart();
                // read binding.name
                bindingName = binding.getName();
            }
            if (binding != null) {
                // read binding.folding
                bindingFolding = binding.isFolding();
            }
            // Runs even when bindingFolding is null, which drops the watch on the previous item's
            // observable so it can't keep dirtying this row.
            updateRegistration(0, bindingFolding);
            // A missing observable counts as not folded, so the unfold drawable is chosen.
            if (bindingFolding != null) {
                // read binding.folding.get()
                bindingFoldingGet = bindingFolding.get();
            }
            // read binding.folding.get() ? @drawable/nduc_selector_icon_fold : @drawable/nduc_selector_icon_unfold
            bindingFoldingIconFoldIconUnfold = bindingFoldingGet
                    ? getDrawableFromResource(mboundView1, R.drawable.nduc_selector_icon_fold)
                    : getDrawableFromResource(mboundView1, R.drawable.nduc_selector_icon_unfold);
        }
        // batch finished
        if ((dirtyFlags & 0x4L) != 0) {
            // Set only on a full rebind; the callback reads mBinding at click time, so a new item
            // needs no new listener.
            this.mboundView0.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            ViewBindingAdapter.setPaddingStart(this.mboundView0, bindingLevelGapStart);
            TextViewBindingAdapter.setText(this.mboundView2, bindingName);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.mboundView1, bindingFoldingIconFoldIconUnfold);
        }
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // Read once into a local so the null check and the call see the same item; a click with no
        // item bound does nothing.
        ItemTreeNodeSelSingleLeafWith_Org_Node binding = mBinding;
        if (binding != null) {
            binding.onClick();
        }
    }

    @NonNull
    public static NducItemTreeNodeSelSingleLeafWithOrgNodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.<NducItemTreeNodeSelSingleLeafWithOrgNodeBinding>inflate(inflater, R.layout.nduc_item_tree_node_sel_single_leaf_with_org_node, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static NducItemTreeNodeSelSingleLeafWithOrgNodeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root whose tag is not this layout's tag came from another layout, and a
        // RuntimeException reporting the found tag is thrown.
        if (!"layout/nduc_item_tree_node_sel_single_leaf_with_org_node_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new NducItemTreeNodeSelSingleLeafWithOrgNodeBinding(bindingComponent, view);
    }
}
