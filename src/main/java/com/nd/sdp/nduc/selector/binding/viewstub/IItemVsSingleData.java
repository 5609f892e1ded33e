/*
 * Holds, and hands back, the single picked item of type T.
 */
package com.nd.sdp.nduc.selector.binding.viewstub;

/**
 * The view-stub model that shows the one item picked in a single selection.
 */
public interface IItemVsSingleData<T> {

    void setData(T data);

    T getData();
}
