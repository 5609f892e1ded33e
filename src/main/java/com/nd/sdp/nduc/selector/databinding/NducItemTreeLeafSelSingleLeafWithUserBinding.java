/*
 * Binds one row of a single-select tree to an ItemTreeLeafSelSingleLeafWithUser item. The level
 * layout is padded by the item's level gap, the avatar is set through SelectorDataBindingHelper
 * from the item's id, and the name view shows the item's name. Both the name and extra views turn
 * blue when the observed checked state equals 1, black otherwise. setBinding or a checked-state
 * change marks bits in mDirtyFlags, and executeBindings applies only the views those bits cover.
 * Tapping anywhere on the level layout calls the item's onClick.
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
import com.nd.sdp.nduc.selector.binding.sel.single.ItemTreeLeafSelSingleLeafWithUser;
import com.nd.sdp.nduc.selector.helper.SelectorDataBindingHelper;

/**
 * Also serves as the click target: mCallback forwards row taps to _internalCallbackOnClick with
 * source id 1.
 */
public class NducItemTreeLeafSelSingleLeafWithUserBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // With both null, mapBindings finds the four views only through their binding tags, which
        // the constructor clears.
        sIncludes = null;
        sViewsWithIds = null;
    }

    @NonNull
    private final LinearLayout mLevelLayout;

    @NonNull
    private final ImageView mAvatarView;

    @NonNull
    private final TextView mNameView;

    @NonNull
    private final TextView mExtraView;

    @Nullable
    private final android.view.View.OnClickListener mCallback;

    @Nullable
    private ItemTreeLeafSelSingleLeafWithUser mBinding;

    // state
    private long mDirtyFlags = -1L;

    public NducItemTreeLeafSelSingleLeafWithUserBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        
        // One observable slot, slot 0, holds the item's checked state.
        super(bindingComponent, root, 1);
        // bindings[0] to [3] are the level layout, avatar, name and extra view, in that order.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mLevelLayout = (LinearLayout) bindings[0];
        this.mLevelLayout.setTag(null);
        this.mAvatarView = (ImageView) bindings[1];
        this.mAvatarView.setTag(null);
        this.mNameView = (TextView) bindings[2];
        this.mNameView.setTag(null);
        this.mExtraView = (TextView) bindings[3];
        this.mExtraView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback = new android.databinding.generated.callback.OnClickListener(this, 1);
        // Replaces the initial -1 with bit 0x4 alone and schedules the first pass, which fills
        // every view and attaches the row listener.
        invalidateAll();
        if (Boolean.FALSE) System.out.println(ImAppFix.class);
    }

    /**
     * Bit 0x4 lies inside masks 0x7 and 0x6 and alone gates attaching the click listener.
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
        // True while any bit waits for executeBindings, which resets the field to 0.
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only variable id 9 is taken, matching setBinding's notification; any other id returns
        // false.
        boolean variableSet = true;
        if (9 == variableId) {
            setBinding((ItemTreeLeafSelSingleLeafWithUser) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x2 forces gap, name, id and checked state to be reread. A null item gives zero padding,
     * id 0 for the avatar, empty name and black text.
     */
    public void setBinding(@Nullable ItemTreeLeafSelSingleLeafWithUser Binding) {
        this.mBinding = Binding;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Nullable
    public ItemTreeLeafSelSingleLeafWithUser getBinding() {
        return mBinding;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed field; changes reported for other slots cause no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeBindingCheckedState((android.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBindingCheckedState(android.databinding.ObservableInt BindingCheckedState, int fieldId) {
        // ObservableInt.set reports field id 0. The resulting bit 0x1 recolors both texts without
        // reloading the avatar, name or padding.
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
        // Bits are copied and cleared under the lock so a change during this pass triggers
        // another. 0x1 means checked state changed, 0x2 item changed and 0x4 full refresh; 0x8 to
        // 0x40 are only added to the local copy.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int BindingCheckedStateGet = 0;
        int ExtraViewTextColor = 0;
        int BindingLevelGapStart = 0;
        ItemTreeLeafSelSingleLeafWithUser Binding = mBinding;
        ObservableInt BindingCheckedState = null;
        java.lang.String BindingName = null;
        int NameViewTextColor = 0;
        long BindingId = 0;

        if ((dirtyFlags & 0x7L) != 0) {
            // Gap, name and id are read only when the item changed or on a full refresh, never on
            // a checked-state change alone.
            if ((dirtyFlags & 0x6L) != 0 && Binding != null) {
                // read binding.levelGapStart
                BindingLevelGapStart = Binding.getLevelGapStart();
                // read binding.name
                BindingName = Binding.getName();
                // read binding.id
                BindingId = Binding.getId();
            }

            if (Binding != null) {
                // read binding.checkedState
                BindingCheckedState = Binding.getCheckedState();
            }
            // Registering again each pass keeps slot 0 on the current item's observable after the
            // item is swapped.
            updateRegistration(0, BindingCheckedState);

            if (BindingCheckedState != null) {
                // read binding.checkedState.get()
                BindingCheckedStateGet = BindingCheckedState.get();
            }

            // SingleCheckedState.CHECKED
            boolean BindingCheckedStateIs1 = (BindingCheckedStateGet) == (1);
            if((dirtyFlags & 0x7L) != 0) {
                if(BindingCheckedStateIs1) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
            }

            // Example: checked state 1 colors both name and extra views nduc_base_blue; 0 or any
            // other value, including a null item's default 0, gives nduc_base_text_black.
            if(BindingCheckedStateIs1) {
                ExtraViewTextColor = getColorFromResource(mExtraView, R.color.nduc_base_blue);
            }
            else {
                ExtraViewTextColor = getColorFromResource(mExtraView, R.color.nduc_base_text_black);
            }

            if(BindingCheckedStateIs1) {
                NameViewTextColor = getColorFromResource(mNameView, R.color.nduc_base_blue);
            }
            else {
                NameViewTextColor = getColorFromResource(mNameView, R.color.nduc_base_text_black);
            }
        }

        if ((dirtyFlags & 0x4L) != 0) {
            // The listener goes on the whole row, not just the name, and only on a full refresh.
            this.mLevelLayout.setOnClickListener(mCallback);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            ViewBindingAdapter.setPaddingStart(this.mLevelLayout, BindingLevelGapStart);
            // The avatar is keyed by the item's id, so it is set again only when the item changes
            // or on a full refresh.
            SelectorDataBindingHelper.setAvatar(this.mAvatarView, BindingId);
            TextViewBindingAdapter.setText(this.mNameView, BindingName);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            this.mNameView.setTextColor(NameViewTextColor);
            // The extra view only gets a color here; its text is never set.
            this.mExtraView.setTextColor(ExtraViewTextColor);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // mBinding is read at tap time, so a tap with no item set does nothing.
        com.nd.sdp.nduc.selector.binding.sel.single.ItemTreeLeafSelSingleLeafWithUser Binding = mBinding;
        boolean BindingJavaLangObjectNull = false;


        BindingJavaLangObjectNull = (Binding) != (null);
        if (BindingJavaLangObjectNull) {

            Binding.onClick();
        }
    }

    @NonNull
    public static NducItemTreeLeafSelSingleLeafWithUserBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static NducItemTreeLeafSelSingleLeafWithUserBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil creates the binding from the layout and returns it through the base
        // type, cast to this class.
        return (NducItemTreeLeafSelSingleLeafWithUserBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.nduc_item_tree_leaf_sel_single_leaf_with_user, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static NducItemTreeLeafSelSingleLeafWithUserBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static NducItemTreeLeafSelSingleLeafWithUserBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then uses bind so the tag check applies.
        return bind(inflater.inflate(R.layout.nduc_item_tree_leaf_sel_single_leaf_with_user, null, false), bindingComponent);
    }
    @NonNull
    public static NducItemTreeLeafSelSingleLeafWithUserBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static NducItemTreeLeafSelSingleLeafWithUserBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // Any view whose tag does not name this layout is rejected with a RuntimeException quoting
        // the tag found.
        if (!"layout/nduc_item_tree_leaf_sel_single_leaf_with_user_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new NducItemTreeLeafSelSingleLeafWithUserBinding(bindingComponent, view);
    }
}
