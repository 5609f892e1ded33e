/*
 * Binds a small account-input form to an AccountInputModule. The form has an autocomplete account
 * field, a switch field and a mobile-region label inside a constraint-layout root. Each observable
 * value read from the module is registered in one of ten numbered slots. A change to one sets that
 * slot's bit in a shared dirty mask, and executeBindings later snapshots the mask, re-reads only
 * the affected values and pushes them to the views. Text typed into the account field flows back
 * into the module through an inverse listener. Taps on the switch and region views are routed by
 * source id to module methods, which are looked up when the tap happens.
 */
package com.nd.sdp.uc.nduc.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.sdp.imapp.fix.ImAppFix;
import com.nd.sdp.nduc.base.helper.DataBindingHelper;
import com.nd.sdp.uc.nduc.adapter.TextWatcherAdapter;
import com.nd.sdp.uc.nduc.bean.CommonViewParams;
import com.nd.sdp.uc.nduc.custom.MobileOrEmailAutoCompleteTextView;
import com.nd.sdp.uc.nduc.model.AccountInputModule;

public class NducModuleAccountInputBinding extends ViewDataBinding implements OnClickListener.Listener {

    /**
     * Both tables are null, so mapBindings locates the four views only through their binding tags,
     * with no included layouts and no id-only views.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final MobileOrEmailAutoCompleteTextView etAccount;
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    public final EditText switchItem;
    @NonNull
    public final TextView tvMobileRegion;
    @Nullable
    private AccountInputModule mModule;
    /**
     * Inverse half of the two-way account text binding; it is attached to etAccount only in the
     * 0x800 block of executeBindings.
     */
    private InverseBindingListener etAccountTextAttrChanged = new InverseBindingListener() {
        {
            if (Boolean.FALSE) {
                System.out.println(ImAppFix.class);
            }
        }

        // Walks module, vpAccountItem, textString and stops silently at the first null link, so
        // text typed while no module is set is kept nowhere. A successful set notifies slot 3,
        // which marks bit 0x8 and schedules a pass that writes the same text back to etAccount.
        @Override
        public void onChange() {
            // module.vpAccountItem.textString
            ObservableField<String> moduleVpAccountItemTextString = null;
            // module
            AccountInputModule module = mModule;
            // module.vpAccountItem
            CommonViewParams moduleVpAccountItem = null;
            // value written back to module.vpAccountItem.textString
            String textStringSet;
            // module != null
            boolean moduleJavaLangObjectNull = false;
            // module.vpAccountItem != null
            boolean moduleVpAccountItemJavaLangObjectNull = false;
            // module.vpAccountItem.textString != null
            boolean moduleVpAccountItemTextStringJavaLangObjectNull = false;

            // The view text is read before any null check, so it is taken even when nothing will
            // receive it.
            textStringSet = TextViewBindingAdapter.getTextString(etAccount);

            moduleJavaLangObjectNull = (module) != (null);
            if (moduleJavaLangObjectNull) {


                moduleVpAccountItem = module.getVpAccountItem();

                moduleVpAccountItemJavaLangObjectNull = (moduleVpAccountItem) != (null);
                if (moduleVpAccountItemJavaLangObjectNull) {


                    moduleVpAccountItemTextString = moduleVpAccountItem.getTextString();

                    moduleVpAccountItemTextStringJavaLangObjectNull = (moduleVpAccountItemTextString) != (null);
                    if (moduleVpAccountItemTextStringJavaLangObjectNull) {




                        moduleVpAccountItemTextString.set(textStringSet);
                    }
                }
            }
        }
    };
    /**
     * Both click listeners are built once in the constructor with fixed source ids, and are
     * attached only when bit 0x800 is set.
     */
    @Nullable
    private final android.view.View.OnClickListener switchItemClickListener;
    @Nullable
    private final android.view.View.OnClickListener mobileRegionClickListener;
    /**
     * Bits: 0x1 account focus request, 0x2 switch enabled, 0x4 account hint, 0x8 account text,
     * 0x10 account input type, 0x20 switch hint, 0x40 region visibility, 0x80 region text, 0x100
     * switch visibility, 0x200 switch text, 0x400 module replaced, 0x800 full invalidation.
     * Starting at -1 means every bit is set, so a pass is pending from creation.
     */
    private long mDirtyFlags = -1L;

