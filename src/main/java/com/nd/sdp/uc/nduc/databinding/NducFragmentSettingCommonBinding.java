/*
 * Binds a layout of eleven buttons and one text view to a SettingCommonViewModel: each button
 * shows the name-list entry with its own index and is hidden when that entry is null or missing,
 * and the text view shows the view model's log value. Changes to the view model, its name list or
 * its log field set bits in a shared dirty mask under the object's lock, and executeBindings later
 * takes and clears that mask so it refreshes only the affected views. Each button click passes
 * through an id-tagged listener to _internalCallbackOnClick, which calls the view model method
 * whose number matches the button. Instances come from the static inflate and bind methods, and
 * bind checks the root view's layout tag before constructing.
 */
package com.nd.sdp.uc.nduc.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.sdp.imapp.fix.ImAppFix;
import com.nd.sdp.uc.nduc.view.setting.SettingCommonViewModel;

/**
 * Implements the callback Listener so that each of the eleven OnClickListener objects, built with
 * this binding and a numeric id, reports its clicks back to _internalCallbackOnClick, which picks
 * the view model method by that id.
 */
@SuppressWarnings("unchecked")
public class NducFragmentSettingCommonBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener{

    /**
     * Both lookup tables stay null: the layout has no included layouts and no views found only by
     * id, so mapBindings finds all thirteen views through their binding tags alone.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final Button button0;
    @NonNull
    public final Button button1;
    @NonNull
    public final Button button10;
    @NonNull
    public final Button button2;
    @NonNull
    public final Button button3;
    @NonNull
    public final Button button4;
    @NonNull
    public final Button button5;
    @NonNull
    public final Button button6;
    @NonNull
    public final Button button7;
    @NonNull
    public final Button button8;
    @NonNull
    public final Button button9;
    /**
     * Root LinearLayout of the layout, taken from bindings[0]; it gets no data and only has its
     * binding tag cleared.
     */
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Text view at bindings[1] that shows vm.log; it is refreshed only when dirty bits 0x2, 0x4 or
     * 0x8 are set.
     */
    @NonNull
    private final TextView mboundView1;
    // variables
    @Nullable
    private SettingCommonViewModel mVm;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback79;
    /**
     * Each click listener's id is its name number minus 69, so mCallback70 has id 1 and serves
     * button0, and mCallback80 has id 11 and serves button10; buttonN always maps to id N+1.
     */
    @Nullable
    private final View.OnClickListener mCallback70;
    @Nullable
    private final View.OnClickListener mCallback71;
    @Nullable
    private final View.OnClickListener mCallback77;
    @Nullable
    private final View.OnClickListener mCallback80;
    @Nullable
    private final View.OnClickListener mCallback78;
    @Nullable
    private final View.OnClickListener mCallback74;
    @Nullable
    private final View.OnClickListener mCallback76;
    @Nullable
    private final View.OnClickListener mCallback75;
    @Nullable
    private final View.OnClickListener mCallback72;
    @Nullable
    private final View.OnClickListener mCallback73;

    // getters
    @Nullable
    public SettingCommonViewModel getVm() {
        // Returns whatever setVm stored last; null until a view model is set, and a null view
        // model leaves buttons hidden and clicks ignored.
        return mVm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field id is the slot given to updateRegistration in executeBindings: slot 0
        // holds the name list and slot 1 holds the log field, matching the count of 2 passed to
        // the superclass constructor.
        switch (localFieldId) {
            case 0 :
                return onChangeVmNameList((ObservableArrayList<String>) object, fieldId);
            case 1 :
                return onChangeVmLog((ObservableField<String>) object, fieldId);
        }
        // Any other slot reports no change, so no rebind is scheduled.
        return false;
    }

