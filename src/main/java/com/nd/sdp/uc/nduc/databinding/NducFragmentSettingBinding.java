/*
 * Binds the settings layout: it maps the root and six buttons from the view tree and gives each
 * button a click listener carrying an id from 1 to 6. Clicks go to the vm by that id. The vm is
 * read only at click time, so setVm needs no rebind, and the listeners are attached once, on the
 * rebind after invalidateAll. A click before any vm is set does nothing.
 */
package com.nd.sdp.uc.nduc.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.sdp.uc.nduc.view.setting.SettingViewModel;

/**
 * Binding of nduc_fragment_setting: six buttons whose clicks go to the vm (go, logout, custom1 to
 * custom4).
 */
public class NducFragmentSettingBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    // views
    @NonNull
    public final Button btnGo;
    @NonNull
    public final Button btnLogout;
    @NonNull
    public final Button btnCustom1;
    @NonNull
    public final Button btnCustom2;
    @NonNull
    public final Button btnCustom3;
    @NonNull
    public final Button btnCustom4;
    @NonNull
    private final LinearLayout mboundView0;
    // variables
    @Nullable
    private SettingViewModel mVm;
    // listeners
    @Nullable
    private final View.OnClickListener[] mCallbacks = new View.OnClickListener[6];

    public NducFragmentSettingBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Seven bound views: the root at index 0, then the buttons at 1 to 6 in the order go,
        // logout, custom1 to custom4.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, null, null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.btnGo = (Button) bindings[1];
        this.btnLogout = (Button) bindings[2];
        this.btnCustom1 = (Button) bindings[3];
        this.btnCustom2 = (Button) bindings[4];
        this.btnCustom3 = (Button) bindings[5];
        this.btnCustom4 = (Button) bindings[6];
        for (int i = 1; i <= 6; i++) {
            ((View) bindings[i]).setTag(null);
            mCallbacks[i - 1] = new android.databinding.generated.callback.OnClickListener(this, i);
        }
        setRootTag(root);
        // Sets flag 0x2 and schedules a rebind, and that rebind attaches the listeners.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Only flag 1 is set, since executeBindings never reads the vm.
                mDirtyFlags = 0x2L;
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

    /**
     * Accepts only variable id 49, the vm; any other id returns false.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        if (49 == variableId) {
            setVm((SettingViewModel) variable);
            return true;
        }
        return false;
    }

    public void setVm(@Nullable SettingViewModel Vm) {
        this.mVm = Vm;
        // Notifies property 49 but sets no dirty flag, because nothing bound reads the vm before a
        // click.
        notifyPropertyChanged(49);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is registered (zero local fields in the constructor), so this never
        // asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are read and cleared under the lock, so a change made during this rebind lands in
        // the next one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // flag 1 (0x2L): the listeners, set once per full invalidate
        if ((dirtyFlags & 0x2L) != 0) {
            this.btnGo.setOnClickListener(mCallbacks[0]);
            this.btnLogout.setOnClickListener(mCallbacks[1]);
            this.btnCustom1.setOnClickListener(mCallbacks[2]);
            this.btnCustom2.setOnClickListener(mCallbacks[3]);
            this.btnCustom3.setOnClickListener(mCallbacks[4]);
            this.btnCustom4.setOnClickListener(mCallbacks[5]);
        }
    }

    // dispatches button clicks to the view model by callback id
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // Read once into a local so that a concurrent setVm cannot null it between the check and
        // the call.
        SettingViewModel vm = mVm;
        if (vm == null) {
            return;
        }
        switch (sourceId) {
            case 1:
                vm.goFunc();
                break;
            case 2:
                vm.logout();
                break;
            case 3:
                vm.custom1();
                break;
            case 4:
                vm.custom2();
                break;
            case 5:
                vm.custom3();
                break;
            case 6:
                vm.custom4();
                break;
            default:
                break;
        }
    }

    @NonNull
    public static NducFragmentSettingBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; any other view throws.
        if (!"layout/nduc_fragment_setting_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new NducFragmentSettingBinding(bindingComponent, view);
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): null
    flag mapping end*/
}
