/*
 * Wraps a selection-box state in an ObservableInt so views can observe it, and guards changes
 * through setStateIfAllowed, which leaves two locked states untouched.
 */
package com.nd.sdp.nduc.selector.binding.sel;

import android.databinding.ObservableInt;

import com.nd.sdp.imapp.fix.ImAppFix;
import com.nd.sdp.nduc.selector.SelectorConst;

/**
 * 选择树中的选中框状态。
 */
public class CheckBoxState {

    private ObservableInt mState;

    public CheckBoxState(int initState) {
        mState = new ObservableInt(initState);
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    /**
     * 获取状态的Observable对象，主要是用于显示到界面中。
     * @return 选中的状态
     */
    public ObservableInt getStateObservable() {
        return mState;
    }

    public int getState() {
        return mState.get();
    }

    /**
     * 尝试设置状态，当前状态为3或5时不允许修改。
     * @param newState 想要设置的状态，这个值不一定是能够设置上去的。
     * @return 返回设置后的实际状态
     */
    public int setStateIfAllowed(int newState) {
        int currentState = getState();

        if (currentState == newState) {
            return currentState;
        }

        // Any value can be written while unlocked, including a locked one, after which this method
        // can never move the box again. Example: from CHECKED, asking for UNCHECKED stores and
        // returns UNCHECKED; from NON_CHECKED, asking for CHECKED stores nothing and returns
        // NON_CHECKED, so callers compare the result with their request.
        if (currentState != SelectorConst.CheckBoxState.CHECKED_NON_CANCELABLE
                && currentState != SelectorConst.CheckBoxState.NON_CHECKED) {
            currentState = newState;
            mState.set(currentState);
        }

        return currentState;
    }

}
