/*
 * Holds one value of type T with a role-tab flag that cannot change once built; the one-argument
 * constructor leaves the flag false.
 */
package com.nd.sdp.android.appraise.model.wrapper;

public class TabWrapper<T> {

    private boolean isRoleTab = false;
    private T data;

    public TabWrapper(T data) {
        this.data = data;
    }

    public TabWrapper(boolean isRoleTab, T data) {
        this.data = data;
        this.isRoleTab = isRoleTab;
    }

    public boolean isRoleTab() {
        return isRoleTab;
    }

    public T getData() {
        return data;
    }

}
