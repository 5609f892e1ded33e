/*
 * Binds the login screen's layout to a LoginFragmentViewModel: view-model values flow into the
 * account, password, switch, region, subtitle and link views, and user edits and clicks flow back
 * into the view model. Each observable the view model exposes is registered in a numbered slot,
 * and a change in slot n sets bit n of a shared dirty-flag word. Bit 21 marks a new view model and
 * bit 22 a full invalidation. executeBindings takes that word under the lock and re-reads only the
 * parts of the view-model graph whose bits are set. It then updates the matching views, and
 * finally runs the three included child bindings (verification code, agreement, third-party
 * login).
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.sdp.imapp.fix.ImAppFix;
import com.nd.sdp.nduc.base.helper.DataBindingHelper;
import com.nd.sdp.uc.nduc.adapter.TextWatcherAdapter;
import com.nd.sdp.uc.nduc.bean.CommonViewParams;
import com.nd.sdp.uc.nduc.custom.MobileOrEmailAutoCompleteTextView;
import com.nd.sdp.uc.nduc.custom.PasswordEditText;
import com.nd.sdp.uc.nduc.model.AccountInputModule;
import com.nd.sdp.uc.nduc.model.SendVerificationCodeModule;
import com.nd.sdp.uc.nduc.model.ThirdLoginModel;
import com.nd.sdp.uc.nduc.model.agreement.AMLogin;
import com.nd.sdp.uc.nduc.view.login.LoginFragmentViewModel;

/**
 * Implementing OnClickListener.Listener lets six small click wrappers, each holding a numeric
 * source id, route every tap back into _internalCallbackOnClick on this one object.
 */
public class NducFragmentLoginBinding extends ViewDataBinding implements OnClickListener.Listener {

    /**
     * Describes the three included child layouts so mapBindings can build their bindings along
     * with the plain views; null would mean the layout had no includes.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // 14 binding slots in all: indices 0 to 9 are tagged views, 10 to 12 the included layouts,
        // and 13 the id-only bottom line, matching the casts in the constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        // All three includes sit under the root at index 0; the arrays pair each layout name with
        // its slot and resource, so the verify-code layout lands in slot 10, the agreement in 11
        // and third login in 12.
        sIncludes.setIncludes(0
                , new String[]{"nduc_include_verify_code", "nduc_module_agreement", "nduc_include_third_login"}
                , new int[]{10, 11, 12}
                , new int[]{R.layout.nduc_include_verify_code, R.layout.nduc_module_agreement, R.layout.nduc_include_third_login});
        // Views that carry an id but no binding expression are listed here with their slot so the
        // mapping still hands them back.
        sViewsWithIds = new SparseIntArray();
        // line_bottom has no expressions; it only needs a reference, so it is mapped by id to slot
        // 13 and later stored in lineBottom.
        sViewsWithIds.put(R.id.line_bottom, 13);
    }

    // views
    @Nullable
    public final NducModuleAgreementBinding agreement;
    @NonNull
    public final Button btnComplete;
    @NonNull
    public final MobileOrEmailAutoCompleteTextView etAccount;
    @NonNull
    public final PasswordEditText etPassword;
    /**
     * Child binding for the verification-code include, taken from slot 10; its model is set from
     * vm.sendVerificationCodeModule whenever the view model changes.
     */
    @Nullable
    public final NducIncludeVerifyCodeBinding include3;
    @NonNull
    public final View lineBottom;
    /**
     * Although typed as an EditText, this view is driven like a selector: it gets a click
     * callback, an end drawable that depends on an enabled flag, and a text watcher from the
     * account module.
     */
    @NonNull
    public final EditText switchItem;
    @Nullable
    public final NducIncludeThirdLoginBinding thirdLogin;
    @NonNull
    public final TextView tvForgetPwd;
    @NonNull
    public final TextView tvGuestLogin;
    @NonNull
    public final TextView tvMobileRegion;
    @NonNull
    public final TextView tvOtherLogin;
    @NonNull
    public final TextView tvSubtitle;
    // variables
    @Nullable
    private LoginFragmentViewModel mVm;
    // Inverse Binding Event Handlers
    private InverseBindingListener etAccountTextListener = new InverseBindingListener() {
        {
            if (Boolean.FALSE) {
                System.out.println(ImAppFix.class);
            }
        }

        // Copies the account field's text back into
        // vm.accountInputModule.vpAccountItem.textString. Every link of that chain is
        // null-checked, and if any link is null the edit is not written anywhere. The write fires
        // slot 13, which marks bit 0x2000 and schedules a rebind that sets the same text on
        // etAccount again; TextViewBindingAdapter.setText leaves the view alone when the text is
        // unchanged, so this round trip does not loop or move the cursor.
        @Override
        public void onChange() {
            // Inverse of vm.accountInputModule.vpAccountItem.textString
            String callbackArg_0 = TextViewBindingAdapter.getTextString(etAccount);
            // localize variables for thread safety
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm.accountInputModule.vpAccountItem.textString
            ObservableField<String> vmAccountInputModuleVpAccountItemTextString = null;
            // vm
            LoginFragmentViewModel vm = mVm;
            // vm.accountInputModule.vpAccountItem
            CommonViewParams vmAccountInputModuleVpAccountItem = null;
            // vm.accountInputModule
            AccountInputModule vmAccountInputModule = null;
            // vm.accountInputModule != null
            boolean vmAccountInputModuleJavaLangObjectNull = false;
            // vm.accountInputModule.vpAccountItem != null
            boolean vmAccountInputModuleVpAccountItemJavaLangObjectNull = false;
            // vm.accountInputModule.vpAccountItem.textString != null
            boolean vmAccountInputModuleVpAccountItemTextStringJavaLangObjectNull = false;


            // The chain is walked from the single snapshot taken into vm above, so a view model
            // replaced during this call is not mixed with the old one.
            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {




                vmAccountInputModule = vm.getAccountInputModule();

                vmAccountInputModuleJavaLangObjectNull = (vmAccountInputModule) != (null);
                if (vmAccountInputModuleJavaLangObjectNull) {


                    vmAccountInputModuleVpAccountItem = vmAccountInputModule.getVpAccountItem();

                    vmAccountInputModuleVpAccountItemJavaLangObjectNull = (vmAccountInputModuleVpAccountItem) != (null);
                    if (vmAccountInputModuleVpAccountItemJavaLangObjectNull) {


                        vmAccountInputModuleVpAccountItemTextString = vmAccountInputModuleVpAccountItem.getTextString();

                        vmAccountInputModuleVpAccountItemTextStringJavaLangObjectNull = (vmAccountInputModuleVpAccountItemTextString) != (null);
                        if (vmAccountInputModuleVpAccountItemTextStringJavaLangObjectNull) {
                            // Setting the ObservableField notifies its callbacks, which lands in
                            // onChangeVmAccountInputModuleVpAccountItemTextString through
                            // onFieldChange.
                            vmAccountInputModuleVpAccountItemTextString.set(((String) (callbackArg_0)));
                        }
                    }
                }
            }
        }
    };
    /**
     * Inverse listener for the password field: it writes etPassword's current text into
     * vm.vpPassword.textString. It follows the same pattern as the account listener, with a null
     * vm, vpPassword or textString dropping the edit. The resulting change comes back through slot
     * 9 and dirty bit 0x200.
     */
    private InverseBindingListener etPasswordTextListener = new InverseBindingListener() {
        {
            if (Boolean.FALSE) {
                System.out.println(ImAppFix.class);
            }
        }

        @Override
        public void onChange() {
            // Inverse of vm.vpPassword.textString
            String callbackArg_0 = TextViewBindingAdapter.getTextString(etPassword);
            // localize variables for thread safety
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm.vpPassword.textString
            ObservableField<String> vmVpPasswordTextString = null;
            // vm.vpPassword
            CommonViewParams vmVpPassword = null;
            // vm.vpPassword != null
            boolean vmVpPasswordJavaLangObjectNull = false;
            // vm
            LoginFragmentViewModel vm = mVm;
            // vm.vpPassword.textString != null
            boolean vmVpPasswordTextStringJavaLangObjectNull = false;


            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {



                vmVpPassword = vm.getVpPassword();

                vmVpPasswordJavaLangObjectNull = (vmVpPassword) != (null);
                if (vmVpPasswordJavaLangObjectNull) {


                    vmVpPasswordTextString = vmVpPassword.getTextString();

                    vmVpPasswordTextStringJavaLangObjectNull = (vmVpPasswordTextString) != (null);
                    if (vmVpPasswordTextStringJavaLangObjectNull) {
                        // The set triggers the password text observer in slot 9, whose rebind
                        // writes the identical text back, which the text adapter ignores.
                        vmVpPasswordTextString.set(((String) (callbackArg_0)));
                    }
                }
            }
        }
    };
    // Listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback43;

