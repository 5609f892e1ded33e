/*
 * Keeps the tip row's five views in step with an ItemTip. setBinding or invalidateAll set dirty
 * bits and ask for a rebind. executeBindings later takes and clears the bits under a lock, reads
 * the row once and writes every view. The button's click listener is set only on a full rebind and
 * reads whichever row is bound at click time. The row's values are not observed, so a new ItemTip
 * needs another setBinding call before it shows.
 */
package com.nd.sdp.nduc.base.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.sdp.nduc.base.binding.ItemTip;

/**
 * Binds a tip row (image, tip, sub tip, and a button shown only where the tip has an action) to an
 * ItemTip. Dirty bits: 0x1 a new binding, 0x2 a full rebind.
 */
public class NducBaseItemTipBinding extends ViewDataBinding implements OnClickListener.Listener {

    /**
     * No included layouts and no views with ids of their own, so the views are reached by their
     * index in mapBindings.
     */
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
    private final TextView mboundView3;
    @NonNull
    private final Button mboundView4;
    // variables
    @Nullable
    private ItemTip mBinding;
    @Nullable
    private final View.OnClickListener mCallback1;

    /**
     * All bits are set until the constructor's invalidateAll narrows them to 0x2.
     */
    private long mDirtyFlags = -1L;

    public NducBaseItemTipBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed fields: nothing in an ItemTip is watched for changes, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0);
        // Five views indexed in layout order (root LinearLayout, image, tip text, sub tip text,
        // button); the casts below rely on that order.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the marker tag the layout used to locate this view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (Button) bindings[4];
        this.mboundView4.setTag(null);
        // Tags the root so DataBindingUtil can find this binding from the view.
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        // The listener above, source id 1, routes clicks to _internalCallbackOnClick; the full
        // rebind requested here is what first attaches it to the button.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned rather than OR-ed: 0x2 already re-reads every value, so an earlier 0x1 adds
            // nothing.
            mDirtyFlags = 0x2L;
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
            setBinding((ItemTip) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setBinding(@Nullable ItemTip Binding) {
        // The row is stored before the bit is set, so a rebind that sees 0x1 reads the new row.
        this.mBinding = Binding;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that variable 9 changed, then schedules executeBindings;
        // RecyclerViewModel runs it at once through executePendingBindings.
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Nullable
    public ItemTip getBinding() {
        return mBinding;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the bits together means a setBinding during this pass sets fresh
        // bits and gets its own pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ItemTip binding = mBinding;
        // Defaults for a null row: resource 0, no texts, sub tip and button hidden, because
        // TextUtils.isEmpty(null) is true and the show flag stays false.
        int bindingImageRes = 0;
        java.lang.String bindingTip = null;
        java.lang.String bindingSubTip = null;
        java.lang.String bindingButtonText = null;
        boolean bindingShowButton = false;
        int bindingSubTipEmptyGONEVISIBLE = 0;
        int bindingShowButtonVISIBLEGONE = 0;

        // Either bit re-reads all five values, since they are plain getters on the row.
        if ((dirtyFlags & 0x3L) != 0) {
            if (binding != null) {
                // read binding.imageRes
                bindingImageRes = binding.getImageRes();
                // read binding.tip
                bindingTip = binding.getTip();
                // read binding.subTip
                bindingSubTip = binding.getSubTip();
                // read binding.buttonText
                bindingButtonText = binding.getButtonText();
                // read binding.showButton
                bindingShowButton = binding.isShowButton();
            }
            // read TextUtils.isEmpty(binding.subTip) ? View.GONE : View.VISIBLE
            bindingSubTipEmptyGONEVISIBLE = TextUtils.isEmpty(bindingSubTip) ? View.GONE : View.VISIBLE;
            // read binding.showButton ? View.VISIBLE : View.GONE
            bindingShowButtonVISIBLEGONE = bindingShowButton ? View.VISIBLE : View.GONE;
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            this.mboundView1.setImageResource(bindingImageRes);
            TextViewBindingAdapter.setText(this.mboundView2, bindingTip);
            TextViewBindingAdapter.setText(this.mboundView3, bindingSubTip);
            // Example: new ItemTip(res, "No data") has sub tip "" (GONE) and a null action (button
            // GONE), so only the image and the tip show.
            this.mboundView3.setVisibility(bindingSubTipEmptyGONEVISIBLE);
            TextViewBindingAdapter.setText(this.mboundView4, bindingButtonText);
            this.mboundView4.setVisibility(bindingShowButtonVISIBLEGONE);
        }
        // Only on a full rebind: the listener does not depend on the row, so setting it on the
        // first pass is enough.
        if ((dirtyFlags & 0x2L) != 0) {
            this.mboundView4.setOnClickListener(mCallback1);
        }
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // The row is read at click time, so rebinding to another row needs no new listener; with
        // no row bound the click does nothing.
        ItemTip binding = mBinding;
        if (binding != null) {
            binding.onButtonClick();
        }
    }

    @NonNull
    public static NducBaseItemTipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates nduc_base_item_tip through the default binding component and returns it as this
        // binding.
        return DataBindingUtil.<NducBaseItemTipBinding>inflate(inflater, R.layout.nduc_base_item_tip, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static NducBaseItemTipBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root of a layout made for this binding carries this tag; any other view is rejected
        // before its children are cast.
        if (!"layout/nduc_base_item_tip_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new NducBaseItemTipBinding(bindingComponent, view);
    }
}
