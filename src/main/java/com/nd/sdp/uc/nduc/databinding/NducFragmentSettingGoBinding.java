/*
 * Binds the settings "go" screen. Three EditTexts are bound both ways to the vm's goPageUrl,
 * goPageForResultUrl and action fields, and three buttons call goPage, goPageForResult and
 * startActivityByAction. Index i from 0 to 2 ties together the i-th vm field, its EditText from
 * text(i), its local registration id and its inverse listener; button callback ids are i + 1.
 * Dirty bits 0 to 2 mark one changed field, bit 3 a new vm and bit 4 a full invalidate.
 * executeBindings pushes vm text into the fields, and only on invalidate does it attach the
 * watchers and click listeners.
 */
package com.nd.sdp.uc.nduc.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.nd.sdp.uc.nduc.view.setting.SettingGoViewModel;

/**
 * Binding of nduc_fragment_setting_go: three fields bound both ways to the vm's page url, page
 * url for a result and action, and three buttons whose clicks go to the vm.
 */
public class NducFragmentSettingGoBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    // views
    @NonNull
    public final EditText etGoPageUrl;
    @NonNull
    public final EditText etGoPageForResultUrl;
    @NonNull
    public final EditText etAction;
    @NonNull
    public final Button btnGoPage;
    @NonNull
    public final Button btnGoPageForResult;
    @NonNull
    public final Button btnAction;
    @NonNull
    private final LinearLayout mboundView0;
    // variables
    @Nullable
    private SettingGoViewModel mVm;
    // listeners
    @Nullable
    private final View.OnClickListener[] mCallbacks = new View.OnClickListener[3];
    /**
     * Inverse listener i copies the text of EditText i back into vm field i.
     */
    private final InverseBindingListener[] mTextAttrChanged = new InverseBindingListener[3];

    public NducFragmentSettingGoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // local field ids 0 to 2: vm.goPageUrl, vm.goPageForResultUrl, vm.action
        super(bindingComponent, root, 3);
        // Seven views: the root at 0, the three fields at 1 to 3 and the buttons at 4 to 6.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, null, null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.etGoPageUrl = (EditText) bindings[1];
        this.etGoPageForResultUrl = (EditText) bindings[2];
        this.etAction = (EditText) bindings[3];
        this.btnGoPage = (Button) bindings[4];
        this.btnGoPageForResult = (Button) bindings[5];
        this.btnAction = (Button) bindings[6];
        for (int i = 1; i <= 6; i++) {
            ((View) bindings[i]).setTag(null);
        }
        for (int i = 0; i < 3; i++) {
            mCallbacks[i] = new android.databinding.generated.callback.OnClickListener(this, i + 1);
            // Copied to a final local so each anonymous listener keeps its own index.
            final int field = i;
            // whatever is typed goes back into the vm's field of the same index
            mTextAttrChanged[i] = new InverseBindingListener() {
                @Override
                public void onChange() {
                    // The vm is looked up when the text changes, so typing reaches whichever vm is
                    // current; with no vm the text is dropped.
                    ObservableField<String> vmField = field(mVm, field);
                    if (vmField != null) {
                        vmField.set(TextViewBindingAdapter.getTextString(text(field)));
                    }
                }
            };
        }
        setRootTag(root);
        invalidateAll();
    }

    private EditText text(int field) {
        // Any index other than 0 or 1 gives etAction.
        return field == 0 ? etGoPageUrl : field == 1 ? etGoPageForResultUrl : etAction;
    }

    /**
     * Null when there is no vm, which executeBindings turns into an empty field and a dropped
     * registration.
     */
    private static ObservableField<String> field(SettingGoViewModel vm, int field) {
        if (vm == null) {
            return null;
        }
        return field == 0 ? vm.getGoPageUrl() : field == 1 ? vm.getGoPageForResultUrl() : vm.getAction();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Only bit 4 is set, but each field test in executeBindings includes 0x18, so all
                // three fields rebind as well.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        if (49 == variableId) {
            setVm((SettingGoViewModel) variable);
            return true;
        }
        return false;
    }

    public void setVm(@Nullable SettingGoViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 3 rebinds all three fields against the new vm without attaching the listeners
            // again.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(49);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only a whole-value change (fieldId 0) of a registered field counts, and localFieldId
        // maps straight to a dirty bit. For example, a change to vm.action (local id 2) sets 1 <<
        // 2 = 0x4.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L << localFieldId;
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
        SettingGoViewModel vm = mVm;
        // flags 0 to 2: a vm field; flag 3: the vm; flag 4: a full invalidate
        for (int i = 0; i < 3; i++) {
            // The mask for field i is its own bit plus bits 3 and 4; for i = 1 it is 0x2 | 0x18 =
            // 0x1A.
            if ((dirtyFlags & ((1L << i) | 0x18L)) != 0) {
                ObservableField<String> vmField = field(vm, i);
                // Moves local registration i to the current field so onFieldChange hears it; a
                // null field drops the old registration.
                updateRegistration(i, vmField);
                // A null vm or null field clears the EditText. setText leaves the field alone when
                // the text is unchanged, so the inverse listener's own writes do not bounce back.
                TextViewBindingAdapter.setText(text(i), vmField == null ? null : vmField.get());
            }
        }
        if ((dirtyFlags & 0x10L) != 0) {
            for (int i = 0; i < 3; i++) {
                // Only the inverse listener is installed; the before-change, on-change and
                // after-change callbacks are passed as null.
                TextViewBindingAdapter.setTextWatcher(text(i), (TextViewBindingAdapter.BeforeTextChanged) null,
                        (TextViewBindingAdapter.OnTextChanged) null,
                        (TextViewBindingAdapter.AfterTextChanged) null, mTextAttrChanged[i]);
            }
            this.btnGoPage.setOnClickListener(mCallbacks[0]);
            this.btnGoPageForResult.setOnClickListener(mCallbacks[1]);
            this.btnAction.setOnClickListener(mCallbacks[2]);
        }
    }

    // dispatches button clicks to the view model by callback id
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        SettingGoViewModel vm = mVm;
        if (vm == null) {
            return;
        }
        switch (sourceId) {
            case 1:
                vm.goPage();
                break;
            case 2:
                vm.goPageForResult();
                break;
            case 3:
                vm.startActivityByAction();
                break;
            default:
                break;
        }
    }

    @NonNull
    public static NducFragmentSettingGoBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/nduc_fragment_setting_go_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new NducFragmentSettingGoBinding(bindingComponent, view);
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