    public NducModuleAccountInputBinding(@NonNull DataBindingComponent bindingComponent,
                                         @NonNull View root) {
        // 10 is the number of observable slots, matching localFieldId 0 to 9 in onFieldChange and
        // the updateRegistration calls in executeBindings.
        super(bindingComponent, root, 10);
        // 4 is the number of tagged views; the returned array is indexed 0 to 3 in the casts
        // below.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes,
                                              sViewsWithIds);
        etAccount = (MobileOrEmailAutoCompleteTextView) bindings[2];
        // Each tag is cleared once mapBindings has used it to find the view.
        this.etAccount.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.switchItem = (EditText) bindings[1];
        this.switchItem.setTag(null);
        this.tvMobileRegion = (TextView) bindings[3];
        this.tvMobileRegion.setTag(null);
        // Stores this binding on the root view so it can be looked up again from that view.
        setRootTag(root);
        // The listeners carry source ids 2 and 1, which _internalCallbackOnClick switches on to
        // choose the module method.
        this.mobileRegionClickListener = new OnClickListener(
                this, 2);
        this.switchItemClickListener = new OnClickListener(this, 1);
        // Sets only bit 0x800, which every mask in executeBindings includes, so the first pass
        // reads every value and also attaches the listeners.
        invalidateAll();
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment rather than OR: any pending bits are dropped, but 0x800 alone
            // already triggers every read and every setter.
            mDirtyFlags = 2048L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any remaining bit means a pass has been requested and not yet run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 30 routes to setModule; any other id returns false so the caller can tell this
        // layout has no such variable.
        if (30 == variableId) {
            setModule((AccountInputModule) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Only the module reference is stored; the module is not registered in any slot. Replacing
     * vpAccountItem or another holder object on the same module goes unnoticed until setModule or
     * invalidateAll runs again. Only the observable fields inside the holders are watched.
     */
    public void setModule(@Nullable AccountInputModule Module) {
        this.mModule = Module;
        synchronized (this) {
            // 0x400 is part of every read and setter mask except the 0x800-only block, so the
            // whole form is refreshed from the new module.
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    @Nullable
    public AccountInputModule getModule() {

        return mModule;
    }

    /**
     * localFieldId is the slot number given to updateRegistration. Each handler maps its slot to
     * one dirty bit and returns true so the base class schedules a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        case 0:
            return onChangeModuleVpAccountItemRequestFocus(
                    (ObservableBoolean) object, fieldId);
        case 1:
            return onChangeModuleVpSwitchItemEnabled((ObservableBoolean) object,
                                                     fieldId);
        case 2:
            return onChangeModuleVpAccountItemHint((ObservableInt) object, fieldId);
        case 3:
            return onChangeModuleVpAccountItemTextString(
                    (ObservableField<String>) object, fieldId);
        case 4:
            return onChangeModuleVpAccountItemInputType(
                    (ObservableInt) object, fieldId);
        case 5:
            return onChangeModuleVpSwitchItemHint((ObservableInt) object, fieldId);
        case 6:
            return onChangeModuleVpMobileRegionItemVisibility(
                    (ObservableInt) object, fieldId);
        case 7:
            return onChangeModuleVpMobileRegionItemTextString(
                    (ObservableField<String>) object, fieldId);
        case 8:
            return onChangeModuleVpSwitchItemVisibility(
                    (ObservableInt) object, fieldId);
        case 9:
            return onChangeModuleVpSwitchItemTextString(
                    (ObservableField<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeModuleVpAccountItemRequestFocus(
            ObservableBoolean ModuleVpAccountItemRequestFocus, int fieldId) {
        // Observable fields report a value change with fieldId 0; any other id is ignored and
        // returns false, so no rebind is scheduled.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModuleVpSwitchItemEnabled(
            ObservableBoolean ModuleVpSwitchItemEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * For example, setting the account hint ObservableInt arrives as slot 2, marks 0x4, and the
     * next pass re-reads and sets only the hint.
     */
    private boolean onChangeModuleVpAccountItemHint(ObservableInt ModuleVpAccountItemHint,
                                                    int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModuleVpAccountItemTextString(
            ObservableField<String> ModuleVpAccountItemTextString, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModuleVpAccountItemInputType(
            ObservableInt ModuleVpAccountItemInputType, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModuleVpSwitchItemHint(ObservableInt ModuleVpSwitchItemHint,
                                                   int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModuleVpMobileRegionItemVisibility(
            ObservableInt ModuleVpMobileRegionItemVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModuleVpMobileRegionItemTextString(
            ObservableField<String> ModuleVpMobileRegionItemTextString, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModuleVpSwitchItemVisibility(
            ObservableInt ModuleVpSwitchItemVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModuleVpSwitchItemTextString(
            ObservableField<String> ModuleVpSwitchItemTextString, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The mask is copied and cleared under the lock, so bits set while this pass runs land in
        // a fresh mask and cause another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // CommonViewParams module.vpAccountItem
        CommonViewParams moduleVpAccountItem = null;
        boolean moduleVpSwitchItemEnabledGet = false;
        ObservableBoolean moduleVpAccountItemRequestFocus = null;
        int moduleVpSwitchItemHintGet = 0;
        // CommonViewParams module.vpSwitchItem
        CommonViewParams moduleVpSwitchItem = null;
        int moduleVpMobileRegionItemVisibilityGet = 0;
        int moduleVpAccountItemHintGet = 0;
        ObservableBoolean moduleVpSwitchItemEnabled = null;
        ObservableInt moduleVpAccountItemHint = null;
        int moduleVpAccountItemInputTypeGet = 0;
        Drawable switchItemDrawableEnd = null;
        ObservableField<String> moduleVpAccountItemTextString = null;
        String moduleEmailSuffix = null;
        ObservableInt moduleVpAccountItemInputType = null;
        float etAccountPaddingStart = 0;
        TextWatcherAdapter moduleAccountTextWatcher = null;
        TextWatcherAdapter moduleSwitchTextWatcher = null;
        // CommonViewParams module.vpMobileRegionItem
        CommonViewParams moduleVpMobileRegionItem = null;
        // module
        AccountInputModule module = mModule;
        ObservableInt moduleVpSwitchItemHint = null;
        boolean moduleVpAccountItemRequestFocusGet = false;
        String moduleVpAccountItemTextStringGet = null;
        ObservableInt moduleVpMobileRegionItemVisibility = null;
        int moduleVpSwitchItemVisibilityGet = 0;
        ObservableField<String> moduleVpMobileRegionItemTextString = null;
        ObservableInt moduleVpSwitchItemVisibility = null;
        View.OnFocusChangeListener moduleOnAccountItemFocusChangeListener = null;
        String moduleVpSwitchItemTextStringGet = null;
        String moduleVpMobileRegionItemTextStringGet = null;
        ObservableField<String> moduleVpSwitchItemTextString = null;

        // 0xfff spans all twelve dirty bits; this block only reads values, and the setters below
        // test their own masks.
        if ((dirtyFlags & 0xfffL) != 0) {
            // 0xc1d is 0x800, 0x400, 0x10, 0x8, 0x4 and 0x1, any account-field bit. With only 0x4
            // set, 0x4 & 0xc1d is nonzero, so vpAccountItem is fetched, but 0x4 & 0xc01 is 0 and
            // the focus read is skipped.
            if ((dirtyFlags & 0xc1dL) != 0) {
                if (module != null) {
                    moduleVpAccountItem = module.getVpAccountItem();
                }
                if ((dirtyFlags & 0xc01L) != 0) {
                    if (moduleVpAccountItem != null) {
                        moduleVpAccountItemRequestFocus = moduleVpAccountItem
                                .getRequestFocus();
                    }
                    // Registration happens even when the observable is null, which clears slot 0
                    // so an observable from an earlier module can no longer mark this binding
                    // dirty.
                    updateRegistration(0, moduleVpAccountItemRequestFocus);
                    if (moduleVpAccountItemRequestFocus != null) {
                        // When any link in the chain is null, the default false stays in place and
                        // is pushed to the view unchanged.
                        moduleVpAccountItemRequestFocusGet = moduleVpAccountItemRequestFocus.get();
                    }
                }
                if ((dirtyFlags & 0xc04L) != 0) {
                    if (moduleVpAccountItem != null) {
                        moduleVpAccountItemHint = moduleVpAccountItem.getHint();
                    }
                    updateRegistration(2, moduleVpAccountItemHint);
                    if (moduleVpAccountItemHint != null) {
                        moduleVpAccountItemHintGet = moduleVpAccountItemHint.get();
                    }
                }
                if ((dirtyFlags & 0xc08L) != 0) {
                    if (moduleVpAccountItem != null) {
                        moduleVpAccountItemTextString = moduleVpAccountItem
                                .getTextString();
                    }
                    updateRegistration(3, moduleVpAccountItemTextString);
                    if (moduleVpAccountItemTextString != null) {
                        moduleVpAccountItemTextStringGet = moduleVpAccountItemTextString.get();
                    }
                }
                if ((dirtyFlags & 0xc10L) != 0) {
                    if (moduleVpAccountItem != null) {
                        moduleVpAccountItemInputType = moduleVpAccountItem
                                .getInputType();
                    }
                    updateRegistration(4, moduleVpAccountItemInputType);
                    if (moduleVpAccountItemInputType != null) {
                        moduleVpAccountItemInputTypeGet = moduleVpAccountItemInputType.get();
                    }
                }
            }
            // 0xf22 covers the switch bits 0x2, 0x20, 0x100 and 0x200, plus 0x400 and 0x800.
            if ((dirtyFlags & 0xf22L) != 0) {
                if (module != null) {
                    moduleVpSwitchItem = module.getVpSwitchItem();
                }
                if ((dirtyFlags & 0xc02L) != 0) {
                    if (moduleVpSwitchItem != null) {
                        moduleVpSwitchItemEnabled = moduleVpSwitchItem.getEnabled();
                    }
                    updateRegistration(1, moduleVpSwitchItemEnabled);
                    if (moduleVpSwitchItemEnabled != null) {
                        moduleVpSwitchItemEnabledGet = moduleVpSwitchItemEnabled.get();
                    }
                    if ((dirtyFlags & 0xc02L) != 0) {
                        if (moduleVpSwitchItemEnabledGet) {
                            dirtyFlags |= 0x2000L;
                        } else {
                            dirtyFlags |= 0x1000L;
                        }
                    }
                    // An enabled switch shows the arrow drawable at its end; a disabled one, or a
                    // missing chain, gets the transparent drawable.
                    if (moduleVpSwitchItemEnabledGet) {
                        switchItemDrawableEnd = getDrawableFromResource(switchItem,
                                R.drawable.general_arrow_right_icon_pressed);
                    } else {
                        switchItemDrawableEnd = getDrawableFromResource(switchItem,
                                R.drawable.skin_nduc_transparent);
                    }
                }
                if ((dirtyFlags & 0xc20L) != 0) {
                    if (moduleVpSwitchItem != null) {
                        moduleVpSwitchItemHint = moduleVpSwitchItem.getHint();
                    }
                    updateRegistration(5, moduleVpSwitchItemHint);
                    if (moduleVpSwitchItemHint != null) {
                        moduleVpSwitchItemHintGet = moduleVpSwitchItemHint.get();
                    }
                }
                if ((dirtyFlags & 0xd00L) != 0) {
                    if (moduleVpSwitchItem != null) {
                        moduleVpSwitchItemVisibility = moduleVpSwitchItem.getVisibility();
                    }
                    updateRegistration(8, moduleVpSwitchItemVisibility);
                    if (moduleVpSwitchItemVisibility != null) {
                        moduleVpSwitchItemVisibilityGet = moduleVpSwitchItemVisibility.get();
                    }
                }
                if ((dirtyFlags & 0xe00L) != 0) {
                    if (moduleVpSwitchItem != null) {
                        moduleVpSwitchItemTextString = moduleVpSwitchItem.getTextString();
                    }
                    updateRegistration(9, moduleVpSwitchItemTextString);
                    if (moduleVpSwitchItemTextString != null) {
                        moduleVpSwitchItemTextStringGet = moduleVpSwitchItemTextString.get();
                    }
                }
            }
            // Email suffix, both text watchers and the focus listener are plain values, not
            // observables, so they are re-read only on a module change or full invalidation.
            if ((dirtyFlags & 0xc00L) != 0) {
                if (module != null) {
                    moduleEmailSuffix = module.getEmailSuffix();
                    moduleAccountTextWatcher = module.getAccountTextWatcher();
                    moduleSwitchTextWatcher = module.getSwitchTextWatcher();
                    moduleOnAccountItemFocusChangeListener = module.getOnAccountItemFocusChangeListener();
                }
            }
            // 0xcc0 covers the region bits 0x40 and 0x80, plus 0x400 and 0x800.
            if ((dirtyFlags & 0xcc0L) != 0) {
                if (module != null) {
                    moduleVpMobileRegionItem = module.getVpMobileRegionItem();
                }
                if ((dirtyFlags & 0xc40L) != 0) {
                    if (moduleVpMobileRegionItem != null) {
                        moduleVpMobileRegionItemVisibility = moduleVpMobileRegionItem
                                .getVisibility();
                    }
                    updateRegistration(6, moduleVpMobileRegionItemVisibility);
                    if (moduleVpMobileRegionItemVisibility != null) {
                        moduleVpMobileRegionItemVisibilityGet = moduleVpMobileRegionItemVisibility.get();
                    }
                    // module.vpMobileRegionItem.visibility == View.VISIBLE
                    boolean moduleVpMobileRegionItemVisible = moduleVpMobileRegionItemVisibilityGet == 0;
                    if ((dirtyFlags & 0xc40L) != 0) {
                        if (moduleVpMobileRegionItemVisible) {
                            dirtyFlags |= 0x8000L;
                        } else {
                            dirtyFlags |= 0x4000L;
                        }
                    }
                    // leave room for the region label while it is shown
                    if (moduleVpMobileRegionItemVisible) {
                        // The padding is a dimension in pixels from resources: very_huge while the
                        // label is visible, tiny otherwise.
                        etAccountPaddingStart = etAccount.getResources()
                                .getDimension(R.dimen.nd_uc_margin_very_huge);
                    } else {
                        etAccountPaddingStart = etAccount.getResources()
                                .getDimension(R.dimen.nd_uc_margin_tiny);
                    }
                }
                if ((dirtyFlags & 0xc80L) != 0) {
                    if (moduleVpMobileRegionItem != null) {
                        moduleVpMobileRegionItemTextString = moduleVpMobileRegionItem
                                .getTextString();
                    }
                    updateRegistration(7, moduleVpMobileRegionItemTextString);
                    if (moduleVpMobileRegionItemTextString != null) {
                        moduleVpMobileRegionItemTextStringGet = moduleVpMobileRegionItemTextString.get();
                    }
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0xc04L) != 0) {
            // Every setter uses the same mask as its read above. The zero and null defaults from a
            // skipped read therefore never reach a view.
            this.etAccount.setHint(moduleVpAccountItemHintGet);
        }
        if ((dirtyFlags & 0xc10L) != 0) {
            if (getBuildSdkInt() >= 3) {
                this.etAccount.setInputType(moduleVpAccountItemInputTypeGet);
            }
        }
        if ((dirtyFlags & 0xc40L) != 0) {
            // Padding and label visibility come from the same bit, so the account text always
            // moves aside exactly when the label appears.
            ViewBindingAdapter.setPaddingStart(this.etAccount, etAccountPaddingStart);
            this.tvMobileRegion.setVisibility(moduleVpMobileRegionItemVisibilityGet);
        }
        if ((dirtyFlags & 0xc08L) != 0) {
            // Writing the text here can fire the inverse listener, which stores the same string
            // back into the module field.
            TextViewBindingAdapter.setText(this.etAccount,
                                           moduleVpAccountItemTextStringGet);
        }
        if ((dirtyFlags & 0xc00L) != 0) {
            // Two different helper classes share the simple name DataBindingHelper. The first
            // receives the module's focus-change listener; the others receive the account and
            // switch watchers and the email suffix. All of these run again on every module change
            // or full invalidation.
            DataBindingHelper.addTextWatcher(this.etAccount, moduleOnAccountItemFocusChangeListener);
            com.nd.sdp.uc.nduc.helper.DataBindingHelper.addTextWatcher(this.etAccount, moduleAccountTextWatcher);
            com.nd.sdp.uc.nduc.helper.DataBindingHelper.addEmailSuffixList(this.etAccount,
                                                                            moduleEmailSuffix);

            com.nd.sdp.uc.nduc.helper.DataBindingHelper.addTextWatcher(this.switchItem, moduleSwitchTextWatcher);

        }
        if ((dirtyFlags & 0xc01L) != 0) {
            // Passes the current focus-request flag, which is false when the chain to it is null.
            DataBindingHelper.requestFocus(this.etAccount, moduleVpAccountItemRequestFocusGet);
        }
        // Only bit 0x800, from invalidateAll or the initial mask, attaches these listeners;
        // setModule alone does not reattach them. They still follow a new module because clicks
        // read mModule when they happen.
        if ((dirtyFlags & 0x800L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.etAccount, (TextViewBindingAdapter.BeforeTextChanged) null,
                                                  (TextViewBindingAdapter.OnTextChanged) null,
                                                  (TextViewBindingAdapter.AfterTextChanged) null, etAccountTextAttrChanged);
            this.switchItem.setOnClickListener(switchItemClickListener);
            this.tvMobileRegion.setOnClickListener(mobileRegionClickListener);
        }
        if ((dirtyFlags & 0xc02L) != 0) {
            // The end drawable and the enabled state come from one flag and are applied together.
            TextViewBindingAdapter.setDrawableEnd(this.switchItem, switchItemDrawableEnd);
            this.switchItem.setEnabled(moduleVpSwitchItemEnabledGet);
        }
        if ((dirtyFlags & 0xc20L) != 0) {
            this.switchItem.setHint(moduleVpSwitchItemHintGet);
        }
        // 0xe00 is the switch-text bit 0x200 plus 0x400 and 0x800.
        if ((dirtyFlags & 0xe00L) != 0) {
            TextViewBindingAdapter.setText(this.switchItem,
                                           moduleVpSwitchItemTextStringGet);
        }
        // 0xd00 is the switch-visibility bit 0x100 plus 0x400 and 0x800.
        if ((dirtyFlags & 0xd00L) != 0) {
            this.switchItem
                    .setVisibility(moduleVpSwitchItemVisibilityGet);
        }
        if ((dirtyFlags & 0xc80L) != 0) {
            TextViewBindingAdapter.setText(this.tvMobileRegion,
                                           moduleVpMobileRegionItemTextStringGet);
        }
    }

    // callback 2 AccountInputModule::onSelectMobileRegion()
    // callback 1 AccountInputModule::onSwitch()
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // mModule is read at click time. A tap while no module is set does nothing, and an unknown
        // source id falls through the switch with no effect.
        switch (sourceId) {
        case 1: {
            // module != null
            boolean moduleJavaLangObjectNull = false;
            // module
            AccountInputModule module = mModule;


            moduleJavaLangObjectNull = (module) != (null);
            if (moduleJavaLangObjectNull) {

                module.onSwitch();
            }
            break;
        }
        case 2: {
            // module != null
            boolean moduleJavaLangObjectNull = false;
            // module
            AccountInputModule module = mModule;


            moduleJavaLangObjectNull = (module) != (null);
            if (moduleJavaLangObjectNull) {

                module.onSelectMobileRegion();
            }
            break;
        }
        }
    }

    // Creating Methods
    @NonNull
    public static NducModuleAccountInputBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component set on DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static NducModuleAccountInputBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup root,
            boolean attachToRoot,
            @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout, attaches it to root only when attachToRoot is true,
        // and returns the binding created for it.
        return (NducModuleAccountInputBinding) DataBindingUtil
                .inflate(inflater, R.layout.nduc_module_account_input, root, attachToRoot,
                         bindingComponent);
    }

    @NonNull
    public static NducModuleAccountInputBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static NducModuleAccountInputBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then goes through bind, so the root's layout
        // tag is still checked.
        return bind(inflater.inflate(R.layout.nduc_module_account_input, null, false),
                    bindingComponent);
    }

    @NonNull
    public static NducModuleAccountInputBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static NducModuleAccountInputBinding bind(@NonNull View view,
                                                     @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this exact layout tag. Otherwise a RuntimeException is thrown naming
        // the tag it found, for example "view tag isn't correct on view:null" for an untagged
        // view.
        if (!"layout/nduc_module_account_input_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // The constructor maps the tagged children and schedules the first full pass.
        return new NducModuleAccountInputBinding(bindingComponent, view);
    }
}
