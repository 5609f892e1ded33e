/*
 * Holds a node's selection state in an ObservableInt for binding. setStateIfAllowed refuses
 * changes out of two locked states, while setStateForce writes any value and is the only method
 * here that can leave a locked state. isCheckedState classifies a value without needing an
 * instance.
 */
package com.nd.sdp.nduc.selector.binding.sel;

import android.databinding.ObservableInt;

import com.nd.sdp.imapp.fix.ImAppFix;
import com.nd.sdp.nduc.selector.SelectorConst.NodeCheckedState;

public class NodeState {

    private ObservableInt mState;

    public NodeState(int initState) {
        mState = new ObservableInt(initState);
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    public ObservableInt getStateObservable() {
        return mState;
    }

    public int getState() {
        return mState.get();
    }

    /**
     * 强制指定状态。
     * @param state 指定的状态
     */
    public void setStateForce(int state) {
        mState.set(state);
    }

    public static boolean isCheckedState(int state) {
        // Both the plain and the non-cancelable checked values count as checked.
        if (state == NodeCheckedState.CHECKED
                || state == NodeCheckedState.CHECKED_NON_CANCELABLE) {
            return true;
        }

        return false;
    }

    public int setStateIfAllowed(int newState) {
        int currentState = getState();

        if (currentState == newState) {
            return currentState;
        }

        // 当前状态为3或4时不允许修改
        if (currentState != NodeCheckedState.CHECKED_NON_CANCELABLE
                && currentState != NodeCheckedState.NON_CHECKED) {
            // Returning the stored value lets callers detect a refusal: from
            // CHECKED_NON_CANCELABLE, any request returns CHECKED_NON_CANCELABLE.
            currentState = newState;
            mState.set(currentState);
        }

        return currentState;
    }

}
