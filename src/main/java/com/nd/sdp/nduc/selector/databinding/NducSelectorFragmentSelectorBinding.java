/*
 * Binds the selector fragment's ConstraintLayout to a SelectorViewModel that is held in the
 * variable with id 9. The constructor fills seven slots: the root, two ViewStubs wrapped in
 * ViewStubProxy (the search list and the selected item), a toolbar view, two included
 * recycler-view bindings and a guideline. setBinding sets dirty bit 0x10 and requests a rebind.
 * executeBindings then reads the model's recycler models and selected item, registers observers on
 * two ObservableInt visibilities and pushes the values into the child bindings or stubs. Later
 * changes to those observables return through onFieldChange. It sets narrower bits, so only the
 * matching stub's visibility is applied again.
 */
package com.nd.sdp.nduc.selector.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.nd.sdp.imapp.fix.ImAppFix;
import com.nd.sdp.nduc.selector.viewmodel.SelectorViewModel;

public class NducSelectorFragmentSelectorBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Both includes sit under the root (index 0) and use the same recycler-view layout. Slot 4
        // becomes includeRvTab and slot 5 becomes includeRvContent.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0,
            new String[] {"nduc_base_recycler_view","nduc_base_recycler_view"},
            new int[] {4,5},
            new int[] {com.nd.app.factory.chinesepropertyedu.R.layout.nduc_base_recycler_view,com.nd.app.factory.chinesepropertyedu.R.layout.nduc_base_recycler_view});
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 1, include_rv_search, is a ViewStub and is wrapped in a proxy in the constructor.
        // Slot 3, include_toolbar, is kept as a plain View.
        sViewsWithIds.put(com.nd.app.factory.chinesepropertyedu.R.id.include_toolbar, 3);
        sViewsWithIds.put(com.nd.app.factory.chinesepropertyedu.R.id.include_rv_search, 1);
        sViewsWithIds.put(com.nd.app.factory.chinesepropertyedu.R.id.vs_selected_item, 2);
        sViewsWithIds.put(com.nd.app.factory.chinesepropertyedu.R.id.guideline, 6);
    }
    // views
    @NonNull
    public final android.support.constraint.Guideline guideline;
    @Nullable
    public final com.nd.sdp.nduc.base.databinding.NducBaseRecyclerViewBinding includeRvContent;
    @NonNull
    public final android.databinding.ViewStubProxy includeRvSearch;
    @Nullable
    public final com.nd.sdp.nduc.base.databinding.NducBaseRecyclerViewBinding includeRvTab;
    @Nullable
    public final View includeToolbar;
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    @NonNull
    public final android.databinding.ViewStubProxy vsSelectedItem;
    // variables
    @Nullable
    private SelectorViewModel mBinding;

    /**
     * Bits are 0x1 for the search visibility, 0x2 for the content include, 0x4 for the tab
     * include, 0x8 for the selected-item visibility, 0x10 for the model variable and 0x20 for
     * invalidateAll. The -1 start is replaced by invalidateAll in the constructor.
     */
    private long mDirtyFlags = -1L;

    public NducSelectorFragmentSelectorBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the number of local observer slots, matching localFieldId 0 to 3 in onFieldChange.
        super(bindingComponent, root, 4);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.guideline = (android.support.constraint.Guideline) bindings[6];
        this.includeRvContent = (com.nd.sdp.nduc.base.databinding.NducBaseRecyclerViewBinding) bindings[5];
        // Registers the included binding as a child of this one.
        setContainedBinding(this.includeRvContent);
        this.includeRvSearch = new android.databinding.ViewStubProxy((android.view.ViewStub) bindings[1]);
        // Links the proxy to this binding so that the binding created when the stub inflates is
        // tied to it.
        this.includeRvSearch.setContainingBinding(this);
        this.includeRvTab = (com.nd.sdp.nduc.base.databinding.NducBaseRecyclerViewBinding) bindings[4];
        setContainedBinding(this.includeRvTab);
        this.includeToolbar = (View) bindings[3];
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.vsSelectedItem = new android.databinding.ViewStubProxy((android.view.ViewStub) bindings[2]);
        this.vsSelectedItem.setContainingBinding(this);
        setRootTag(root);
        invalidateAll();
        if(Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The child bindings keep their own flags, so they are invalidated separately
                // below.
                mDirtyFlags = 0x20L;
        }
        includeRvTab.invalidateAll();
        includeRvContent.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Only the two included bindings are checked. The stub bindings are not consulted here.
        if (includeRvTab.hasPendingBindings()) {
            return true;
        }
        if (includeRvContent.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 9: id of the "binding" variable
        if (9 == variableId) {
            setBinding((SelectorViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setBinding(@Nullable SelectorViewModel Binding) {
        this.mBinding = Binding;
        synchronized(this) {
            // ORed in, so flags already pending from observable changes are kept.
            mDirtyFlags |= 0x10L;
        }
        // Notifies listeners on this binding that the variable with id 9 changed.
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Nullable
    public SelectorViewModel getBinding() {
        return mBinding;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids 0 and 3 match the updateRegistration calls in executeBindings. Ids 1 and 2 refer to
        // the included bindings.
        switch (localFieldId) {
            case 0 :
                return onChangeBindingSearchRecycleViewViewUnitVisibility((android.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeIncludeRvContent((com.nd.sdp.nduc.base.databinding.NducBaseRecyclerViewBinding) object, fieldId);
            case 2 :
                return onChangeIncludeRvTab((com.nd.sdp.nduc.base.databinding.NducBaseRecyclerViewBinding) object, fieldId);
            case 3 :
                return onChangeBindingSelectedModelVisibility((android.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBindingSearchRecycleViewViewUnitVisibility(android.databinding.ObservableInt BindingSearchRecycleViewViewUnitVisibility, int fieldId) {
        // fieldId 0 means the whole observable changed. Any other fieldId is ignored and returns
        // false, so no rebind is triggered.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncludeRvContent(com.nd.sdp.nduc.base.databinding.NducBaseRecyclerViewBinding IncludeRvContent, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncludeRvTab(com.nd.sdp.nduc.base.databinding.NducBaseRecyclerViewBinding IncludeRvTab, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBindingSelectedModelVisibility(android.databinding.ObservableInt BindingSelectedModelVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.databinding.ObservableInt bindingSearchRecycleViewViewUnitVisibility = null;
        com.nd.sdp.nduc.selector.viewmodel.SelectorViewModel binding = mBinding;
        // Defaults of 0 reach setVisibility when the model, its sub-model or the observable is
        // null, and 0 is View.VISIBLE.
        int bindingSearchRecycleViewViewUnitVisibilityGet = 0;
        int bindingSelectedModelItemLayoutId = 0;
        com.nd.sdp.nduc.base.frame.RecyclerViewModel bindingTabRecycleViewModel = null;
        com.nd.sdp.nduc.base.binding.IViewStubDataBindingAdapterItem bindingSelectedModel = null;
        com.nd.sdp.nduc.base.frame.RecyclerViewModel bindingSearchRecycleViewViewUnit = null;
        com.nd.sdp.nduc.base.frame.RecyclerViewModel bindingContentRecycleViewModel = null;
        android.databinding.ObservableInt bindingSelectedModelVisibility = null;
        int bindingSelectedModelVisibilityGet = 0;

        // 0x39 is 0x20, 0x10, 0x8 and 0x1. Bits 0x2 and 0x4 fall in no mask here, so a change
        // inside an include only reaches that include through executeBindingsOn at the end. For
        // example, with flags 0x1 the 0x31 block reads the search visibility again, the 0x30 and
        // 0x38 blocks are skipped, and only the search stub's visibility is applied.
        if ((dirtyFlags & 0x39L) != 0) {


            if ((dirtyFlags & 0x31L) != 0) {

                    if (binding != null) {
                        // read binding.searchRecycleViewViewUnit
                        bindingSearchRecycleViewViewUnit = binding.getSearchRecycleViewViewUnit();
                    }

                    if (bindingSearchRecycleViewViewUnit != null) {
                        // read binding.searchRecycleViewViewUnit.visibility
                        bindingSearchRecycleViewViewUnitVisibility = bindingSearchRecycleViewViewUnit.getVisibility();
                    }
                // Passing null drops any earlier observer once the chain is broken. A non-null
                // value makes later set() calls come back as localFieldId 0.
                updateRegistration(0, bindingSearchRecycleViewViewUnitVisibility);


                if (bindingSearchRecycleViewViewUnitVisibility != null) {
                    // read binding.searchRecycleViewViewUnit.visibility.get()
                    bindingSearchRecycleViewViewUnitVisibilityGet = bindingSearchRecycleViewViewUnitVisibility.get();
                }
            }
            if ((dirtyFlags & 0x30L) != 0) {

                    if (binding != null) {
                        // read binding.tabRecycleViewModel
                        bindingTabRecycleViewModel = binding.getTabRecycleViewModel();
                        // read binding.contentRecycleViewModel
                        bindingContentRecycleViewModel = binding.getContentRecycleViewModel();
                    }
            }
            if ((dirtyFlags & 0x38L) != 0) {


                    if (binding != null) {
                        // read binding.selectedModel
                        bindingSelectedModel = binding.getSelectedModel();
                    }


                    // The layout id is read again only when the whole model changes, not when only
                    // the selected item's visibility changes (flags 0x8).
                    if (((dirtyFlags & 0x30L) != 0)) {

                            if (bindingSelectedModel != null) {
                                // read binding.selectedModel.itemLayoutId
                                bindingSelectedModelItemLayoutId = bindingSelectedModel.getItemLayoutId();
                            }
                    }
                    if (bindingSelectedModel != null) {
                        // read binding.selectedModel.visibility
                        bindingSelectedModelVisibility = bindingSelectedModel.getVisibility();
                    }
                // Registers the selected item's visibility as localFieldId 3, which is how a later
                // change sets bit 0x8.
                updateRegistration(3, bindingSelectedModelVisibility);


                if (bindingSelectedModelVisibility != null) {
                    // read binding.selectedModel.visibility.get()
                    bindingSelectedModelVisibilityGet = bindingSelectedModelVisibility.get();
                }
            }
        }
        // Runs only for model or full changes (0x10 or 0x20).
        if ((dirtyFlags & 0x30L) != 0) {

            this.includeRvContent.setBinding(bindingContentRecycleViewModel);
            // Once the search stub is inflated, its own binding gets the search sub-model through
            // variable id 9, and the visibility below is no longer set on the stub.
            if (this.includeRvSearch.isInflated()) {
                this.includeRvSearch.getBinding().setVariable(9, bindingSearchRecycleViewViewUnit);
            }
            this.includeRvTab.setBinding(bindingTabRecycleViewModel);
            // A stub's layout resource can only be chosen before it inflates. It is 0 when no
            // selected model is present.
            if (! this.vsSelectedItem.isInflated()) {
                this.vsSelectedItem.getViewStub().setLayoutResource(bindingSelectedModelItemLayoutId);
            }
            if (this.vsSelectedItem.isInflated()) {
                this.vsSelectedItem.getBinding().setVariable(9, bindingSelectedModel);
            }
        }
        if ((dirtyFlags & 0x31L) != 0) {

            if (! this.includeRvSearch.isInflated()) {
                this.includeRvSearch.getViewStub().setVisibility(bindingSearchRecycleViewViewUnitVisibilityGet);
            }
        }
        if ((dirtyFlags & 0x38L) != 0) {

            if (! this.vsSelectedItem.isInflated()) {
                this.vsSelectedItem.getViewStub().setVisibility(bindingSelectedModelVisibilityGet);
            }
        }
        // Runs after this binding has pushed its values, so the children apply the new values in
        // the same pass. A stub's getBinding is null until the stub inflates, which is why those
        // calls are guarded.
        executeBindingsOn(includeRvTab);
        executeBindingsOn(includeRvContent);
        if (this.includeRvSearch.getBinding() != null) {
            executeBindingsOn(this.includeRvSearch.getBinding());
        }
        if (this.vsSelectedItem.getBinding() != null) {
            executeBindingsOn(this.vsSelectedItem.getBinding());
        }
    }

    @NonNull
    public static NducSelectorFragmentSelectorBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static NducSelectorFragmentSelectorBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<NducSelectorFragmentSelectorBinding>inflate(inflater, com.nd.app.factory.chinesepropertyedu.R.layout.nduc_selector_fragment_selector, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static NducSelectorFragmentSelectorBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static NducSelectorFragmentSelectorBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.nd.app.factory.chinesepropertyedu.R.layout.nduc_selector_fragment_selector, null, false), bindingComponent);
    }
    @NonNull
    public static NducSelectorFragmentSelectorBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static NducSelectorFragmentSelectorBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Rejects views from another layout and roots already bound, whose tag the constructor
        // cleared. The exception message includes the tag that was found.
        if (!"layout/nduc_selector_fragment_selector_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new NducSelectorFragmentSelectorBinding(bindingComponent, view);
    }
}
