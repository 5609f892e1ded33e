/*
 * Keeps the views of the multi-selection bottom panel in step with one ItemVsSelectedMul, which is
 * held in mBinding. Setters and observable callbacks only OR bits into mDirtyFlags under the
 * instance lock and then ask for a rebind. executeBindings later takes and clears those bits,
 * reads from the model only the values the bits select, writes them to the views, and flushes the
 * included recycler view binding last. The three watched observables use registration slots 0 to
 * 2, which onFieldChange maps back to bits. Clicks reach the model through five numbered listeners
 * that _internalCallbackOnClick routes.
 */
package com.nd.sdp.nduc.selector.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableLong;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.SearchView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.sdp.nduc.base.binding.SearchViewBindingAdapter;
import com.nd.sdp.nduc.base.command.ReplyCommand;
import com.nd.sdp.nduc.base.command.ResponseCommand;
import com.nd.sdp.nduc.base.databinding.NducBaseRecyclerViewBinding;
import com.nd.sdp.nduc.base.frame.RecyclerViewModel;
import com.nd.sdp.nduc.selector.binding.viewstub.ItemVsSelectedMul;
import com.nd.sdp.nduc.selector.helper.SelectorDataBindingHelper;

/**
 * Binds the bottom panel of a multiple selection to an ItemVsSelectedMul: the selected count
 * (a click shows or hides the selected list), the limit, the confirm button, and, while the list
 * shows, a shade above it, a search over it, the path view switch and "clear all". Dirty bits:
 * 0x1 list showing, 0x2 count, 0x4 close searching, 0x8 a new binding, 0x10 a full rebind.
 */
