/*
 * Lets a list pick each row's layout from the row itself; RecyclerViewModel uses the layout id as
 * the row's view type and inflates it.
 */
package com.nd.sdp.nduc.base.binding;

/**
 * A row of a data-bound list: the layout it is shown in; the row itself is the layout's "binding"
 * variable.
 */
public interface IDataBindingAdapterItem {

    /**
     * Rows that return the same id share recycled holders.
     */
    int getItemLayoutId();

    /** A tag that the list gives the row (0: none), e.g. which list it belongs to. */
    int getItemTag();
}
