/*
 * Binds one row of a multi-select tree to an ItemTreeNodeSelMulNodeWith_Org_Node model: a row
 * layout whose start padding comes from the model, a checkbox image, a fold/unfold image, a name
 * label and a node-state image. Changes are recorded as bits in mDirtyFlags by setBinding, by
 * invalidateAll, or by the onChange handlers fired by the three observables the model exposes.
 * executeBindings later reads and clears those bits, refreshes only the views whose inputs
 * changed, and re-registers the observables. Clicks on the checkbox, fold icon and label pass
 * through three numbered OnClickListener callbacks into _internalCallbackOnClick, which forwards
 * them to the model.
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
import com.nd.sdp.imapp.fix.ImAppFix;
import com.nd.sdp.nduc.selector.binding.sel.mul.ItemTreeNodeSelMulNodeWith_Org_Node;
import com.nd.sdp.nduc.selector.helper.SelectorDataBindingHelper;

public class NducItemTreeNodeSelMulNodeWithOrgNodeBinding extends ViewDataBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final ImageView mboundView1;
    @NonNull
    private final ImageView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final ImageView mboundView4;
    /**
     * These click callbacks carry source ids 3, 1 and 2, which _internalCallbackOnClick maps to
     * onSelectNode, onClickCheckBox and onClick; they are attached to the label, checkbox and fold
     * views only when bit 0x10 is processed.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback25;
    @Nullable
    private final android.view.View.OnClickListener mCallback23;
    @Nullable
    private final android.view.View.OnClickListener mCallback24;
    @Nullable
    private ItemTreeNodeSelMulNodeWith_Org_Node mBinding;
    /**
     * Bit set of pending updates: 0x1, 0x2 and 0x4 mark changes to the node checked state,
     * checkbox state and folding observables, 0x8 a new model, and 0x10 a full refresh that also
     * attaches click listeners; higher bits are set only on the local copy inside executeBindings.
     */
    private long mDirtyFlags = -1L;

    static {
        // Nothing is looked up by include or by view id, so the five views are found only through
        // mapBindings.
        sIncludes = null;
        sViewsWithIds = null;
    }

    public NducItemTreeNodeSelMulNodeWithOrgNodeBinding(
            @NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // The 3 is the number of observable slots this binding can listen to, matching the
        // localFieldId values 0 to 2 handled in onFieldChange.
        super(bindingComponent, root, 3);
        // Collects the five bound views into an array indexed 0 to 4; each tag is then cleared
        // with setTag(null) so the lookup tag does not stay on the view.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (ImageView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // listeners
        mCallback25 = new OnClickListener(this, 3);
        mCallback23 = new OnClickListener(this, 1);
        mCallback24 = new OnClickListener(this, 2);
        // Queues the first full bind; until executeBindings runs, no view shows model data.
        invalidateAll();
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: 0x10 alone is enough because every mask tested in
            // executeBindings includes it, so all views and the listeners get refreshed.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including bits left by a model or observable change
            // that has not been executed yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean variableSet = true;
        // 9 is the only variable id this layout accepts; any other id returns false so the caller
        // knows it was not applied, while a value of the wrong type throws ClassCastException from
        // the cast.
        if (9 == variableId) {
            setBinding((ItemTreeNodeSelMulNodeWith_Org_Node) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setBinding(@Nullable ItemTreeNodeSelMulNodeWith_Org_Node Binding) {
        // The field is written outside the lock and only the dirty bit is set under
        // synchronization; bit 0x8 makes the next executeBindings re-read every model property,
        // but does not reattach listeners.
        this.mBinding = Binding;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        // Observers of this binding hear about property 9 before the rebind is queued.
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Nullable
    public ItemTreeNodeSelMulNodeWith_Org_Node getBinding() {
        return mBinding;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object,
            final int fieldId) {
        // localFieldId is the slot passed to updateRegistration in executeBindings: 0 is the node
        // checked state, 1 the checkbox state, 2 folding; an unknown slot returns false.
        switch (localFieldId) {
            case 0:
                return onChangeBindingNodeCheckedState((ObservableInt) object, fieldId);
            case 1:
                return onChangeBindingCheckBoxStated((ObservableInt) object, fieldId);
            case 2:
                return onChangeBindingFolding((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeBindingNodeCheckedState(ObservableInt BindingNodeCheckedState,
            int fieldId) {
        // Only fieldId 0, a change of the whole observable value, marks bit 0x1; returning true
        // tells the data binding base class that a rebind is needed.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeBindingCheckBoxStated(ObservableInt BindingCheckBoxStated,
            int fieldId) {
        // Same rule as the handler above, marking bit 0x2 for the checkbox state.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeBindingFolding(ObservableBoolean BindingFolding, int fieldId) {
        // Same rule again, marking bit 0x4 for folding.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a change arriving during this pass sets fresh bits
        // for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        ObservableInt bindingNodeCheckedState = null;
        int bindingNodeCheckedStateGet = 0;
        ObservableInt bindingCheckBoxStated = null;
        int bindingCheckBoxStatedGet = 0;
        ObservableBoolean bindingFolding = null;
        Drawable bindingFoldingMboundView2AndroidDrawableNducSelectorIconFoldMboundView2AndroidDrawableNducSelectorIconUnfold = null;
        int bindingLevelGapStart = 0;
        ItemTreeNodeSelMulNodeWith_Org_Node binding = mBinding;
        boolean bindingFoldingGet = false;
        boolean bindingNodeCheckedStateNodeCheckedStateCHECKEDNONCANCELABLE = false;
        boolean bindingNodeCheckedStateNodeCheckedStateCHECKED = false;
        int bindingNodeCheckedStateNodeCheckedStateCHECKEDBooleanTrueBindingNodeCheckedStateNodeCheckedStateCHECKEDNONCANCELABLEMboundView3AndroidColorNducBaseBlueMboundView3AndroidColorNducBaseTextBlack = 0;
        String bindingName = null;

        // 0x1f covers all five input bits; when none is set, no model property is read.
        if ((dirtyFlags & 0x1fL) != 0) {

            // 0x19 means the model was replaced, a full refresh was requested, or the node checked
            // state changed.
            if ((dirtyFlags & 0x19L) != 0) {

                if (binding != null) {
                    // read binding.nodeCheckedState
                    bindingNodeCheckedState = binding.getNodeCheckedState();
                }
                // Re-registering slot 0 moves the listener to the current observable, or drops it
                // when the model or its observable is null, so later changes of that observable
                // reach onChangeBindingNodeCheckedState.
                updateRegistration(0, bindingNodeCheckedState);

                if (bindingNodeCheckedState != null) {
                    // read binding.nodeCheckedState.get()
                    bindingNodeCheckedStateGet = bindingNodeCheckedState.get();
                }

                // read binding.nodeCheckedState == NodeCheckedState.CHECKED
                bindingNodeCheckedStateNodeCheckedStateCHECKED = (bindingNodeCheckedStateGet) == (1);
                // Bits 0x100 and 0x80 record which branch of the CHECKED test was taken; only 0x80
                // later triggers the CHECKED_NONCANCELABLE comparison, so that comparison is
                // skipped when the state is already CHECKED.
                if ((dirtyFlags & 0x19L) != 0) {
                    if (bindingNodeCheckedStateNodeCheckedStateCHECKED) {
                        dirtyFlags |= 0x100L;
                    } else {
                        dirtyFlags |= 0x80L;
                    }
                }
            }

            // 0x1a means model replaced, full refresh, or checkbox state changed; with no model or
            // observable the state stays 0.
            if ((dirtyFlags & 0x1aL) != 0) {

                if (binding != null) {
                    // read binding.checkBoxStated
                    bindingCheckBoxStated = binding.getCheckBoxStated();
                }
                updateRegistration(1, bindingCheckBoxStated);

                if (bindingCheckBoxStated != null) {
                    // read binding.checkBoxStated.get()
                    bindingCheckBoxStatedGet = bindingCheckBoxStated.get();
                }
            }

            // 0x18 is set only by a new model or a full refresh, because level gap and name are
            // plain getters with no observable to watch.
            if ((dirtyFlags & 0x18L) != 0) {

                if (binding != null) {
                    // read binding.levelGapStart
                    bindingLevelGapStart = binding.getLevelGapStart();
                    // read binding.name
                    bindingName = binding.getName();
                }
            }

            // 0x1c means model replaced, full refresh, or folding changed; a null model or
            // observable leaves bindingFoldingGet false, so the unfold icon is chosen.
            if ((dirtyFlags & 0x1cL) != 0) {

                if (binding != null) {
                    // read binding.folding
                    bindingFolding = binding.isFolding();
                }
                updateRegistration(2, bindingFolding);

                if (bindingFolding != null) {
                    // read binding.folding.get()
                    bindingFoldingGet = bindingFolding.get();
                }
                if ((dirtyFlags & 0x1cL) != 0) {
                    if (bindingFoldingGet) {
                        dirtyFlags |= 0x40L;
                    } else {
                        dirtyFlags |= 0x20L;
                    }
                }


                // read binding.folding ? @drawable/nduc_selector_icon_fold : @drawable/nduc_selector_icon_unfold
                bindingFoldingMboundView2AndroidDrawableNducSelectorIconFoldMboundView2AndroidDrawableNducSelectorIconUnfold = bindingFoldingGet ? getDrawableFromResource(mboundView2, R.drawable.nduc_selector_icon_fold) : getDrawableFromResource(mboundView2, R.drawable.nduc_selector_icon_unfold);
            }
        }

        // Reached only when the state is not CHECKED. For example, state 3 makes CHECKED false, so
        // 0x80 is set and this comparison yields true; state 1 sets 0x100 instead and this stays
        // false.
        if ((dirtyFlags & 0x80L) != 0) {

            // read binding.nodeCheckedState == NodeCheckedState.CHECKED_NONCANCELABLE
            bindingNodeCheckedStateNodeCheckedStateCHECKEDNONCANCELABLE = (bindingNodeCheckedStateGet) == (3);
        }
        // The label turns blue when the state is CHECKED or CHECKED_NONCANCELABLE and black
        // otherwise; for example, state 3 gives blue, while state 0, also the value when there is
        // no model, gives black.
        if ((dirtyFlags & 0x19L) != 0) {

            boolean bindingNodeCheckedStateNodeCheckedStateCHECKEDBooleanTrueBindingNodeCheckedStateNodeCheckedStateCHECKEDNONCANCELABLE = false;
            // read binding.nodeCheckedState == NodeCheckedState.CHECKED ? true : binding.nodeCheckedState == NodeCheckedState.CHECKED_NONCANCELABLE
            bindingNodeCheckedStateNodeCheckedStateCHECKEDBooleanTrueBindingNodeCheckedStateNodeCheckedStateCHECKEDNONCANCELABLE = bindingNodeCheckedStateNodeCheckedStateCHECKED ? true : bindingNodeCheckedStateNodeCheckedStateCHECKEDNONCANCELABLE;
            if ((dirtyFlags & 0x19L) != 0) {
                if (bindingNodeCheckedStateNodeCheckedStateCHECKEDBooleanTrueBindingNodeCheckedStateNodeCheckedStateCHECKEDNONCANCELABLE) {
                    dirtyFlags |= 0x400L;
                } else {
                    dirtyFlags |= 0x200L;
                }
            }


            // read binding.nodeCheckedState == NodeCheckedState.CHECKED ? true : binding.nodeCheckedState == NodeCheckedState.CHECKED_NONCANCELABLE ? @color/nduc_base_blue : @color/nduc_base_text_black
            bindingNodeCheckedStateNodeCheckedStateCHECKEDBooleanTrueBindingNodeCheckedStateNodeCheckedStateCHECKEDNONCANCELABLEMboundView3AndroidColorNducBaseBlueMboundView3AndroidColorNducBaseTextBlack = (bindingNodeCheckedStateNodeCheckedStateCHECKEDBooleanTrueBindingNodeCheckedStateNodeCheckedStateCHECKEDNONCANCELABLE) ? (getColorFromResource(mboundView3, R.color.nduc_base_blue)) : (getColorFromResource(mboundView3, R.color.nduc_base_text_black));
        }
        // Padding and label text change only with a new model or a full refresh.
        if ((dirtyFlags & 0x18L) != 0) {

            ViewBindingAdapter.setPaddingStart(this.mboundView0, bindingLevelGapStart);
            TextViewBindingAdapter.setText(this.mboundView3, bindingName);
        }
        // Listeners are set once per full refresh, not on every model change; they read mBinding
        // at click time, so a later setBinding needs no reattachment.
        if ((dirtyFlags & 0x10L) != 0) {

            this.mboundView1.setOnClickListener(mCallback23);
            this.mboundView2.setOnClickListener(mCallback24);
            this.mboundView3.setOnClickListener(mCallback25);
        }
        // The checkbox image is drawn by SelectorDataBindingHelper from the raw state int.
        if ((dirtyFlags & 0x1aL) != 0) {

            SelectorDataBindingHelper.setCheckedState(this.mboundView1, bindingCheckBoxStatedGet);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            ImageViewBindingAdapter.setImageDrawable(this.mboundView2, bindingFoldingMboundView2AndroidDrawableNducSelectorIconFoldMboundView2AndroidDrawableNducSelectorIconUnfold);
        }
        // The label colour and the state image on mboundView4 both follow the node checked state,
        // so they update together under 0x19.
        if ((dirtyFlags & 0x19L) != 0) {

            this.mboundView3.setTextColor(bindingNodeCheckedStateNodeCheckedStateCHECKEDBooleanTrueBindingNodeCheckedStateNodeCheckedStateCHECKEDNONCANCELABLEMboundView3AndroidColorNducBaseBlueMboundView3AndroidColorNducBaseTextBlack);
            SelectorDataBindingHelper.setNodeCheckedState(this.mboundView4, bindingNodeCheckedStateGet);
        }
    }

    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // localize variables for thread safety
        // binding != null
        boolean bindingJavaLangObjectNull = false;
        // binding
        ItemTreeNodeSelMulNodeWith_Org_Node binding = mBinding;

        // sourceId is the number given to each OnClickListener in the constructor: 1 for the
        // checkbox image, 2 for the fold image, 3 for the label. The model is read once into a
        // local, so a concurrent setBinding cannot null it between the check and the call; with no
        // model the click does nothing.
        switch (sourceId) {
            case 1: {
                bindingJavaLangObjectNull = (binding) != (null);
                if (bindingJavaLangObjectNull) {
                    binding.onClickCheckBox();
                }
                break;
            }
            case 2: {
                bindingJavaLangObjectNull = (binding) != (null);
                if (bindingJavaLangObjectNull) {
                    binding.onClick();
                }
                break;
            }
            case 3: {
                bindingJavaLangObjectNull = (binding) != (null);
                if (bindingJavaLangObjectNull) {
                    binding.onSelectNode();
                }
                break;
            }
        }
    }

    @NonNull
    public static NducItemTreeNodeSelMulNodeWithOrgNodeBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        // Uses the default DataBindingComponent held by DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static NducItemTreeNodeSelMulNodeWithOrgNodeBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the row layout, optionally into root, and returns this binding
        // for it.
        return DataBindingUtil.<NducItemTreeNodeSelMulNodeWithOrgNodeBinding>inflate(inflater, R.layout.nduc_item_tree_node_sel_mul_node_with_org_node, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static NducItemTreeNodeSelMulNodeWithOrgNodeBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static NducItemTreeNodeSelMulNodeWithOrgNodeBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then binds the resulting root view.
        return bind(inflater.inflate(R.layout.nduc_item_tree_node_sel_mul_node_with_org_node, null, false), bindingComponent);
    }

    @NonNull
    public static NducItemTreeNodeSelMulNodeWithOrgNodeBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static NducItemTreeNodeSelMulNodeWithOrgNodeBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        // The root view must carry this layout's tag; a view from another layout, or one with no
        // tag, throws RuntimeException instead of being bound.
        if (!"layout/nduc_item_tree_node_sel_mul_node_with_org_node_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new NducItemTreeNodeSelMulNodeWithOrgNodeBinding(bindingComponent, view);
    }
}
