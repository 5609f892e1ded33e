/*
 * Binds one tree leaf row of a single-select list to an ItemTreeLeafSelSingleNodeWith_Org_Node
 * model. The row's start padding follows levelGapStart, and nameView shows the name and turns blue
 * when checkedState holds 1. textView4 shows the path, or is hidden when the path is null. Callers
 * inflate or bind a view through the static factories and then pass the model with setBinding or
 * setVariable; each change ORs a bit into mDirtyFlags and asks for a rebind. executeBindings later
 * takes and clears those bits under the lock and updates only the views tied to them, and a tap on
 * nameView calls the model's onClick.
 */
package com.nd.sdp.nduc.selector.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.sdp.imapp.fix.ImAppFix;

/**
 * Implements OnClickListener.Listener so the click callback built in the constructor reports back
 * to _internalCallbackOnClick on this object.
 */
public class NducItemTreeLeafSelSingleNodeWithOrgNodeBinding extends ViewDataBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    // views
    @NonNull
    private final android.widget.LinearLayout itemLayout;

    @NonNull
    private final TextView nameView;

    @NonNull
    public final TextView textView4;

    // variables

    @Nullable
    private com.nd.sdp.nduc.selector.binding.sel.single.ItemTreeLeafSelSingleNodeWith_Org_Node mBinding;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback;

    /**
     * Bit 0x1 marks a checkedState change, 0x2 a new model and 0x4 a full refresh; the starting -1
     * is replaced by 0x4 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public NducItemTreeLeafSelSingleNodeWithOrgNodeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Collects the layout's three views by index: 0 is the root LinearLayout, 1 is nameView
        // and 2 is textView4; the setTag(null) calls that follow clear the tags these views
        // carried from the layout.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.itemLayout = (android.widget.LinearLayout) bindings[0];
        this.itemLayout.setTag(null);
        this.nameView = (TextView) bindings[1];
        this.nameView.setTag(null);
        this.textView4 = (TextView) bindings[2];
        this.textView4.setTag(null);
        setRootTag(root);
        // listeners
        mCallback = new OnClickListener(this, 1);
        invalidateAll();
        if (false) {
            System.out.println(ImAppFix.class);
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so earlier pending bits are replaced; 0x4 still matches
            // every mask tested in executeBindings (0x6, 0x4 and 0x7), so nothing is skipped.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit means executeBindings still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 9 is accepted; any other id returns false and leaves the model
        // untouched.
        if (9 == variableId) {
            setBinding((com.nd.sdp.nduc.selector.binding.sel.single.ItemTreeLeafSelSingleNodeWith_Org_Node) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setBinding(@Nullable com.nd.sdp.nduc.selector.binding.sel.single.ItemTreeLeafSelSingleNodeWith_Org_Node Binding) {
        // The field is written before the lock is taken; bit 0x2 then makes the next pass re-read
        // name, path, padding and checkedState from the new model.
        this.mBinding = Binding;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Nullable
    public com.nd.sdp.nduc.selector.binding.sel.single.ItemTreeLeafSelSingleNodeWith_Org_Node getBinding() {
        return mBinding;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field id 0 is the checkedState observable registered in executeBindings; a change
        // from any other id is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeCheckedState((ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCheckedState(ObservableInt CheckedState, int fieldId) {
        // Only field id 0 marks the row dirty and returns true; any other id returns false and
        // sets no bit.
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
        int idCheckedState1 = 0;
        int levelGapStart = 0;
        int idCheckedState = 0;
        java.lang.String name = null;
        java.lang.String path = null;
        boolean idCheckedStateEq1 = false;
        // Takes and clears the pending bits in one locked step, so a change that arrives during
        // this pass sets fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.nd.sdp.nduc.selector.binding.sel.single.ItemTreeLeafSelSingleNodeWith_Org_Node binding = mBinding;
        int bindingCheckedState = 0;
        boolean pathNull = false;
        android.databinding.ObservableInt checkedState = null;
        int pathNullVISIBLEGONE = 0;

        // Bits 0x2 or 0x4 mean the model was replaced or fully refreshed, so name, path and
        // padding are re-read; a null model leaves name and path null and padding 0.
        if ((dirtyFlags & 0x6L) != 0) {



                if (binding != null) {
                    // read binding.path
                    path = binding.getPath();
                    // read binding.levelGapStart
                    levelGapStart = binding.getLevelGapStart();
                    // read binding.name
                    name = binding.getName();
                }


                // read binding.path == null
                pathNull = (path) == (null);
            if ((dirtyFlags & 0x6L) != 0) {
                if (pathNull) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read binding.path == null ? View.GONE : View.VISIBLE
                pathNullVISIBLEGONE = ((pathNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }

        // Mask 0x7 also includes the checkedState bit, so a change to checkedState alone re-reads
        // only the colour and leaves text and padding as they are.
        if ((dirtyFlags & 0x7L) != 0) {

                if (binding != null) {
                    // read binding.checkedState
                    checkedState = binding.getCheckedState();
                }
                // Registers the current checkedState, or null, under local field id 0 so later
                // changes to it come back through onFieldChange; this runs even when the model is
                // null.
                updateRegistration(0, checkedState);


                if (checkedState != null) {
                    // read binding.checkedState.get()
                    idCheckedState = checkedState.get();
                }


                // read binding.checkedState.get() == 1
                idCheckedStateEq1 = (idCheckedState) == (1);
            if((dirtyFlags & 0x7L) != 0) {
                if(idCheckedStateEq1) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }


                // read binding.checkedState.get() == 1 ? R.color.nduc_base_blue : R.color.nduc_base_text_black
                idCheckedState1 = idCheckedStateEq1 ? R.color.nduc_base_blue : R.color.nduc_base_text_black;

                // resolve the chosen color resource to a color value
                bindingCheckedState = getColorFromResource(nameView, idCheckedState1);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Start padding comes straight from levelGapStart, so a node with a larger gap is
            // pushed further in.
            ViewBindingAdapter.setPaddingStart(this.itemLayout, levelGapStart);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameView, name);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView4, path);
            this.textView4.setVisibility(pathNullVISIBLEGONE);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // The listener is set only on a full refresh; a new model keeps the same listener,
            // which reads mBinding at click time.
            this.nameView.setOnClickListener(mCallback);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            this.nameView.setTextColor(bindingCheckedState);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // binding != null
        boolean bindingJavaLangObjectNull = false;
        // binding
        com.nd.sdp.nduc.selector.binding.sel.single.ItemTreeLeafSelSingleNodeWith_Org_Node binding = mBinding;



        bindingJavaLangObjectNull = (binding) != (null);
        // Taps while no model is set do nothing; sourceId and the clicked view are not used.
        if (bindingJavaLangObjectNull) {




            binding.onClick();
        }
    }
    @NonNull
    public static NducItemTreeLeafSelSingleNodeWithOrgNodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static NducItemTreeLeafSelSingleNodeWithOrgNodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast relies on DataBindingUtil returning this binding type for this layout.
        return (NducItemTreeLeafSelSingleNodeWithOrgNodeBinding)DataBindingUtil.inflate(inflater, R.layout.nduc_item_tree_leaf_sel_single_node_with_org_node, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static NducItemTreeLeafSelSingleNodeWithOrgNodeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static NducItemTreeLeafSelSingleNodeWithOrgNodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and does not attach, so the caller must add the root view; the
        // result then goes through the tag check in bind.
        return bind(inflater.inflate(R.layout.nduc_item_tree_leaf_sel_single_node_with_org_node, null, false), bindingComponent);
    }
    @NonNull
    public static NducItemTreeLeafSelSingleNodeWithOrgNodeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static NducItemTreeLeafSelSingleNodeWithOrgNodeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag string; a view from any other layout fails at once
        // with a RuntimeException instead of being bound to the wrong views.
        if (!"layout/nduc_item_tree_leaf_sel_single_node_with_org_node_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new NducItemTreeLeafSelSingleNodeWithOrgNodeBinding(bindingComponent, view);
    }
}
