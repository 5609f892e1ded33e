/*
 * Binds one row of a multi-select tree to an ItemTreeLeafSelMulNodeWith_Org_Node item. The row's
 * level layout is padded by the item's level gap, and the name view shows the item's name in blue
 * when its node checked state is 1 or 3, black otherwise. The check image follows the same state.
 * setBinding, or a change to the observed checked state, sets bits in mDirtyFlags and asks for a
 * rebind. executeBindings then takes and clears those bits and updates only the views they cover.
 * Tapping the name calls the item's onSelectNode.
 */
package com.nd.sdp.nduc.selector.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.sdp.imapp.fix.ImAppFix;
import com.nd.sdp.nduc.selector.binding.sel.mul.ItemTreeLeafSelMulNodeWith_Org_Node;
import com.nd.sdp.nduc.selector.helper.SelectorDataBindingHelper;

/**
 * Also serves as the click target: mCallback forwards taps on the name view to
 * _internalCallbackOnClick with source id 1.
 */
public class NducItemTreeLeafSelMulNodeWithOrgNodeBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // With both null, mapBindings finds the row's views only through their binding tags, which
        // the constructor clears once read.
        sIncludes = null;
        sViewsWithIds = null;
    }

    @NonNull
    private final LinearLayout mLevelLayout;

    @NonNull
    private final TextView mNameView;

    @NonNull
    private final ImageView mCheckView;

    @Nullable
    private final android.view.View.OnClickListener mCallback;

    @Nullable
    private ItemTreeLeafSelMulNodeWith_Org_Node mBinding;

    // state
    private long mDirtyFlags = -1L;

    /**
     * The 1 passed up is the number of observable slots; slot 0 holds the item's node checked
     * state.
     */
    public NducItemTreeLeafSelMulNodeWithOrgNodeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        
        super(bindingComponent, root, 1);
        // bindings[0], [1] and [2] are the level layout, name view and check image, in that order.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mLevelLayout = (LinearLayout) bindings[0];
        this.mLevelLayout.setTag(null);
        this.mNameView = (TextView) bindings[1];
        this.mNameView.setTag(null);
        this.mCheckView = (ImageView) bindings[2];
        this.mCheckView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback = new android.databinding.generated.callback.OnClickListener(this, 1);
        // Replaces the initial -1 with bit 0x4 alone and schedules the first executeBindings,
        // which fills every view and attaches the click listener.
        invalidateAll();
        if (Boolean.FALSE) System.out.println(ImAppFix.class);
    }

    /**
     * Bit 0x4 lies inside both masks, 0x7 and 0x6, that executeBindings tests, and it alone gates
     * attaching the click listener.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    /**
     * Only variable id 9 is taken, the same id setBinding reports. Any other id returns false, and
     * a value of the wrong type fails the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (9 == variableId) {
            setBinding((ItemTreeLeafSelMulNodeWith_Org_Node) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x2 makes the next pass reread name, gap and checked state. A null item leaves empty
     * text, zero padding and checked state 0, which shows black.
     */
    public void setBinding(@Nullable ItemTreeLeafSelMulNodeWith_Org_Node Binding) {
        this.mBinding = Binding;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Nullable
    public ItemTreeLeafSelMulNodeWith_Org_Node getBinding() {
        return mBinding;
    }

    /**
     * Slot 0 is the only observed field; changes reported for any other slot cause no rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeBindingNodeCheckedState((ObservableInt) object, fieldId);
        }
        return false;
    }
    /**
     * ObservableInt.set reports field id 0. Bit 0x1 alone rereads the checked state and colors but
     * not name or padding, since mask 0x6 excludes it.
     */
    private boolean onChangeBindingNodeCheckedState(ObservableInt BindingNodeCheckedState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bits are copied and cleared under the lock, so a change arriving mid-pass starts a fresh
     * pass. 0x1 means checked state changed, 0x2 item changed and 0x4 full refresh; 0x8 to 0x40
     * are only added to the local copy.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableInt BindingNodeCheckedState = null;
        int NameViewTextColor = 0;
        int BindingNodeCheckedStateGet = 0;
        int BindingLevelGapStart = 0;
        ItemTreeLeafSelMulNodeWith_Org_Node Binding = mBinding;
        boolean BindingNodeCheckedStateIs3 = false;
        java.lang.String BindingName = null;
        boolean BindingNodeCheckedStateIs1 = false;

        if ((dirtyFlags & 0x7L) != 0) {
            if (Binding != null) {
                // read binding.nodeCheckedState
                BindingNodeCheckedState = Binding.getNodeCheckedState();
            }
            // Registering again on every pass moves slot 0 onto the current item's observable
            // after setBinding swaps items; a null item registers null.
            updateRegistration(0, BindingNodeCheckedState);

            if (BindingNodeCheckedState != null) {
                // read binding.nodeCheckedState.get()
                BindingNodeCheckedStateGet = BindingNodeCheckedState.get();
            }

            // NodeCheckedState.CHECKED
            BindingNodeCheckedStateIs1 = (BindingNodeCheckedStateGet) == (1);
            if((dirtyFlags & 0x7L) != 0) {
                if(BindingNodeCheckedStateIs1) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }

            // A checked-state change alone (0x1) skips these reads, and the matching writes below
            // are skipped too, so the views keep their old text and padding.
            if ((dirtyFlags & 0x6L) != 0 && Binding != null) {
                // read binding.levelGapStart
                BindingLevelGapStart = Binding.getLevelGapStart();
                // read binding.name
                BindingName = Binding.getName();
            }
        }
        // Bit 0x20 is set above only when the state is not 1. For example, state 3 gives Is1
        // false, then 0x20 set, then Is3 true.
        if ((dirtyFlags & 0x20L) != 0) {
            // NodeCheckedState.CHECKED_NON_CANCELABLE
            BindingNodeCheckedStateIs3 = (BindingNodeCheckedStateGet) == (3);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // highlighted when checked, cancelable or not
            boolean BindingNodeCheckedStateIs1OrIs3;
            if (BindingNodeCheckedStateIs1) {
                BindingNodeCheckedStateIs1OrIs3 = true;
            }
            else {
                BindingNodeCheckedStateIs1OrIs3 = BindingNodeCheckedStateIs3;
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(BindingNodeCheckedStateIs1OrIs3) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

            // States 1 and 3 use nduc_base_blue; state 0, 2 or any other value uses
            // nduc_base_text_black.
            if(BindingNodeCheckedStateIs1OrIs3) {
                NameViewTextColor = getColorFromResource(mNameView, R.color.nduc_base_blue);
            }
            else {
                NameViewTextColor = getColorFromResource(mNameView, R.color.nduc_base_text_black);
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            ViewBindingAdapter.setPaddingStart(this.mLevelLayout, BindingLevelGapStart);
            TextViewBindingAdapter.setText(this.mNameView, BindingName);
        }
        // The listener is attached only on a full refresh and stays on the view afterwards.
        if ((dirtyFlags & 0x4L) != 0) {
            this.mNameView.setOnClickListener(mCallback);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            this.mNameView.setTextColor(NameViewTextColor);
            // The helper receives the raw state int, not the highlighted flag, so it can tell
            // states 1 and 3 apart.
            SelectorDataBindingHelper.setNodeCheckedState(this.mCheckView, BindingNodeCheckedStateGet);
        }
    }

    /**
     * mBinding is read at tap time, so a tap with no item set does nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        com.nd.sdp.nduc.selector.binding.sel.mul.ItemTreeLeafSelMulNodeWith_Org_Node Binding = mBinding;
        boolean BindingJavaLangObjectNull = false;


        BindingJavaLangObjectNull = (Binding) != (null);
        if (BindingJavaLangObjectNull) {

            Binding.onSelectNode();
        }
    }

    @NonNull
    public static NducItemTreeLeafSelMulNodeWithOrgNodeBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static NducItemTreeLeafSelMulNodeWithOrgNodeBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil creates the binding from the layout and returns it through the base
        // type, cast here to this class.
        return (NducItemTreeLeafSelMulNodeWithOrgNodeBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.nduc_item_tree_leaf_sel_mul_node_with_org_node, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static NducItemTreeLeafSelMulNodeWithOrgNodeBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static NducItemTreeLeafSelMulNodeWithOrgNodeBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then goes through bind so the tag check applies.
        return bind(inflater.inflate(R.layout.nduc_item_tree_leaf_sel_mul_node_with_org_node, null, false), bindingComponent);
    }
    @NonNull
    public static NducItemTreeLeafSelMulNodeWithOrgNodeBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static NducItemTreeLeafSelMulNodeWithOrgNodeBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // Any view whose tag does not name this layout is rejected with a RuntimeException quoting
        // the tag found.
        if (!"layout/nduc_item_tree_leaf_sel_mul_node_with_org_node_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new NducItemTreeLeafSelMulNodeWithOrgNodeBinding(bindingComponent, view);
    }
}
