/*
 * Keeps a single-select tree row in step with its item through two watched slots: slot 0 for the
 * checked-state ObservableInt and slot 1 for the folding ObservableBoolean. setBinding and those
 * observables set bits in mDirtyFlags. executeBindings takes the bits under the lock and
 * recomputes only the groups they name. A checked-state change recolors the name and updates the
 * mark without touching the fold icon, and a folding change does the reverse. Three click
 * listeners share one dispatch method, which routes by id to the item bound at click time.
 */
package com.nd.sdp.nduc.selector.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableInt;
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
import com.nd.sdp.nduc.selector.binding.sel.single.ItemTreeNodeSelSingleNodeWith_Org_Node;
import com.nd.sdp.nduc.selector.helper.SelectorDataBindingHelper;

/**
 * Binds one single-select org or node row (indent, fold icon, name, chosen mark) to an
 * ItemTreeNodeSelSingleNodeWith_Org_Node. The fold icon goes to onClick; the name and the mark go
 * to onSelectNode. Dirty bits: 0x1 checked state, 0x2 folding, 0x4 a new binding, 0x8 a full
 * rebind.
 */
public class NducItemTreeNodeSelSingleNodeWithOrgNodeBinding extends ViewDataBinding implements OnClickListener.Listener {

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
    private ItemTreeNodeSelSingleNodeWith_Org_Node mBinding;
    @Nullable
    private final View.OnClickListener mCallback1;
    @Nullable
    private final View.OnClickListener mCallback2;
    @Nullable
    private final View.OnClickListener mCallback3;

    private long mDirtyFlags = -1L;

