/*
 * Lets a tree row receive the listener that is told about check changes.
 */
package com.nd.sdp.nduc.selector.binding.interfaces;

public interface ITree {

    /**
     * 选中状态改变回调监听
     *
     * @param onCheckedStateListener listener
     */
    void setOnCheckedStateListener(ISelected.OnCheckedStateListener onCheckedStateListener);

}