    /**
     * Only field id 0, the whole-object change that list and field notifications use, marks bit
     * 0x1; other field ids return false and leave the mask alone.
     */
    private boolean onChangeVmNameList(ObservableArrayList<String> VmNameList, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    // The mask is updated under the same lock that executeBindings uses to take
                    // it, so a change that comes in during a rebind is kept for the next pass.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Same rule as the name-list handler, but sets bit 0x2, which the 0xe mask in executeBindings
     * checks so that only the log text view is refreshed.
     */
    private boolean onChangeVmLog(ObservableField<String> VmLog, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }


    /**
     * Takes the inflated root, finds its views, creates the click listeners and schedules the
     * first full bind; bind and the inflate methods are the paths that reach it.
     */
    public NducFragmentSettingCommonBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 2);
        // Returns an array of 13 views indexed by binding tag: 0 is the root layout, 1 the log
        // text view, and index N+2 holds buttonN, so button10 is bindings[12].
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.button0 = (Button) bindings[2];
        // Each view's binding tag is cleared once it has been located, so the tag slot no longer
        // holds the binding marker.
        this.button0.setTag(null);
        this.button1 = (Button) bindings[3];
        this.button1.setTag(null);
        this.button10 = (Button) bindings[12];
        this.button10.setTag(null);
        this.button2 = (Button) bindings[4];
        this.button2.setTag(null);
        this.button3 = (Button) bindings[5];
        this.button3.setTag(null);
        this.button4 = (Button) bindings[6];
        this.button4.setTag(null);
        this.button5 = (Button) bindings[7];
        this.button5.setTag(null);
        this.button6 = (Button) bindings[8];
        this.button6.setTag(null);
        this.button7 = (Button) bindings[9];
        this.button7.setTag(null);
        this.button8 = (Button) bindings[10];
        this.button8.setTag(null);
        this.button9 = (Button) bindings[11];
        this.button9.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        // Stores this binding on the root view so the binding can later be found again from that
        // view.
        setRootTag(root);
        // listeners
        mCallback79 = new android.databinding.generated.callback.OnClickListener(this, 10);
        // The listeners are created once here and are only attached in executeBindings when bit
        // 0x8 is set, which invalidateAll below provides.
        mCallback70 = new android.databinding.generated.callback.OnClickListener(this, 1);
        mCallback71 = new android.databinding.generated.callback.OnClickListener(this, 2);
        mCallback77 = new android.databinding.generated.callback.OnClickListener(this, 8);
        mCallback80 = new android.databinding.generated.callback.OnClickListener(this, 11);
        mCallback78 = new android.databinding.generated.callback.OnClickListener(this, 9);
        mCallback74 = new android.databinding.generated.callback.OnClickListener(this, 5);
        mCallback76 = new android.databinding.generated.callback.OnClickListener(this, 7);
        mCallback75 = new android.databinding.generated.callback.OnClickListener(this, 6);
        mCallback72 = new android.databinding.generated.callback.OnClickListener(this, 3);
        mCallback73 = new android.databinding.generated.callback.OnClickListener(this, 4);
        // Replaces the all-ones start value of mDirtyFlags with 0x8 and requests a rebind, so the
        // first executeBindings refreshes every view and wires every listener.
        invalidateAll();
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    /**
     * Sets the mask to 0x8 alone; since 0x8 lies in both 0xd and 0xe, the next pass reloads the
     * name list and the log and also re-attaches the click listeners.
     */
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    /**
     * Reports pending work while any dirty bit is set, including the 0x8 left by the constructor
     * until the first executeBindings clears it.
     */
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 49 is the one this class pairs with setVm, and setVm notifies with the same id; any
        // other id returns false so the caller knows the variable was not taken.
        if (49 == variableId) {
            setVm((SettingCommonViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the view model, null included, and marks bit 0x4, which lies in both 0xd and 0xe, so
     * the next pass rereads the name list and the log from the new object.
     */
    public void setVm(@Nullable SettingCommonViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // Notifies observers of this binding that variable 49 changed before the rebind is
        // requested.
        notifyPropertyChanged(49);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The mask is copied and cleared under the lock, so bits set by another thread during this
        // pass remain for the next one rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmNameList10 = null;
        java.lang.String vmNameList8 = null;
        java.lang.String vmNameList0 = null;
        int vmNameList10Visibility = 0;
        int vmNameList8Visibility = 0;
        // mVm is read once into a local, so every read below in this pass uses the same view model
        // even if setVm runs meanwhile.
        com.nd.sdp.uc.nduc.view.setting.SettingCommonViewModel vm = mVm;
        java.lang.String vmNameList5 = null;
        java.lang.String vmNameList6 = null;
        java.lang.String vmLogGet = null;
        java.lang.String vmNameList3 = null;
        int vmNameList0Visibility = 0;
        int vmNameList7Visibility = 0;
        java.lang.String vmNameList4 = null;
        java.lang.String vmNameList9 = null;
        java.lang.String vmNameList1 = null;
        int vmNameList6Visibility = 0;
        int vmNameList4Visibility = 0;
        java.lang.String vmNameList2 = null;
        android.databinding.ObservableArrayList<java.lang.String> vmNameList = null;
        int vmNameList1Visibility = 0;
        int vmNameList2Visibility = 0;
        int vmNameList3Visibility = 0;
        int vmNameList9Visibility = 0;
        android.databinding.ObservableField<java.lang.String> vmLog = null;
        java.lang.String vmNameList7 = null;
        int vmNameList5Visibility = 0;

        // 0xf covers the four input bits (name list, log, view model, full refresh); the higher
        // bits carry no input of their own.
        if ((dirtyFlags & 0xfL) != 0) {



                // 0xd is name list, view model and full refresh; for example a change of list
                // content alone sets 0x1 and runs this block but not the log block.
                if ((dirtyFlags & 0xdL) != 0) {
                        if (vm != null) {
                            // read vm.nameList
                            vmNameList = vm.getNameList();
                        }
                        // Registers the list in slot 0 so its changes reach onFieldChange; with a
                        // null view model the list stays null and the slot's earlier registration
                        // is dropped.
                        updateRegistration(0, vmNameList);

                        // getFromList returns null for an index outside the list, so a list with
                        // three entries fills only vmNameList0 to vmNameList2 and leaves indexes 3
                        // to 10 null.
                        if (vmNameList != null) {
                            // read vm.nameList[10]
                            vmNameList10 = getFromList(vmNameList, 10);
                            // read vm.nameList[8]
                            vmNameList8 = getFromList(vmNameList, 8);
                            // read vm.nameList[0]
                            vmNameList0 = getFromList(vmNameList, 0);
                            // read vm.nameList[5]
                            vmNameList5 = getFromList(vmNameList, 5);
                            // read vm.nameList[6]
                            vmNameList6 = getFromList(vmNameList, 6);
                            // read vm.nameList[3]
                            vmNameList3 = getFromList(vmNameList, 3);
                            // read vm.nameList[4]
                            vmNameList4 = getFromList(vmNameList, 4);
                            // read vm.nameList[9]
                            vmNameList9 = getFromList(vmNameList, 9);
                            // read vm.nameList[1]
                            vmNameList1 = getFromList(vmNameList, 1);
                            // read vm.nameList[2]
                            vmNameList2 = getFromList(vmNameList, 2);
                            // read vm.nameList[7]
                            vmNameList7 = getFromList(vmNameList, 7);
                        }


                        // read vm.nameList[10] == null
                        boolean vmNameList10_10 = false;
                        // A missing or null entry counts as null here, and that decides both the
                        // button's visibility and its text below.
                        if (vmNameList10 == null) {
                        vmNameList10_10 = true;
                    }
                        // read vm.nameList[8] == null
                        boolean vmNameList8_8 = false;
                        if (vmNameList8 == null) {
                        vmNameList8_8 = true;
                    }
                        // read vm.nameList[0] == null
                        boolean vmNameList0_0 = false;
                        if (vmNameList0 == null) {
                        vmNameList0_0 = true;
                    }
                        // read vm.nameList[5] == null
                        boolean vmNameList5_5 = false;
                        if (vmNameList5 == null) {
                        vmNameList5_5 = true;
                    }
                        // read vm.nameList[6] == null
                        boolean vmNameList6_6 = false;
                        if (vmNameList6 == null) {
                        vmNameList6_6 = true;
                    }
                        // read vm.nameList[3] == null
                        boolean vmNameList3_3 = false;
                        if (vmNameList3 == null) {
                        vmNameList3_3 = true;
                    }
                        // read vm.nameList[4] == null
                        boolean vmNameList4_4 = false;
                        if (vmNameList4 == null) {
                        vmNameList4_4 = true;
                    }
                        // read vm.nameList[9] == null
                        boolean vmNameList9_9 = false;
                        if (vmNameList9 == null) {
                        vmNameList9_9 = true;
                    }
                        // read vm.nameList[1] == null
                        boolean vmNameList1_1 = false;
                        if (vmNameList1 == null) {
                        vmNameList1_1 = true;
                    }
                        // read vm.nameList[2] == null
                        boolean vmNameList2_2 = false;
                        if (vmNameList2 == null) {
                        vmNameList2_2 = true;
                    }
                        // read vm.nameList[7] == null
                        boolean vmNameList7_7 = false;
                        if (vmNameList7 == null) {
                        vmNameList7_7 = true;
                    }
                    // Records in the local mask, using the pairs from the flag mapping, which side
                    // of each null test was taken: for example a null nameList[8] sets 0x80 and a
                    // present one sets 0x40.
                    if((dirtyFlags & 0xdL) != 0) {
                        if(vmNameList10_10) {
                                dirtyFlags |= 0x200000L;
                        }
                        else {
                                dirtyFlags |= 0x100000L;
                        }
                    }
                    if((dirtyFlags & 0xdL) != 0) {
                        if(vmNameList8_8) {
                                dirtyFlags |= 0x80L;
                        }
                        else {
                                dirtyFlags |= 0x40L;
                        }
                    }
                    if((dirtyFlags & 0xdL) != 0) {
                        if(vmNameList0_0) {
                                dirtyFlags |= 0x800L;
                        }
                        else {
                                dirtyFlags |= 0x400L;
                        }
                    }
                    if((dirtyFlags & 0xdL) != 0) {
                        if(vmNameList5_5) {
                                dirtyFlags |= 0x2000000L;
                        }
                        else {
                                dirtyFlags |= 0x1000000L;
                        }
                    }
                    if((dirtyFlags & 0xdL) != 0) {
                        if(vmNameList6_6) {
                                dirtyFlags |= 0x8000L;
                        }
                        else {
                                dirtyFlags |= 0x4000L;
                        }
                    }
                    if((dirtyFlags & 0xdL) != 0) {
                        if(vmNameList3_3) {
                                dirtyFlags |= 0x20L;
                        }
                        else {
                                dirtyFlags |= 0x10L;
                        }
                    }
                    if((dirtyFlags & 0xdL) != 0) {
                        if(vmNameList4_4) {
                                dirtyFlags |= 0x200L;
                        }
                        else {
                                dirtyFlags |= 0x100L;
                        }
                    }
                    if((dirtyFlags & 0xdL) != 0) {
                        if(vmNameList9_9) {
                                dirtyFlags |= 0x800000L;
                        }
                        else {
                                dirtyFlags |= 0x400000L;
                        }
                    }
                    if((dirtyFlags & 0xdL) != 0) {
                        if(vmNameList1_1) {
                                dirtyFlags |= 0x20000L;
                        }
                        else {
                                dirtyFlags |= 0x10000L;
                        }
                    }
                    if((dirtyFlags & 0xdL) != 0) {
                        if(vmNameList2_2) {
                                dirtyFlags |= 0x80000L;
                        }
                        else {
                                dirtyFlags |= 0x40000L;
                        }
                    }
                    if((dirtyFlags & 0xdL) != 0) {
                        if(vmNameList7_7) {
                                dirtyFlags |= 0x2000L;
                        }
                        else {
                                dirtyFlags |= 0x1000L;
                        }
                    }
                        // read vm.nameList[10] == null ? 8 : 0
                        vmNameList10Visibility = ((vmNameList10_10) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                        // read vm.nameList[8] == null ? 8 : 0
                        vmNameList8Visibility = ((vmNameList8_8) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                        // read vm.nameList[0] == null ? 8 : 0
                        vmNameList0Visibility = ((vmNameList0_0) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                        // read vm.nameList[5] == null ? 8 : 0
                        vmNameList5Visibility = ((vmNameList5_5) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                        // read vm.nameList[6] == null ? 8 : 0
                        vmNameList6Visibility = ((vmNameList6_6) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                        // read vm.nameList[3] == null ? 8 : 0
                        vmNameList3Visibility = ((vmNameList3_3) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                        // read vm.nameList[4] == null ? 8 : 0
                        vmNameList4Visibility = ((vmNameList4_4) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                        // read vm.nameList[9] == null ? 8 : 0
                        vmNameList9Visibility = ((vmNameList9_9) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                        // read vm.nameList[1] == null ? 8 : 0
                        vmNameList1Visibility = ((vmNameList1_1) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                        // read vm.nameList[2] == null ? 8 : 0
                        vmNameList2Visibility = ((vmNameList2_2) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                        // read vm.nameList[7] == null ? 8 : 0
                        vmNameList7Visibility = ((vmNameList7_7) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                }
                // 0xe is log, view model and full refresh; a log change alone sets only 0x2 and so
                // skips the name-list block above.
                if ((dirtyFlags & 0xeL) != 0) {



                        if (vm != null) {
                            // read vm.log
                            vmLog = vm.getLog();
                        }
                        // Registers the log field in slot 1 so that its set calls reach
                        // onFieldChange; a null field drops the registration for that slot.
                        updateRegistration(1, vmLog);

                        // With no view model or no log field, vmLogGet stays null and the text
                        // view below is given null text.
                        if (vmLog != null) {
                            // read vm.log.get()
                            vmLogGet = vmLog.get();
                        }
                }
        }
        // Visibility and text are applied together for all eleven buttons; with a three-entry
        // list, buttons 0 to 2 become VISIBLE with their names and buttons 3 to 10 become GONE
        // with null text.
        if ((dirtyFlags & 0xdL) != 0) {

            this.button0.setVisibility(vmNameList0Visibility);
            this.button1.setVisibility(vmNameList1Visibility);
            this.button10.setVisibility(vmNameList10Visibility);
            this.button2.setVisibility(vmNameList2Visibility);
            this.button3.setVisibility(vmNameList3Visibility);
            this.button4.setVisibility(vmNameList4Visibility);
            this.button5.setVisibility(vmNameList5Visibility);
            this.button6.setVisibility(vmNameList6Visibility);
            this.button7.setVisibility(vmNameList7Visibility);
            this.button8.setVisibility(vmNameList8Visibility);
            this.button9.setVisibility(vmNameList9Visibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.button0, vmNameList0);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.button1, vmNameList1);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.button10, vmNameList10);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.button2, vmNameList2);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.button3, vmNameList3);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.button4, vmNameList4);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.button5, vmNameList5);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.button6, vmNameList6);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.button7, vmNameList7);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.button8, vmNameList8);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.button9, vmNameList9);
        }
        // Listeners are attached only on a full refresh; they need no re-attaching after setVm
        // because each click reads mVm when it happens.
        if ((dirtyFlags & 0x8L) != 0) {

            this.button0.setOnClickListener(mCallback70);
            this.button1.setOnClickListener(mCallback71);
            this.button10.setOnClickListener(mCallback80);
            this.button2.setOnClickListener(mCallback72);
            this.button3.setOnClickListener(mCallback73);
            this.button4.setOnClickListener(mCallback74);
            this.button5.setOnClickListener(mCallback75);
            this.button6.setOnClickListener(mCallback76);
            this.button7.setOnClickListener(mCallback77);
            this.button8.setOnClickListener(mCallback78);
            this.button9.setOnClickListener(mCallback79);
        }
        // Runs for log, view model or full refresh changes, giving the log text view the value
        // read above.
        if ((dirtyFlags & 0xeL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, vmLogGet);
        }
    }

    // dispatches button clicks to the view model by callback id
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // Each case reads mVm at click time, so a click before a view model is set, or after it is
        // set to null, does nothing.
        switch (sourceId) {
            case 1: {
                SettingCommonViewModel vm = mVm;
                if (vm != null) {
                    vm.func0();
                }
                break;
            }
            case 2: {
                SettingCommonViewModel vm = mVm;
                if (vm != null) {
                    vm.func1();
                }
                break;
            }
            case 3: {
                SettingCommonViewModel vm = mVm;
                if (vm != null) {
                    vm.func2();
                }
                break;
            }
            case 4: {
                SettingCommonViewModel vm = mVm;
                if (vm != null) {
                    vm.func3();
                }
                break;
            }
            case 5: {
                SettingCommonViewModel vm = mVm;
                if (vm != null) {
                    vm.func4();
                }
                break;
            }
            case 6: {
                SettingCommonViewModel vm = mVm;
                if (vm != null) {
                    vm.func5();
                }
                break;
            }
            case 7: {
                SettingCommonViewModel vm = mVm;
                if (vm != null) {
                    vm.func6();
                }
                break;
            }
            case 8: {
                SettingCommonViewModel vm = mVm;
                if (vm != null) {
                    vm.func7();
                }
                break;
            }
            case 9: {
                SettingCommonViewModel vm = mVm;
                if (vm != null) {
                    vm.func8();
                }
                break;
            }
            case 10: {
                SettingCommonViewModel vm = mVm;
                if (vm != null) {
                    vm.func9();
                }
                break;
            }
            case 11: {
                SettingCommonViewModel vm = mVm;
                if (vm != null) {
                    vm.func10();
                }
                break;
            }
            // Ids outside 1 to 11 are not produced by this class's listeners and are ignored.
            default:
                break;
        }
    }

    @NonNull
    public static NducFragmentSettingCommonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component and passes the parent and attach flag on unchanged.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static NducFragmentSettingCommonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and creates the binding for it, so the cast matches
        // the layout named here.
        return (NducFragmentSettingCommonBinding) DataBindingUtil.inflate(inflater, R.layout.nduc_fragment_setting_common, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static NducFragmentSettingCommonBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, using the default binding component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static NducFragmentSettingCommonBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attaching, then goes through bind, which checks the
        // root's layout tag before building the binding.
        return bind(inflater.inflate(R.layout.nduc_fragment_setting_common, null, false), bindingComponent);
    }

    @NonNull
    public static NducFragmentSettingCommonBinding bind(@NonNull View view) {
        // Binds an already inflated view using the default binding component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static NducFragmentSettingCommonBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this exact layout tag; a view from any other layout, or one without
        // a tag, makes this throw a RuntimeException naming the tag it found.
        if (!"layout/nduc_fragment_setting_common_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // The constructor then finds the child views, clears their tags and schedules the first
        // full bind.
        return new NducFragmentSettingCommonBinding(bindingComponent, view);
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.nameList
        flag 1 (0x2L): vm.log
        flag 2 (0x4L): vm
        flag 3 (0x8L): null
        flag 4 (0x10L): vm.nameList[3] == null ? 8 : 0
        flag 5 (0x20L): vm.nameList[3] == null ? 8 : 0
        flag 6 (0x40L): vm.nameList[8] == null ? 8 : 0
        flag 7 (0x80L): vm.nameList[8] == null ? 8 : 0
        flag 8 (0x100L): vm.nameList[4] == null ? 8 : 0
        flag 9 (0x200L): vm.nameList[4] == null ? 8 : 0
        flag 10 (0x400L): vm.nameList[0] == null ? 8 : 0
        flag 11 (0x800L): vm.nameList[0] == null ? 8 : 0
        flag 12 (0x1000L): vm.nameList[7] == null ? 8 : 0
        flag 13 (0x2000L): vm.nameList[7] == null ? 8 : 0
        flag 14 (0x4000L): vm.nameList[6] == null ? 8 : 0
        flag 15 (0x8000L): vm.nameList[6] == null ? 8 : 0
        flag 16 (0x10000L): vm.nameList[1] == null ? 8 : 0
        flag 17 (0x20000L): vm.nameList[1] == null ? 8 : 0
        flag 18 (0x40000L): vm.nameList[2] == null ? 8 : 0
        flag 19 (0x80000L): vm.nameList[2] == null ? 8 : 0
        flag 20 (0x100000L): vm.nameList[10] == null ? 8 : 0
        flag 21 (0x200000L): vm.nameList[10] == null ? 8 : 0
        flag 22 (0x400000L): vm.nameList[9] == null ? 8 : 0
        flag 23 (0x800000L): vm.nameList[9] == null ? 8 : 0
        flag 24 (0x1000000L): vm.nameList[5] == null ? 8 : 0
        flag 25 (0x2000000L): vm.nameList[5] == null ? 8 : 0
    flag mapping end*/
}