    /**
     * Bit n for n from 0 to 20 mirrors observable slot n; 0x200000 marks a new view model and
     * 0x400000 a full invalidation. Starting at -1 means every bit is set until the constructor's
     * invalidateAll replaces the word with 0x400000.
     */
    private long mDirtyFlags = -1;

    /**
     * Builds the binding over an already inflated root: it maps the views, keeps the typed fields,
     * attaches the three child bindings and creates the click wrappers. It then schedules the
     * first bind.
     */
    public NducFragmentLoginBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 21 is the number of observable slots this binding can register, slots 0 to 20, matching
        // the cases in onFieldChange.
        super(bindingComponent, root, 21);
        // mapBindings walks the view tree once and returns an array whose indices are the binding
        // slots declared above, including the child bindings for the included layouts.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.agreement = (NducModuleAgreementBinding) bindings[11];
        // Marks this binding as the child's container, so a rebind requested by the child is
        // forwarded here and the child is executed from executeBindingsOn at the end of
        // executeBindings.
        setContainedBinding(this.agreement);
        this.btnComplete = (Button) bindings[6];
        // The tag on each bound view was only needed to find it during mapping; clearing it frees
        // the view's tag for other code.
        this.btnComplete.setTag(null);
        this.etAccount = (MobileOrEmailAutoCompleteTextView) bindings[3];
        this.etAccount.setTag(null);
        this.etPassword = (PasswordEditText) bindings[5];
        this.etPassword.setTag(null);
        this.include3 = (NducIncludeVerifyCodeBinding) bindings[10];
        setContainedBinding(this.include3);
        this.lineBottom = (View) bindings[13];
        // The root ConstraintLayout is kept only so its mapping tag can be cleared; no expression
        // writes to it.
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.switchItem = (EditText) bindings[2];
        this.switchItem.setTag(null);
        this.thirdLogin = (NducIncludeThirdLoginBinding) bindings[12];
        setContainedBinding(this.thirdLogin);
        this.tvForgetPwd = (TextView) bindings[9];
        this.tvForgetPwd.setTag(null);
        this.tvGuestLogin = (TextView) bindings[8];
        this.tvGuestLogin.setTag(null);
        this.tvMobileRegion = (TextView) bindings[4];
        this.tvMobileRegion.setTag(null);
        this.tvOtherLogin = (TextView) bindings[7];
        this.tvOtherLogin.setTag(null);
        this.tvSubtitle = (TextView) bindings[1];
        this.tvSubtitle.setTag(null);
        // Stores this binding on the root view, which is how DataBindingUtil finds the existing
        // binding for that view later.
        setRootTag(root);
        // listeners
        mCallback43 = new OnClickListener(this, 4);
        // Source ids route taps in _internalCallbackOnClick: 1 is the switch item, 2 the mobile
        // region, 3 the complete button, 4 other login, 5 guest login and 6 forget password, as
        // attached in executeBindings.
        mCallback42 = new OnClickListener(this, 3);
        mCallback44 = new OnClickListener(this, 5);
        mCallback40 = new OnClickListener(this, 1);
        mCallback41 = new OnClickListener(this, 2);
        mCallback45 = new OnClickListener(this, 6);
        // The first pass runs with whatever mVm holds then, usually null, so each view receives
        // the defaults of the locals in executeBindings (null text, 0 ints, false booleans) until
        // setVm marks bit 0x200000.
        invalidateAll();
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    /**
     * Forces a full rebind of this binding and all three children. Setting the word to the
     * invalidation bit alone is enough, because every test mask in executeBindings includes
     * 0x400000.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 4194304 is 0x400000, bit 22; it replaces rather than ORs, which is harmless since
            // this bit already covers every block.
            mDirtyFlags = 4194304L;
        }
        include3.invalidateAll();
        agreement.invalidateAll();
        thirdLogin.invalidateAll();
        // Schedules executeBindings; the children's invalidateAll calls forward their rebind
        // requests here through the containing-binding link.
        requestRebind();
    }

    /**
     * Reports pending work if this binding has any dirty bit or any of the three children still
     * has pending bindings, checking in that order and stopping at the first true.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (include3.hasPendingBindings()) {
            return true;
        }
        if (agreement.hasPendingBindings()) {
            return true;
        }
        if (thirdLogin.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Variable id 49 is the only one this layout declares, used for vm; any other id returns false
     * so a caller setting variables generically can tell it was not handled. The cast throws
     * ClassCastException if a different type is passed for id 49.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (49 == variableId) {
            setVm((LoginFragmentViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Replaces the bound view model and schedules a rebind of every expression that reads from vm;
     * passing null clears the views to the defaults in executeBindings.
     */
    public void setVm(@Nullable LoginFragmentViewModel Vm) {
        this.mVm = Vm;
        synchronized (this) {
            // 0x200000 is bit 21; every vm-dependent mask in executeBindings contains it
            // (0x6xxxxx), so all of them re-read from the new object, while the listener block
            // under bit 0x400000 alone does not rerun.
            mDirtyFlags |= 0x200000L;
        }
        notifyPropertyChanged(49);
        // Calls the base request directly so the rebind is scheduled after the property
        // notification for id 49 above.
        super.requestRebind();
    }

    @Nullable
    public LoginFragmentViewModel getVm() {
        return mVm;
    }

