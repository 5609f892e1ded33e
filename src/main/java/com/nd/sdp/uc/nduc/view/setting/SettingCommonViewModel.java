/*
 * Holds named no-argument actions and a running text log for a simple list screen hosted in
 * ContainerFragment. Subclasses register entries with addAction, which keeps each name and its
 * action at the same index in two parallel lists. The public entry points func0 to func10 run the
 * action at their matching index. printLog and printlnLog append to the shared log field that the
 * view binds to.
 */
package com.nd.sdp.uc.nduc.view.setting;

import android.databinding.ObservableArrayList;
import android.databinding.ObservableField;
import android.os.Bundle;

import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.sdp.uc.nduc.helper.BundleHelper;
import com.nd.sdp.uc.nduc.view.base.BaseMvvmFragment;
import com.nd.sdp.uc.nduc.view.base.BaseViewModel;
import com.nd.sdp.uc.nduc.view.base.view.ContainerFragment;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action0;

/**
 * 一些简单功能列表ViewModel
 */

public class SettingCommonViewModel extends BaseViewModel {

    static final int LAYOUT_ID = R.layout.nduc_fragment_setting_common;
    private static final String TAG = SettingCommonViewModel.class.getSimpleName();
    /**
     * This list runs parallel to mNameList, so the action at index i belongs to the name at index
     * i; that only holds because addAction appends to both lists together.
     */
    private List<Action0> action0List = new ArrayList<>();
    private ObservableArrayList<String> mNameList = new ObservableArrayList<>();
    /**
     * The field starts as an empty string rather than null, so the first append gives "\nabc"
     * rather than "null\nabc".
     */
    private ObservableField<String> mLog = new ObservableField<>("");

    public static Class<? extends BaseMvvmFragment<? extends BaseViewModel>> getFragment() {
        return ContainerFragment.class;
    }

    public static Bundle getCreateBundle() {
        return BundleHelper.create()
                .withViewModelClass(SettingCommonViewModel.class)
                .withLayoutId(LAYOUT_ID)
                .build();
    }

    protected void addAction(String name, Action0 action0) {
        mNameList.add(name);
        action0List.add(action0);
    }

    /**
     * Synchronized so that two concurrent appends cannot read the same old text and lose one of
     * the entries. printlnLog("a") followed by printlnLog("b") yields "\na\nb".
     */
    protected synchronized void printlnLog(String log) {
        String newLog = mLog.get() + "\n" + log;
        mLog.set(newLog);
    }

    protected synchronized void printLog(String log) {
        String newLog = mLog.get() + log;
        mLog.set(newLog);
    }
    

    /**
     * Runs the first registered action. Like func1 to func10, it throws IndexOutOfBoundsException
     * when fewer than index+1 actions were added.
     */
    public void func0() {
        action0List.get(0).call();
    }

    public void func1() {
        action0List.get(1).call();
    }

    public void func2() {
        action0List.get(2).call();
    }

    public void func3() {
        action0List.get(3).call();
    }

    public void func4() {
        action0List.get(4).call();
    }

    public void func5() {
        action0List.get(5).call();
    }

    public void func6() {
        action0List.get(6).call();
    }

    public void func7() {
        action0List.get(7).call();
    }

    public void func8() {
        action0List.get(8).call();
    }

    public void func9() {
        action0List.get(9).call();
    }
    public void func10() {
        action0List.get(10).call();
    }

    public ObservableField<String> getLog() {
        return mLog;
    }

    public ObservableArrayList<String> getNameList() {
        return mNameList;
    }
}