public class NducItemVsSelectedMulBinding extends ViewDataBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are ten binding slots. Indexes 0 to 8 are the tagged views of this layout, and
        // index 9 holds the binding of the included recycler view layout, which sits inside the
        // root view at index 0.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0,
                new String[] {"nduc_base_recycler_view"},
                new int[] {9},
                new int[] {R.layout.nduc_base_recycler_view});
        // No view is mapped by id alone; every mapped view has a binding expression or is the
        // include.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final View mboundView1;
    @NonNull
    private final LinearLayout mboundView2;
    @NonNull
    private final SearchView mboundView3;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    private final TextView mboundView5;
    @NonNull
    private final TextView mboundView6;
    @NonNull
    private final TextView mboundView7;
    @NonNull
    private final Button mboundView8;
    @Nullable
    public final NducBaseRecyclerViewBinding includeRvSelected;
    // variables
    @Nullable
    private ItemVsSelectedMul mBinding;
    @Nullable
    private final View.OnClickListener mCallback1;
    @Nullable
    private final View.OnClickListener mCallback2;
    @Nullable
    private final View.OnClickListener mCallback3;
    @Nullable
    private final View.OnClickListener mCallback4;
    @Nullable
    private final View.OnClickListener mCallback5;

    /**
     * Starts with every bit set, so nothing reads as clean before the constructor's invalidateAll
     * narrows it to the full rebind bit.
     */
    private long mDirtyFlags = -1L;

    public NducItemVsSelectedMulBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 3 is the number of observable registration slots used in executeBindings: 0 for list
        // showing, 1 for the count, 2 for close searching.
        super(bindingComponent, root, 3);
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // mapBindings found each view through its layout tag; once the view is kept in a field,
        // the tag is cleared.
        this.mboundView0.setTag(null);
        this.mboundView1 = (View) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (SearchView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (Button) bindings[8];
        this.mboundView8.setTag(null);
        this.includeRvSelected = (NducBaseRecyclerViewBinding) bindings[9];
        // Registers the include as a child of this binding; executeBindings also flushes it
        // explicitly at its end.
        setContainedBinding(this.includeRvSelected);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        // Each listener carries its source id, which _internalCallbackOnClick uses to pick the
        // model action. They are created once here and attached to views only on a full rebind.
        mCallback2 = new OnClickListener(this, 2);
        mCallback3 = new OnClickListener(this, 3);
        mCallback4 = new OnClickListener(this, 4);
        mCallback5 = new OnClickListener(this, 5);
        // Sets the full rebind bit, so the first pass attaches the listeners and reads every
        // value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing, because 0x10 alone already selects every block in
            // executeBindings: each mask there includes it.
            mDirtyFlags = 0x10L;
        }
        // The included binding is invalidated too, so a full rebind reaches the recycler view.
        includeRvSelected.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending for this one.
        return includeRvSelected.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 9: id of the "binding" variable
        if (9 == variableId) {
            setBinding((ItemVsSelectedMul) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setBinding(@Nullable ItemVsSelectedMul Binding) {
        this.mBinding = Binding;
        synchronized (this) {
            // 0x8 is part of every read mask, so a new model, even the same instance set again,
            // makes all four read blocks run.
            mDirtyFlags |= 0x8L;
        }
        // Notifies listeners of this binding's own property 9 that the model changed.
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Nullable
    public ItemVsSelectedMul getBinding() {
        return mBinding;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only fieldId 0, a change of the observable's whole value, marks a bit. Any other
        // property id is ignored and reported as not handled.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // localFieldId is the slot passed to updateRegistration in executeBindings, so each
            // slot maps to one dirty bit. An unknown slot returns false.
            switch (localFieldId) {
                case 0:
                    mDirtyFlags |= 0x1L;
                    return true;
                case 1:
                    mDirtyFlags |= 0x2L;
                    return true;
                case 2:
                    mDirtyFlags |= 0x4L;
                    return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The bits are taken and cleared under the lock. A change that arrives while the views
            // are being written then sets fresh bits and schedules another pass instead of being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ItemVsSelectedMul binding = mBinding;
        RecyclerViewModel bindingRecycleViewModel = null;
        int bindingMaxSelected = 0;
        ResponseCommand<String, Boolean> bindingOnQueryTextChangedCommand = null;
        ReplyCommand bindingOnStartSearchCommand = null;
        ReplyCommand bindingOnCloseSearchCommand = null;
        ObservableBoolean bindingShowingSelectedList = null;
        boolean bindingShowingSelectedListGet = false;
        int bindingShowingSelectedListVISIBLEGONE = 0;
        ObservableLong bindingSelectedCountObservable = null;
        long bindingSelectedCountObservableGet = 0;
        java.lang.String bindingSelectedCountText = null;
        ObservableBoolean bindingCloseSearching = null;
        boolean bindingCloseSearchingGet = false;

        // The commands, the limit and the list model come from plain getters with no observable
        // behind them, so they are reread only for a new model or a full rebind. With no model
        // they stay null and 0, and those values are still written to the views below.
        if ((dirtyFlags & 0x18L) != 0 && binding != null) {
            // read binding.recycleViewModel
            bindingRecycleViewModel = binding.getRecycleViewModel();
            // read binding.maxSelected
            bindingMaxSelected = binding.getMaxSelected();
            // read binding.onQueryTextChangedCommand
            bindingOnQueryTextChangedCommand = binding.getOnQueryTextChangedCommand();
            // read binding.onStartSearchCommand
            bindingOnStartSearchCommand = binding.getOnStartSearchCommand();
            // read binding.onCloseSearchCommand
            bindingOnCloseSearchCommand = binding.getOnCloseSearchCommand();
        }
        // Example: after showingSelectedList becomes true, onFieldChange(0) sets only 0x1. This
        // block and the visibility write below run, but the 0x18 blocks do not, so the search
        // commands and the list model are left as they are.
        if ((dirtyFlags & 0x19L) != 0) {
            if (binding != null) {
                // read binding.showingSelectedList
                bindingShowingSelectedList = binding.isShowingSelectedList();
            }
            // Registration runs even with a null observable, which drops any listener left on the
            // previous model's observable so that it no longer sets 0x1.
            updateRegistration(0, bindingShowingSelectedList);
            if (bindingShowingSelectedList != null) {
                // read binding.showingSelectedList.get()
                bindingShowingSelectedListGet = bindingShowingSelectedList.get();
            }
            // read binding.showingSelectedList.get() ? View.VISIBLE : View.GONE
            bindingShowingSelectedListVISIBLEGONE = bindingShowingSelectedListGet ? View.VISIBLE : View.GONE;
        }
        // The count is formatted into the nduc_selector_selected_count string. With no model or no
        // observable the count is 0, and the text still shows that 0.
        if ((dirtyFlags & 0x1aL) != 0) {
            if (binding != null) {
                // read binding.selectedCountObservable
                bindingSelectedCountObservable = binding.getSelectedCountObservable();
            }
            updateRegistration(1, bindingSelectedCountObservable);
            if (bindingSelectedCountObservable != null) {
                // read binding.selectedCountObservable.get()
                bindingSelectedCountObservableGet = bindingSelectedCountObservable.get();
            }
            // read @string/nduc_selector_selected_count(binding.selectedCountObservable.get())
            bindingSelectedCountText = mboundView6.getResources().getString(R.string.nduc_selector_selected_count,
                    bindingSelectedCountObservableGet);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            if (binding != null) {
                // read binding.closeSearching
                bindingCloseSearching = binding.isCloseSearching();
            }
            updateRegistration(2, bindingCloseSearching);
            if (bindingCloseSearching != null) {
                // read binding.closeSearching.get()
                bindingCloseSearchingGet = bindingCloseSearching.get();
            }
        }
        // batch finished
        if ((dirtyFlags & 0x10L) != 0) {
            // Listeners are attached only on a full rebind, because the callback fields are final
            // and never change.
            this.mboundView1.setOnClickListener(mCallback1);
            this.mboundView4.setOnClickListener(mCallback2);
            this.mboundView5.setOnClickListener(mCallback3);
            this.mboundView6.setOnClickListener(mCallback4);
            this.mboundView8.setOnClickListener(mCallback5);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // The shade above the list and the list container share one visibility, so they appear
            // and disappear together. With no model both are GONE.
            this.mboundView1.setVisibility(bindingShowingSelectedListVISIBLEGONE);
            this.mboundView2.setVisibility(bindingShowingSelectedListVISIBLEGONE);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // The search view gets all three commands in one call, and only when the model is new
            // or fully rebound.
            SearchViewBindingAdapter.setCommands(this.mboundView3, bindingOnQueryTextChangedCommand,
                    bindingOnStartSearchCommand, bindingOnCloseSearchCommand);
            SelectorDataBindingHelper.setMaxSelected(this.mboundView7, bindingMaxSelected);
            // Hands the list model to the include, whose own pass at the end of this method writes
            // it to its views. A null model is passed through as null.
            this.includeRvSelected.setBinding(bindingRecycleViewModel);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // The search view receives the current closeSearching value whenever it changes. The
            // value is false when there is no model or no observable.
            SelectorDataBindingHelper.onActionViewCollapsed(this.mboundView3, bindingCloseSearchingGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            TextViewBindingAdapter.setText(this.mboundView6, bindingSelectedCountText);
        }
        // Flushed last, after the setBinding above, so the include shows the list model assigned
        // in this same pass.
        executeBindingsOn(includeRvSelected);
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // The model is read once into a local, so the action goes to the model current at click
        // time. With no model the click does nothing.
        ItemVsSelectedMul binding = mBinding;
        if (binding == null) {
            return;
        }
        // The source ids match the listeners attached in executeBindings: 1 is the shade view, 2
        // is view 4, 3 is view 5, 4 is the count text, and 5 is the confirm button.
        switch (sourceId) {
            case 1:
                binding.onBgShadowClick();
                break;
            case 2:
                binding.onSwitchSelectedListType();
                break;
            case 3:
                binding.onClearAllData();
                break;
            case 4:
                binding.onClickSelectedData();
                break;
            case 5:
                binding.onComplete();
                break;
        }
    }

    @NonNull
    public static NducItemVsSelectedMulBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.<NducItemVsSelectedMulBinding>inflate(inflater, R.layout.nduc_item_vs_selected_mul, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static NducItemVsSelectedMulBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The layout marks its root with this tag. A view from any other layout is refused with a
        // RuntimeException before the constructor casts anything.
        if (!"layout/nduc_item_vs_selected_mul_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new NducItemVsSelectedMulBinding(bindingComponent, view);
    }
}
