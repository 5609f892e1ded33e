/*
 * Enum singleton that holds the SDK's components. createCmp must run before any getter: until then
 * the getters return null and getIAuthenticationManager throws NullPointerException.
 */
package com.nd.uc.account.internal.di;

import com.nd.uc.account.interfaces.IAuthenticationManager;
import com.nd.uc.account.internal.HttpSecurityHelper;
import com.nd.uc.account.internal.bean.entity.ConfigurationParams;

/**
 * Holds the SDK's parts, made once its settings are given (Configuration.init).
 */
public enum NdUcDagger {
    instance;

    /**
     * volatile, so components set by createCmp on one thread are seen by others. Calling createCmp
     * again replaces both components and connects a new Database.
     */
    private volatile NdUcCmp mNdUcCmp;
    private volatile CommonCmp mCommonCmp;

    public void createCmp(ConfigurationParams params) {
        mCommonCmp = new CommonCmp(new HttpSecurityHelper());
        mNdUcCmp = new NdUcCmp(params);
    }

    public NdUcCmp getNdUcCmp() {
        return mNdUcCmp;
    }

    public CommonCmp getCommonCmp() {
        return mCommonCmp;
    }

    public IAuthenticationManager getIAuthenticationManager() {
        return mNdUcCmp.getAuthenticationManager();
    }
}