    /**
     * Called when a registered observable reports a change; localFieldId is the slot given to
     * updateRegistration, and slot n maps to dirty bit 1 << n. For example, a change in slot 19,
     * the password visibility, sets 0x80000, which the 0x680000 tests pick up. Returning true asks
     * the base class to schedule a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // The casts are safe only because each slot is registered with exactly the type
                // used here; reusing a slot number for another type would throw at this cast.
                return onChangeVmAccountInputModuleVpAccountItemRequestFocus((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeVmAccountInputModuleVpSwitchItemEnabled((ObservableBoolean) object, fieldId);
            case 2:
                return onChangeVmAccountInputModuleVpSwitchItemVisibility((ObservableInt) object, fieldId);
            case 3:
                return onChangeVmAccountInputModuleVpAccountItemHint((ObservableInt) object, fieldId);
            case 4:
                return onChangeVmAccountInputModuleVpMobileRegionItemTextString((ObservableField<String>) object, fieldId);
            case 5:
                return onChangeVmVpLoginEnabled((ObservableBoolean) object, fieldId);
            case 6:
                return onChangeVmVpSubtitleText((ObservableInt) object, fieldId);
            case 7:
                return onChangeVmAccountInputModuleVpMobileRegionItemVisibility((ObservableInt) object, fieldId);
            case 8:
                return onChangeVmVpGuestLoginVisibility((ObservableInt) object, fieldId);
            case 9:
                return onChangeVmVpPasswordTextString((ObservableField<String>) object, fieldId);
            case 10:
                return onChangeInclude3((NducIncludeVerifyCodeBinding) object, fieldId);
            case 11:
                return onChangeVmAccountInputModuleVpSwitchItemTextString((ObservableField<String>) object, fieldId);
            case 12:
                return onChangeVmVpPasswordRequestFocus((ObservableBoolean) object, fieldId);
            case 13:
                return onChangeVmAccountInputModuleVpAccountItemTextString((ObservableField<String>) object, fieldId);
            case 14:
                return onChangeAgreement((NducModuleAgreementBinding) object, fieldId);
            case 15:
                return onChangeVmVpOtherLoginModeVisibility((ObservableInt) object, fieldId);
            case 16:
                return onChangeVmAccountInputModuleVpSwitchItemHint((ObservableInt) object, fieldId);
            case 17:
                return onChangeVmVpForgetPasswordVisibility((ObservableInt) object, fieldId);
            case 18:
                return onChangeThirdLogin((NducIncludeThirdLoginBinding) object, fieldId);
            case 19:
                return onChangeVmVpPasswordVisibility((ObservableInt) object, fieldId);
            case 20:
                return onChangeVmAccountInputModuleVpAccountItemInputType((ObservableInt) object, fieldId);
        }
        // A slot number outside 0 to 20 is ignored and no rebind is requested.
        return false;
    }

    /**
     * fieldId 0 is the whole-object change sent when an ObservableBoolean is set; other field ids
     * are not tracked, so they return false and cause no rebind.
     */
    private boolean onChangeVmAccountInputModuleVpAccountItemRequestFocus(ObservableBoolean VmAccountInputModuleVpAccountItemRequestFocus, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmAccountInputModuleVpSwitchItemEnabled(ObservableBoolean VmAccountInputModuleVpSwitchItemEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmAccountInputModuleVpSwitchItemVisibility(ObservableInt VmAccountInputModuleVpSwitchItemVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmAccountInputModuleVpAccountItemHint(ObservableInt VmAccountInputModuleVpAccountItemHint, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmAccountInputModuleVpMobileRegionItemTextString(ObservableField<String> VmAccountInputModuleVpMobileRegionItemTextString, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmVpLoginEnabled(ObservableBoolean VmVpLoginEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmVpSubtitleText(ObservableInt VmVpSubtitleText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmAccountInputModuleVpMobileRegionItemVisibility(ObservableInt VmAccountInputModuleVpMobileRegionItemVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmVpGuestLoginVisibility(ObservableInt VmVpGuestLoginVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 9 is the password text; the 0x200 bit makes executeBindings re-read
     * vm.vpPassword.textString and rewrite etPassword.
     */
    private boolean onChangeVmVpPasswordTextString(ObservableField<String> VmVpPasswordTextString, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 10 is the included verification-code binding. Its bit 0x400 is left out of the 0x7bbbff
     * mask in executeBindings, so a change here re-reads nothing from vm and only leads to the
     * child being executed at the end.
     */
    private boolean onChangeInclude3(NducIncludeVerifyCodeBinding Include3, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmAccountInputModuleVpSwitchItemTextString(ObservableField<String> VmAccountInputModuleVpSwitchItemTextString, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmVpPasswordRequestFocus(ObservableBoolean VmVpPasswordRequestFocus, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 13 is the account text; its bit 0x2000 is what the account inverse listener's write
     * comes back through.
     */
    private boolean onChangeVmAccountInputModuleVpAccountItemTextString(ObservableField<String> VmAccountInputModuleVpAccountItemTextString, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 14 is the agreement child binding; like slot 10, bit 0x4000 is outside the main mask
     * and only results in the child's own pass.
     */
    private boolean onChangeAgreement(NducModuleAgreementBinding Agreement, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmVpOtherLoginModeVisibility(ObservableInt VmVpOtherLoginModeVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmAccountInputModuleVpSwitchItemHint(ObservableInt VmAccountInputModuleVpSwitchItemHint, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmVpForgetPasswordVisibility(ObservableInt VmVpForgetPasswordVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 18 is the third-login child binding; bit 0x40000 likewise only leads to
     * executeBindingsOn for that child.
     */
    private boolean onChangeThirdLogin(NducIncludeThirdLoginBinding ThirdLogin, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmVpPasswordVisibility(ObservableInt VmVpPasswordVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 20, the account input type, is the highest slot; its bit 0x100000 is the only low bit
     * inside the 0x700000 input-type tests.
     */
    private boolean onChangeVmAccountInputModuleVpAccountItemInputType(ObservableInt VmAccountInputModuleVpAccountItemInputType, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Reads the dirty word, then walks only the parts of the view-model graph whose bits are set.
     * While doing so it re-registers each observable it reads, so later changes come back through
     * onFieldChange. It then writes the collected values to the views and runs the child bindings.
     * Any link that is null leaves its local at the default declared below, and that default is
     * what the view receives.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and clearing the word in one locked step means a change that arrives while
            // this method runs sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // vm.accountInputModule.accountTextWatcher
        TextWatcherAdapter vmAccountInputModuleAccountTextWatcher = null;
        // vm.accountInputModule.vpAccountItem.requestFocus
        ObservableBoolean vmAccountInputModuleVpAccountItemRequestFocus = null;
        // vm.accountInputModule.vpSwitchItem.textString.get()
        String vmAccountInputModuleVpSwitchItemTextStringGet = null;
        // vm.accountInputModule.vpSwitchItem.enabled
        ObservableBoolean vmAccountInputModuleVpSwitchItemEnabled = null;
        // vm.agreementModule
        AMLogin vmAgreementModule = null;
        // vm
        LoginFragmentViewModel vm = mVm;
        // vm.vpGuestLogin
        CommonViewParams vmVpGuestLogin = null;
        // vm.accountInputModule.vpSwitchItem.hint.get()
        int vmAccountInputModuleVpSwitchItemHintGet = 0;
        // vm.vpSubtitle.text.get()
        int vmVpSubtitleTextGet = 0;
        // vm.vpOtherLoginMode.visibility.get()
        int vmVpOtherLoginModeVisibilityGet = 0;
        // vm.accountInputModule.vpSwitchItem.visibility
        ObservableInt vmAccountInputModuleVpSwitchItemVisibility = null;
        // vm.accountInputModule.vpAccountItem.hint
        ObservableInt vmAccountInputModuleVpAccountItemHint = null;
        // vm.vpOtherLoginMode
        CommonViewParams vmVpOtherLoginMode = null;
        // vm.vpGuestLogin.visibility.get()
        int vmVpGuestLoginVisibilityGet = 0;
        // paddingStart
        float accountPaddingStart = 0;
        // vm.accountInputModule.vpMobileRegionItem.textString
        ObservableField<String> vmAccountInputModuleVpMobileRegionItemTextString = null;
        // vm.vpLogin.enabled.get()
        boolean vmVpLoginEnabledGet = false;
        // vm.vpPassword
        CommonViewParams vmVpPassword = null;
        // vm.passwordInputTextWatcher
        TextWatcherAdapter vmPasswordInputTextWatcher = null;
        // vm.accountInputModule.vpSwitchItem.visibility.get()
        int vmAccountInputModuleVpSwitchItemVisibilityGet = 0;
        // vm.vpPassword.textString.get()
        String vmVpPasswordTextStringGet = null;
        // vm.vpSubtitle
        CommonViewParams vmVpSubtitle = null;
        // vm.vpLogin.enabled
        ObservableBoolean vmVpLoginEnabled = null;
        // vm.accountInputModule.vpAccountItem.hint.get()
        int vmAccountInputModuleVpAccountItemHintGet = 0;
        // vm.vpSubtitle.text
        ObservableInt vmVpSubtitleText = null;
        // vm.accountInputModule.vpMobileRegionItem.visibility
        ObservableInt vmAccountInputModuleVpMobileRegionItemVisibility = null;
        // vm.vpGuestLogin.visibility
        ObservableInt vmVpGuestLoginVisibility = null;
        // vm.vpPassword.textString
        ObservableField<String> vmVpPasswordTextString = null;
        // vm.accountInputModule.onAccountItemFocusChangeListener
        View.OnFocusChangeListener vmAccountInputModuleOnAccountItemFocusChangeListener = null;
        // vm.vpPassword.visibility.get()
        int vmVpPasswordVisibilityGet = 0;
        // vm.vpLogin
        CommonViewParams vmVpLogin = null;
        // vm.accountInputModule.vpSwitchItem.textString
        ObservableField<String> vmAccountInputModuleVpSwitchItemTextString = null;
        // vm.accountInputModule.vpAccountItem
        CommonViewParams vmAccountInputModuleVpAccountItem = null;
        // vm.accountInputModule
        AccountInputModule vmAccountInputModule = null;
        // vm.accountInputModule.vpAccountItem.inputType.get()
        int vmAccountInputModuleVpAccountItemInputTypeGet = 0;
        // vm.accountInputModule.vpSwitchItem.enabled.get() ? @drawable/general_arrow_right_icon_pressed : @drawable/skin_nduc_transparent
        Drawable switchItemDrawable = null;
        // vm.vpPassword.requestFocus
        ObservableBoolean vmVpPasswordRequestFocus = null;
        // vm.accountInputModule.vpMobileRegionItem
        CommonViewParams vmAccountInputModuleVpMobileRegionItem = null;
        // vm.accountInputModule.vpAccountItem.textString
        ObservableField<String> vmAccountInputModuleVpAccountItemTextString = null;
        // vm.vpOtherLoginMode.visibility
        ObservableInt vmVpOtherLoginModeVisibility = null;
        // vm.accountInputModule.vpMobileRegionItem.visibility.get()
        int vmAccountInputModuleVpMobileRegionItemVisibilityGet = 0;
        // vm.accountInputModule.vpSwitchItem.hint
        ObservableInt vmAccountInputModuleVpSwitchItemHint = null;
        // vm.vpForgetPassword.visibility
        ObservableInt vmVpForgetPasswordVisibility = null;
        // vm.accountInputModule.vpAccountItem.requestFocus.get()
        boolean vmAccountInputModuleVpAccountItemRequestFocusGet = false;
        // vm.vpPassword.visibility
        ObservableInt vmVpPasswordVisibility = null;
        // vm.accountInputModule.vpSwitchItem
        CommonViewParams vmAccountInputModuleVpSwitchItem = null;
        // vm.vpPassword.requestFocus.get()
        boolean vmVpPasswordRequestFocusGet = false;
        // vm.thirdLoginModel
        ThirdLoginModel vmThirdLoginModel = null;
        // vm.accountInputModule.vpSwitchItem.enabled.get()
        boolean vmAccountInputModuleVpSwitchItemEnabledGet = false;
        // vm.accountInputModule.emailSuffix
        String vmAccountInputModuleEmailSuffix = null;
        // vm.accountInputModule.switchTextWatcher
        TextWatcherAdapter vmAccountInputModuleSwitchTextWatcher = null;
        // vm.accountInputModule.vpAccountItem.textString.get()
        String vmAccountInputModuleVpAccountItemTextStringGet = null;
        // vm.vpForgetPassword.visibility.get()
        int vmVpForgetPasswordVisibilityGet = 0;
        // vm.accountInputModule.vpAccountItem.inputType
        ObservableInt vmAccountInputModuleVpAccountItemInputType = null;
        // vm.vpForgetPassword
        CommonViewParams vmVpForgetPassword = null;
        // vm.accountInputModule.vpMobileRegionItem.textString.get()
        String vmAccountInputModuleVpMobileRegionItemTextStringGet = null;
        // vm.sendVerificationCodeModule
        SendVerificationCodeModule vmSendVerificationCodeModule = null;

        // 0x7bbbff is every slot bit plus bits 21 and 22, except bits 10, 14 and 18, the three
        // child bindings, so a change inside a child alone skips all view-model reads.
        if ((dirtyFlags & 0x7bbbffL) != 0) {

            // These references are not observable, so they are re-read only when the view model is
            // replaced (bit 21) or on full invalidation (bit 22), never on a field change.
            if ((dirtyFlags & 0x600000L) != 0) {
                if (vm != null) {
                    // read vm.agreementModule
                    vmAgreementModule = vm.getAgreementModule();
                    // read vm.passwordInputTextWatcher
                    vmPasswordInputTextWatcher = vm.getPasswordInputTextWatcher();
                    // read vm.thirdLoginModel
                    vmThirdLoginModel = vm.getThirdLoginModel();
                    // read vm.sendVerificationCodeModule
                    vmSendVerificationCodeModule = vm.getSendVerificationCodeModule();
                }
            }
            // 0x600100 is bit 8, guest-login visibility, plus the vm and invalidation bits.
            if ((dirtyFlags & 0x600100L) != 0) {
                if (vm != null) {
                    // read vm.vpGuestLogin
                    vmVpGuestLogin = vm.getVpGuestLogin();
                }
                if (vmVpGuestLogin != null) {
                    // read vm.vpGuestLogin.visibility
                    vmVpGuestLoginVisibility = vmVpGuestLogin.getVisibility();
                }
                // updateRegistration moves slot 8's listener to the observable just read, dropping
                // the previous one; with null it only unregisters, so a replaced view model stops
                // feeding this binding.
                updateRegistration(8, vmVpGuestLoginVisibility);
                if (vmVpGuestLoginVisibility != null) {
                    // read vm.vpGuestLogin.visibility.get()
                    vmVpGuestLoginVisibilityGet = vmVpGuestLoginVisibility.get();
                }
            }
            // 0x608000 is bit 15, the other-login-mode visibility.
            if ((dirtyFlags & 0x608000L) != 0) {
                if (vm != null) {
                    // read vm.vpOtherLoginMode
                    vmVpOtherLoginMode = vm.getVpOtherLoginMode();
                }
                if (vmVpOtherLoginMode != null) {
                    // read vm.vpOtherLoginMode.visibility
                    vmVpOtherLoginModeVisibility = vmVpOtherLoginMode.getVisibility();
                }
                updateRegistration(15, vmVpOtherLoginModeVisibility);
                if (vmVpOtherLoginModeVisibility != null) {
                    // read vm.vpOtherLoginMode.visibility.get()
                    vmVpOtherLoginModeVisibilityGet = vmVpOtherLoginModeVisibility.get();
                }
            }
            // 0x681200 combines bits 9, 12 and 19, the password text, focus request and
            // visibility, so vm.vpPassword is fetched once for whichever of the three is dirty.
            if ((dirtyFlags & 0x681200L) != 0) {
                if (vm != null) {
                    // read vm.vpPassword
                    vmVpPassword = vm.getVpPassword();
                }
                // Within the password block each inner mask narrows to one observable; for
                // example, a password visibility change alone sets only 0x80000, so only the
                // 0x680000 branch re-reads and re-registers.
                if ((dirtyFlags & 0x600200L) != 0) {
                    if (vmVpPassword != null) {
                        // read vm.vpPassword.textString
                        vmVpPasswordTextString = vmVpPassword.getTextString();
                    }
                    updateRegistration(9, vmVpPasswordTextString);
                    if (vmVpPasswordTextString != null) {
                        // read vm.vpPassword.textString.get()
                        vmVpPasswordTextStringGet = vmVpPasswordTextString.get();
                    }
                }
                if ((dirtyFlags & 0x601000L) != 0) {
                    if (vmVpPassword != null) {
                        // read vm.vpPassword.requestFocus
                        vmVpPasswordRequestFocus = vmVpPassword.getRequestFocus();
                    }
                    updateRegistration(12, vmVpPasswordRequestFocus);
                    if (vmVpPasswordRequestFocus != null) {
                        // read vm.vpPassword.requestFocus.get()
                        vmVpPasswordRequestFocusGet = vmVpPasswordRequestFocus.get();
                    }
                }
                // Visibility is an int passed straight to setVisibility later, so it is expected
                // to be one of View.VISIBLE, INVISIBLE or GONE.
                if ((dirtyFlags & 0x680000L) != 0) {
                    if (vmVpPassword != null) {
                        // read vm.vpPassword.visibility
                        vmVpPasswordVisibility = vmVpPassword.getVisibility();
                    }
                    updateRegistration(19, vmVpPasswordVisibility);
                    if (vmVpPasswordVisibility != null) {
                        // read vm.vpPassword.visibility.get()
                        vmVpPasswordVisibilityGet = vmVpPasswordVisibility.get();
                    }
                }
            }
            // 0x600040 is bit 6; the subtitle text is an int that tvSubtitle.setText(int) later
            // treats as a string resource id.
            if ((dirtyFlags & 0x600040L) != 0) {
                if (vm != null) {
                    // read vm.vpSubtitle
                    vmVpSubtitle = vm.getVpSubtitle();
                }
                if (vmVpSubtitle != null) {
                    // read vm.vpSubtitle.text
                    vmVpSubtitleText = vmVpSubtitle.getText();
                }
                updateRegistration(6, vmVpSubtitleText);
                if (vmVpSubtitleText != null) {
                    // read vm.vpSubtitle.text.get()
                    vmVpSubtitleTextGet = vmVpSubtitleText.get();
                }
            }
            // 0x600020 is bit 5, the login-enabled flag that drives btnComplete.setEnabled.
            if ((dirtyFlags & 0x600020L) != 0) {
                if (vm != null) {
                    // read vm.vpLogin
                    vmVpLogin = vm.getVpLogin();
                }
                if (vmVpLogin != null) {
                    // read vm.vpLogin.enabled
                    vmVpLoginEnabled = vmVpLogin.getEnabled();
                }
                updateRegistration(5, vmVpLoginEnabled);
                if (vmVpLoginEnabled != null) {
                    // read vm.vpLogin.enabled.get()
                    vmVpLoginEnabledGet = vmVpLoginEnabled.get();
                }
            }
            // 0x71289f gathers every account-module slot: bits 0 to 4, 7, 11, 13, 16 and 20.
            // vm.accountInputModule is fetched once for any of them.
            if ((dirtyFlags & 0x71289fL) != 0) {
                if (vm != null) {
                    // read vm.accountInputModule
                    vmAccountInputModule = vm.getAccountInputModule();
                }
                // Watchers, the focus listener and the email suffix list are plain values here, so
                // they are refreshed only with a new view model or full invalidation.
                if ((dirtyFlags & 0x600000L) != 0) {
                    if (vmAccountInputModule != null) {
                        // read vm.accountInputModule.accountTextWatcher
                        vmAccountInputModuleAccountTextWatcher = vmAccountInputModule.getAccountTextWatcher();
                        // read vm.accountInputModule.onAccountItemFocusChangeListener
                        vmAccountInputModuleOnAccountItemFocusChangeListener = vmAccountInputModule.getOnAccountItemFocusChangeListener();
                        // read vm.accountInputModule.emailSuffix
                        vmAccountInputModuleEmailSuffix = vmAccountInputModule.getEmailSuffix();
                        // read vm.accountInputModule.switchTextWatcher
                        vmAccountInputModuleSwitchTextWatcher = vmAccountInputModule.getSwitchTextWatcher();
                    }
                }
                // 0x702009 covers bits 0, 3, 13 and 20, the four observables hanging off
                // vpAccountItem: focus request, hint, text and input type.
                if ((dirtyFlags & 0x702009L) != 0) {
                    if (vmAccountInputModule != null) {
                        // read vm.accountInputModule.vpAccountItem
                        vmAccountInputModuleVpAccountItem = vmAccountInputModule.getVpAccountItem();
                    }
                    if ((dirtyFlags & 0x600001L) != 0) {
                        if (vmAccountInputModuleVpAccountItem != null) {
                            // read vm.accountInputModule.vpAccountItem.requestFocus
                            vmAccountInputModuleVpAccountItemRequestFocus = vmAccountInputModuleVpAccountItem.getRequestFocus();
                        }
                        updateRegistration(0, vmAccountInputModuleVpAccountItemRequestFocus);
                        if (vmAccountInputModuleVpAccountItemRequestFocus != null) {
                            // read vm.accountInputModule.vpAccountItem.requestFocus.get()
                            vmAccountInputModuleVpAccountItemRequestFocusGet = vmAccountInputModuleVpAccountItemRequestFocus.get();
                        }
                    }
                    if ((dirtyFlags & 0x600008L) != 0) {
                        if (vmAccountInputModuleVpAccountItem != null) {
                            // read vm.accountInputModule.vpAccountItem.hint
                            vmAccountInputModuleVpAccountItemHint = vmAccountInputModuleVpAccountItem.getHint();
                        }
                        updateRegistration(3, vmAccountInputModuleVpAccountItemHint);
                        if (vmAccountInputModuleVpAccountItemHint != null) {
                            // read vm.accountInputModule.vpAccountItem.hint.get()
                            vmAccountInputModuleVpAccountItemHintGet = vmAccountInputModuleVpAccountItemHint.get();
                        }
                    }
                    if ((dirtyFlags & 0x602000L) != 0) {
                        if (vmAccountInputModuleVpAccountItem != null) {
                            // read vm.accountInputModule.vpAccountItem.textString
                            vmAccountInputModuleVpAccountItemTextString = vmAccountInputModuleVpAccountItem.getTextString();
                        }
                        updateRegistration(13, vmAccountInputModuleVpAccountItemTextString);
                        if (vmAccountInputModuleVpAccountItemTextString != null) {
                            // read vm.accountInputModule.vpAccountItem.textString.get()
                            vmAccountInputModuleVpAccountItemTextStringGet = vmAccountInputModuleVpAccountItemTextString.get();
                        }
                    }
                    // 0x700000 is bit 20 for the input type; bits 21 and 22 also fall inside this
                    // mask, so a view-model swap re-applies the input type as well.
                    if ((dirtyFlags & 0x700000L) != 0) {
                        if (vmAccountInputModuleVpAccountItem != null) {
                            // read vm.accountInputModule.vpAccountItem.inputType
                            vmAccountInputModuleVpAccountItemInputType = vmAccountInputModuleVpAccountItem.getInputType();
                        }
                        updateRegistration(20, vmAccountInputModuleVpAccountItemInputType);
                        if (vmAccountInputModuleVpAccountItemInputType != null) {
                            // read vm.accountInputModule.vpAccountItem.inputType.get()
                            vmAccountInputModuleVpAccountItemInputTypeGet = vmAccountInputModuleVpAccountItemInputType.get();
                        }
                    }
                }
                // 0x600090 is bits 4 and 7, the region text and region visibility under
                // vpMobileRegionItem.
                if ((dirtyFlags & 0x600090L) != 0) {
                    if (vmAccountInputModule != null) {
                        // read vm.accountInputModule.vpMobileRegionItem
                        vmAccountInputModuleVpMobileRegionItem = vmAccountInputModule.getVpMobileRegionItem();
                    }
                    if ((dirtyFlags & 0x600010L) != 0) {
                        if (vmAccountInputModuleVpMobileRegionItem != null) {
                            // read vm.accountInputModule.vpMobileRegionItem.textString
                            vmAccountInputModuleVpMobileRegionItemTextString = vmAccountInputModuleVpMobileRegionItem.getTextString();
                        }
                        updateRegistration(4, vmAccountInputModuleVpMobileRegionItemTextString);
                        if (vmAccountInputModuleVpMobileRegionItemTextString != null) {
                            // read vm.accountInputModule.vpMobileRegionItem.textString.get()
                            vmAccountInputModuleVpMobileRegionItemTextStringGet = vmAccountInputModuleVpMobileRegionItemTextString.get();
                        }
                    }
                    // The region visibility also decides the account field's start padding:
                    // VISIBLE gives nd_uc_margin_very_huge, anything else gives nd_uc_margin_tiny.
                    // For example, with a null view model the visibility stays 0, which equals
                    // View.VISIBLE, so the wide padding is used.
                    if ((dirtyFlags & 0x600080L) != 0) {
                        if (vmAccountInputModuleVpMobileRegionItem != null) {
                            // read vm.accountInputModule.vpMobileRegionItem.visibility
                            vmAccountInputModuleVpMobileRegionItemVisibility = vmAccountInputModuleVpMobileRegionItem.getVisibility();
                        }
                        updateRegistration(7, vmAccountInputModuleVpMobileRegionItemVisibility);
                        if (vmAccountInputModuleVpMobileRegionItemVisibility != null) {
                            // read vm.accountInputModule.vpMobileRegionItem.visibility.get()
                            vmAccountInputModuleVpMobileRegionItemVisibilityGet = vmAccountInputModuleVpMobileRegionItemVisibility.get();
                        }
                        // read (vm.accountInputModule.vpMobileRegionItem.visibility.get()) == (android.view.View.VISIBLE)
                        boolean modeMobileRegion = ((vmAccountInputModuleVpMobileRegionItemVisibilityGet) == (android.view.View.VISIBLE));
                        if ((dirtyFlags & 0x600080L) != 0) {
                            if (modeMobileRegion) {
                                dirtyFlags |= 0x1000000L;
                            } else {
                                dirtyFlags |= 0x800000L;
                            }
                        }

                        // read modeMobileRegion ? @dimen/nd_uc_margin_very_huge : @dimen/nd_uc_margin_tiny
                        accountPaddingStart = modeMobileRegion ? etAccount.getResources().getDimension(R.dimen.nd_uc_margin_very_huge) : etAccount.getResources().getDimension(R.dimen.nd_uc_margin_tiny);
                    }
                }
                // 0x610806 is bits 1, 2, 11 and 16, the enabled flag, visibility, text and hint
                // under vpSwitchItem.
                if ((dirtyFlags & 0x610806L) != 0) {
                    if (vmAccountInputModule != null) {
                        // read vm.accountInputModule.vpSwitchItem
                        vmAccountInputModuleVpSwitchItem = vmAccountInputModule.getVpSwitchItem();
                    }
                    // The enabled flag drives two outputs: the switch item's enabled state and its
                    // end drawable, general_arrow_right_icon_pressed when true and
                    // skin_nduc_transparent when false or when any link is null.
                    if ((dirtyFlags & 0x600002L) != 0) {
                        if (vmAccountInputModuleVpSwitchItem != null) {
                            // read vm.accountInputModule.vpSwitchItem.enabled
                            vmAccountInputModuleVpSwitchItemEnabled = vmAccountInputModuleVpSwitchItem.getEnabled();
                        }
                        updateRegistration(1, vmAccountInputModuleVpSwitchItemEnabled);
                        if (vmAccountInputModuleVpSwitchItemEnabled != null) {
                            // read vm.accountInputModule.vpSwitchItem.enabled.get()
                            vmAccountInputModuleVpSwitchItemEnabledGet = vmAccountInputModuleVpSwitchItemEnabled.get();
                        }
                        if ((dirtyFlags & 0x600002L) != 0) {
                            if (vmAccountInputModuleVpSwitchItemEnabledGet) {
                                dirtyFlags |= 0x4000000L;
                            } else {
                                dirtyFlags |= 0x2000000L;
                            }
                        }

                        // read vm.accountInputModule.vpSwitchItem.enabled.get() ? @drawable/general_arrow_right_icon_pressed : @drawable/skin_nduc_transparent
                        switchItemDrawable = vmAccountInputModuleVpSwitchItemEnabledGet ? getDrawableFromResource(switchItem, R.drawable.general_arrow_right_icon_pressed) : getDrawableFromResource(switchItem, R.drawable.skin_nduc_transparent);
                    }
                    if ((dirtyFlags & 0x600004L) != 0) {
                        if (vmAccountInputModuleVpSwitchItem != null) {
                            // read vm.accountInputModule.vpSwitchItem.visibility
                            vmAccountInputModuleVpSwitchItemVisibility = vmAccountInputModuleVpSwitchItem.getVisibility();
                        }
                        updateRegistration(2, vmAccountInputModuleVpSwitchItemVisibility);
                        if (vmAccountInputModuleVpSwitchItemVisibility != null) {
                            // read vm.accountInputModule.vpSwitchItem.visibility.get()
                            vmAccountInputModuleVpSwitchItemVisibilityGet = vmAccountInputModuleVpSwitchItemVisibility.get();
                        }
                    }
                    if ((dirtyFlags & 0x600800L) != 0) {
                        if (vmAccountInputModuleVpSwitchItem != null) {
                            // read vm.accountInputModule.vpSwitchItem.textString
                            vmAccountInputModuleVpSwitchItemTextString = vmAccountInputModuleVpSwitchItem.getTextString();
                        }
                        updateRegistration(11, vmAccountInputModuleVpSwitchItemTextString);
                        if (vmAccountInputModuleVpSwitchItemTextString != null) {
                            // read vm.accountInputModule.vpSwitchItem.textString.get()
                            vmAccountInputModuleVpSwitchItemTextStringGet = vmAccountInputModuleVpSwitchItemTextString.get();
                        }
                    }
                    // 0x610000 is bit 16, the switch item's hint, an int later passed to setHint
                    // as a string resource id.
                    if ((dirtyFlags & 0x610000L) != 0) {
                        if (vmAccountInputModuleVpSwitchItem != null) {
                            // read vm.accountInputModule.vpSwitchItem.hint
                            vmAccountInputModuleVpSwitchItemHint = vmAccountInputModuleVpSwitchItem.getHint();
                        }
                        updateRegistration(16, vmAccountInputModuleVpSwitchItemHint);
                        if (vmAccountInputModuleVpSwitchItemHint != null) {
                            // read vm.accountInputModule.vpSwitchItem.hint.get()
                            vmAccountInputModuleVpSwitchItemHintGet = vmAccountInputModuleVpSwitchItemHint.get();
                        }
                    }
                }
            }
            // 0x620000 is bit 17, the forget-password link's visibility.
            if ((dirtyFlags & 0x620000L) != 0) {
                if (vm != null) {
                    // read vm.vpForgetPassword
                    vmVpForgetPassword = vm.getVpForgetPassword();
                }
                if (vmVpForgetPassword != null) {
                    // read vm.vpForgetPassword.visibility
                    vmVpForgetPasswordVisibility = vmVpForgetPassword.getVisibility();
                }
                updateRegistration(17, vmVpForgetPasswordVisibility);
                if (vmVpForgetPasswordVisibility != null) {
                    // read vm.vpForgetPassword.visibility.get()
                    vmVpForgetPasswordVisibilityGet = vmVpForgetPasswordVisibility.get();
                }
            }
        }
        // These calls hand the non-observable module objects and watchers to the views and
        // children, so they run only with a new view model or a full invalidation.
        if ((dirtyFlags & 0x600000L) != 0) {
            this.agreement.setAm(vmAgreementModule);
            // The focus-change listener goes through the imported helper class, while the watchers
            // and suffix list below go through the helper in com.nd.sdp.uc.nduc.helper.
            DataBindingHelper.addTextWatcher(this.etAccount, vmAccountInputModuleOnAccountItemFocusChangeListener);
            com.nd.sdp.uc.nduc.helper.DataBindingHelper.addTextWatcher(this.etAccount, vmAccountInputModuleAccountTextWatcher);
            com.nd.sdp.uc.nduc.helper.DataBindingHelper.addEmailSuffixList(this.etAccount, vmAccountInputModuleEmailSuffix);
            com.nd.sdp.uc.nduc.helper.DataBindingHelper.addTextWatcher(this.etPassword, vmPasswordInputTextWatcher);
            // Giving the children their models here marks them dirty, and their views update when
            // executeBindingsOn runs them at the end of this method.
            this.include3.setModel(vmSendVerificationCodeModule);
            com.nd.sdp.uc.nduc.helper.DataBindingHelper.addTextWatcher(this.switchItem, vmAccountInputModuleSwitchTextWatcher);
            this.thirdLogin.setThirdLoginModel(vmThirdLoginModel);
        }
        // With a null view model or a null vpLogin the button is disabled, because the local
        // defaults to false.
        if ((dirtyFlags & 0x600020L) != 0) {
            this.btnComplete.setEnabled(vmVpLoginEnabledGet);
        }
        // 0x400000 is set only by invalidateAll and the initial -1, so click callbacks and inverse
        // text watchers are attached once. A later setVm does not reattach them, because each
        // callback reads mVm at the moment it fires.
        if ((dirtyFlags & 0x400000L) != 0) {
            this.btnComplete.setOnClickListener(mCallback42);
            // Only the after-change inverse listener is passed; the three typed adapters are null,
            // so the watcher exists solely to copy text back into the view model.
            TextViewBindingAdapter.setTextWatcher(this.etAccount, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, etAccountTextListener);
            TextViewBindingAdapter.setTextWatcher(this.etPassword, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, etPasswordTextListener);
            this.switchItem.setOnClickListener(mCallback40);
            this.tvForgetPwd.setOnClickListener(mCallback45);
            this.tvGuestLogin.setOnClickListener(mCallback44);
            this.tvMobileRegion.setOnClickListener(mCallback41);
            this.tvOtherLogin.setOnClickListener(mCallback43);
        }
        // The hint is an int, so setHint treats it as a string resource id.
        if ((dirtyFlags & 0x600008L) != 0) {
            this.etAccount.setHint(vmAccountInputModuleVpAccountItemHintGet);
        }
        // setInputType is only called on builds at level 3 or higher; below that the field keeps
        // its layout input type.
        if ((dirtyFlags & 0x700000L) != 0) {
            if (getBuildSdkInt() >= 3) {
                this.etAccount.setInputType(vmAccountInputModuleVpAccountItemInputTypeGet);
            }
        }
        // Padding and region visibility share bit 7, so the account field shifts whenever the
        // region label appears or disappears.
        if ((dirtyFlags & 0x600080L) != 0) {
            ViewBindingAdapter.setPaddingStart(this.etAccount, accountPaddingStart);
            this.tvMobileRegion.setVisibility(vmAccountInputModuleVpMobileRegionItemVisibilityGet);
        }
        // Writing null clears the field; the adapter skips the write when the text is unchanged,
        // which is what keeps the inverse listener's round trip quiet.
        if ((dirtyFlags & 0x602000L) != 0) {
            TextViewBindingAdapter.setText(this.etAccount, vmAccountInputModuleVpAccountItemTextStringGet);
        }
        // Focus requests use the imported helper and are applied for both true and false, so the
        // helper decides what false means.
        if ((dirtyFlags & 0x600001L) != 0) {
            DataBindingHelper.requestFocus(this.etAccount, vmAccountInputModuleVpAccountItemRequestFocusGet);
        }
        if ((dirtyFlags & 0x600200L) != 0) {
            TextViewBindingAdapter.setText(this.etPassword, vmVpPasswordTextStringGet);
        }
        if ((dirtyFlags & 0x680000L) != 0) {
            this.etPassword.setVisibility(vmVpPasswordVisibilityGet);
        }
        if ((dirtyFlags & 0x601000L) != 0) {
            DataBindingHelper.requestFocus(this.etPassword, vmVpPasswordRequestFocusGet);
        }
        // Drawable and enabled state are updated together under bit 1, keeping the arrow
        // consistent with whether the switch item accepts taps.
        if ((dirtyFlags & 0x600002L) != 0) {
            TextViewBindingAdapter.setDrawableEnd(this.switchItem, switchItemDrawable);
            this.switchItem.setEnabled(vmAccountInputModuleVpSwitchItemEnabledGet);
        }
        if ((dirtyFlags & 0x610000L) != 0) {
            this.switchItem.setHint(vmAccountInputModuleVpSwitchItemHintGet);
        }
        if ((dirtyFlags & 0x600800L) != 0) {
            TextViewBindingAdapter.setText(this.switchItem, vmAccountInputModuleVpSwitchItemTextStringGet);
        }
        if ((dirtyFlags & 0x600004L) != 0) {
            this.switchItem.setVisibility(vmAccountInputModuleVpSwitchItemVisibilityGet);
        }
        if ((dirtyFlags & 0x620000L) != 0) {
            this.tvForgetPwd.setVisibility(vmVpForgetPasswordVisibilityGet);
        }
        if ((dirtyFlags & 0x600100L) != 0) {
            this.tvGuestLogin.setVisibility(vmVpGuestLoginVisibilityGet);
        }
        if ((dirtyFlags & 0x600010L) != 0) {
            TextViewBindingAdapter.setText(this.tvMobileRegion, vmAccountInputModuleVpMobileRegionItemTextStringGet);
        }
        if ((dirtyFlags & 0x608000L) != 0) {
            this.tvOtherLogin.setVisibility(vmVpOtherLoginModeVisibilityGet);
        }
        if ((dirtyFlags & 0x600040L) != 0) {
            this.tvSubtitle.setText(vmVpSubtitleTextGet);
        }
        // Children run last, after their models were set above, so they see this pass's values;
        // each child runs only if it has pending bindings.
        executeBindingsOn(include3);
        executeBindingsOn(agreement);
        executeBindingsOn(thirdLogin);
    }

    /**
     * Click wrapper with source id 3, attached to btnComplete; it leads to vm.onComplete.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback42;

    /**
     * Source id 5, attached to the guest-login link and leading to vm.onGuestLogin.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback44;

    /**
     * Source id 1, attached to the switch item and leading to the account module's onSwitch.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback40;

    /**
     * Source id 2, attached to the mobile-region label and leading to the account module's
     * onSelectMobileRegion.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback41;

    /**
     * Source id 6, attached to the forget-password link and leading to vm.onForgetPassword.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback45;

    /**
     * Root of the bound tree, slot 0; it also hosts the three included layouts.
     */
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;

    /**
     * Dispatches a tap by the wrapper's source id to the matching view-model method. It reads mVm
     * at tap time, so taps before setVm, or after setVm(null), do nothing. Ids 1 and 2 also need a
     * non-null accountInputModule. An id outside 1 to 6 falls through the switch without effect.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        switch (sourceId) {
            // Id 4, the other-login link.
            case 4: {
                // localize variables for thread safety
                // vm
                LoginFragmentViewModel vm = mVm;
                // vm != null
                boolean vmJavaLangObjectNull = false;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    vm.onSwitchOtherLogin();
                }
                break;
            }
            // Id 3, the complete button; its enabled state comes from vm.vpLogin.enabled, so a
            // disabled button never reaches this case.
            case 3: {
                // localize variables for thread safety
                // vm
                LoginFragmentViewModel vm = mVm;
                // vm != null
                boolean vmJavaLangObjectNull = false;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    vm.onComplete();
                }
                break;
            }
            // Id 5, the guest-login link.
            case 5: {
                // localize variables for thread safety
                // vm
                LoginFragmentViewModel vm = mVm;
                // vm != null
                boolean vmJavaLangObjectNull = false;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    vm.onGuestLogin();
                }
                break;
            }
            // Id 1, the switch item; the action belongs to the account module rather than the view
            // model itself.
            case 1: {
                // localize variables for thread safety
                // vm.accountInputModule
                com.nd.sdp.uc.nduc.model.AccountInputModule vmAccountInputModule = null;
                // vm != null
                boolean vmJavaLangObjectNull = false;
                // vm.accountInputModule != null
                boolean vmAccountInputModuleJavaLangObjectNull = false;
                // vm
                LoginFragmentViewModel vm = mVm;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    vmAccountInputModule = vm.getAccountInputModule();

                    vmAccountInputModuleJavaLangObjectNull = (vmAccountInputModule) != (null);
                    if (vmAccountInputModuleJavaLangObjectNull) {


                        vmAccountInputModule.onSwitch();
                    }
                }
                break;
            }
            // Id 2, the mobile-region label, also handled by the account module.
            case 2: {
                // localize variables for thread safety
                // vm.accountInputModule
                com.nd.sdp.uc.nduc.model.AccountInputModule vmAccountInputModule = null;
                // vm != null
                boolean vmJavaLangObjectNull = false;
                // vm.accountInputModule != null
                boolean vmAccountInputModuleJavaLangObjectNull = false;
                // vm
                LoginFragmentViewModel vm = mVm;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    vmAccountInputModule = vm.getAccountInputModule();

                    vmAccountInputModuleJavaLangObjectNull = (vmAccountInputModule) != (null);
                    if (vmAccountInputModuleJavaLangObjectNull) {


                        vmAccountInputModule.onSelectMobileRegion();
                    }
                }
                break;
            }
            // Id 6, the forget-password link.
            case 6: {
                // localize variables for thread safety
                // vm
                LoginFragmentViewModel vm = mVm;
                // vm != null
                boolean vmJavaLangObjectNull = false;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    vm.onForgetPassword();
                }
                break;
            }
        }
    }

    /**
     * Inflates the login layout with the default binding component, optionally attaching it to the
     * given parent.
     */
    @NonNull
    public static NducFragmentLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Delegates to DataBindingUtil, which inflates nduc_fragment_login and builds this binding
     * through the component.
     */
    @NonNull
    public static NducFragmentLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (NducFragmentLoginBinding)DataBindingUtil.<NducFragmentLoginBinding>inflate(inflater, R.layout.nduc_fragment_login, root, attachToRoot, bindingComponent);
    }
    /**
     * Inflates without a parent, using the default component.
     */
    @NonNull
    public static NducFragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and attaches nothing, then binds the new root directly rather than
     * going through DataBindingUtil.inflate.
     */
    @NonNull
    public static NducFragmentLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.nduc_fragment_login, null, false), bindingComponent);
    }
    /**
     * Binds an already inflated view using the default component.
     */
    @NonNull
    public static NducFragmentLoginBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Wraps an existing root in a new binding. The root must carry this layout's tag; otherwise a
     * RuntimeException reports the tag it found.
     */
    @NonNull
    public static NducFragmentLoginBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag identifies the root as this layout's default variant; a view from another layout
        // or variant has a different tag, or none, and is rejected.
        if (!"layout/nduc_fragment_login_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new NducFragmentLoginBinding(bindingComponent, view);
    }
}