    public NducItemTreeNodeSelSingleNodeWithOrgNodeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Two watched slots: 0 for checkedState and 1 for folding, matching the updateRegistration
        // calls below.
        super(bindingComponent, root, 2);
        // Four views by index: row, fold icon, name and mark; their tags are cleared once found.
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
        mCallback2 = new OnClickListener(this, 2);
        mCallback3 = new OnClickListener(this, 3);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces all bits with 0x8, which passes every mask in executeBindings, so every
            // view and listener is refreshed.
            mDirtyFlags = 0x8L;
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
            setBinding((ItemTreeNodeSelSingleNodeWith_Org_Node) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setBinding(@Nullable ItemTreeNodeSelSingleNodeWith_Org_Node Binding) {
        // Null is allowed: the next pass drops both watches, sets indent 0, no name and black
        // text, shows the unfold icon and passes state 0 to setNodeCheckedState.
        this.mBinding = Binding;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Nullable
    public ItemTreeNodeSelSingleNodeWith_Org_Node getBinding() {
        return mBinding;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match updateRegistration: 0 is checkedState and 1 is folding, and each
        // handler sets only its own bit.
        switch (localFieldId) {
            case 0:
                return onChangeBindingCheckedState((ObservableInt) object, fieldId);
            case 1:
                return onChangeBindingFolding((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeBindingCheckedState(ObservableInt BindingCheckedState, int fieldId) {
        // A fieldId of 0 means the value changed; bit 0x1 reruns only the color and mark group.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeBindingFolding(ObservableBoolean BindingFolding, int fieldId) {
        // Bit 0x2 reruns only the fold icon group; the name, color and mark stay as they are.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copy and clear under the lock, so a change made during this pass is kept for the
            // next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ItemTreeNodeSelSingleNodeWith_Org_Node binding = mBinding;
        ObservableInt bindingCheckedState = null;
        int bindingCheckedStateGet = 0;
        int bindingCheckedStateColor = 0;
        ObservableBoolean bindingFolding = null;
        boolean bindingFoldingGet = false;
        Drawable bindingFoldingIconFoldIconUnfold = null;
        int bindingLevelGapStart = 0;
        java.lang.String bindingName = null;

        if ((dirtyFlags & 0xfL) != 0) {
            // Indent and name have no observable, so they are read only for a new item or a full
            // rebind (0xc = 0x4|0x8).
            if ((dirtyFlags & 0xcL) != 0 && binding != null) {
                // read binding.levelGapStart
                bindingLevelGapStart = binding.getLevelGapStart();
                // read binding.name
                bindingName = binding.getName();
            }
            // 0xd = 0x1|0x4|0x8: this group reruns on its own change or on a new or full binding,
            // and never on a folding-only change.
            if ((dirtyFlags & 0xdL) != 0) {
                if (binding != null) {
                    // read binding.checkedState
                    bindingCheckedState = binding.getCheckedState();
                }
                // Registers slot 0 again whenever this group runs; a null value drops the old
                // item's watch.
                updateRegistration(0, bindingCheckedState);
                if (bindingCheckedState != null) {
                    // read binding.checkedState.get()
                    bindingCheckedStateGet = bindingCheckedState.get();
                }
                // SingleCheckedState.CHECKED: read binding.checkedState.get() == 1 ? @color/nduc_base_blue : @color/nduc_base_text_black
                bindingCheckedStateColor = bindingCheckedStateGet == 1
                        ? getColorFromResource(mboundView2, R.color.nduc_base_blue)
                        : getColorFromResource(mboundView2, R.color.nduc_base_text_black);
            }
            // 0xe = 0x2|0x4|0x8: a checked-only change (0x1) skips this group, keeping the current
            // icon and the slot 1 watch as they are.
            if ((dirtyFlags & 0xeL) != 0) {
                if (binding != null) {
                    // read binding.folding
                    bindingFolding = binding.isFolding();
                }
                // Moves the slot 1 watch to the current item's folding observable, or drops it
                // when that is null.
                updateRegistration(1, bindingFolding);
                if (bindingFolding != null) {
                    // read binding.folding.get()
                    bindingFoldingGet = bindingFolding.get();
                }
                // read binding.folding.get() ? @drawable/nduc_selector_icon_fold : @drawable/nduc_selector_icon_unfold
                bindingFoldingIconFoldIconUnfold = bindingFoldingGet
                        ? getDrawableFromResource(mboundView1, R.drawable.nduc_selector_icon_fold)
                        : getDrawableFromResource(mboundView1, R.drawable.nduc_selector_icon_unfold);
            }
        }
        // batch finished
        if ((dirtyFlags & 0xcL) != 0) {
            // Skipped on passes caused only by an observable, so the indent and text set earlier
            // stay in place.
            ViewBindingAdapter.setPaddingStart(this.mboundView0, bindingLevelGapStart);
            TextViewBindingAdapter.setText(this.mboundView2, bindingName);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Attached only on a full rebind; each callback looks up mBinding at click time, so
            // swapping items keeps them valid.
            this.mboundView1.setOnClickListener(mCallback1);
            this.mboundView2.setOnClickListener(mCallback2);
            this.mboundView3.setOnClickListener(mCallback3);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // The color and the mark use the same state read in this pass, so they always agree.
            this.mboundView2.setTextColor(bindingCheckedStateColor);
            SelectorDataBindingHelper.setNodeCheckedState(this.mboundView3, bindingCheckedStateGet);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.mboundView1, bindingFoldingIconFoldIconUnfold);
        }
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // Read once into a local; a click while no item is bound does nothing.
        ItemTreeNodeSelSingleNodeWith_Org_Node binding = mBinding;
        switch (sourceId) {
            case 1: {
                if (binding != null) {
                    binding.onClick();
                }
                break;
            }
            // The name and the mark both select the node, while only the fold icon (id 1) reaches
            // onClick; other ids do nothing.
            case 2:
            case 3: {
                if (binding != null) {
                    binding.onSelectNode();
                }
                break;
            }
        }
    }

    @NonNull
    public static NducItemTreeNodeSelSingleNodeWithOrgNodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.<NducItemTreeNodeSelSingleNodeWithOrgNodeBinding>inflate(inflater, R.layout.nduc_item_tree_node_sel_single_node_with_org_node, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static NducItemTreeNodeSelSingleNodeWithOrgNodeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root whose tag is not this layout's tag came from another layout, and a
        // RuntimeException reporting the found tag is thrown.
        if (!"layout/nduc_item_tree_node_sel_single_node_with_org_node_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new NducItemTreeNodeSelSingleNodeWithOrgNodeBinding(bindingComponent, view);
    }
}
