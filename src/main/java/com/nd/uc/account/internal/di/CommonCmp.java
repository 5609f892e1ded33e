/*
 * Holds the one HttpSecurityHelper that NdUcDagger.createCmp creates. The constructor is
 * package-private, so only code in this package builds it.
 */
package com.nd.uc.account.internal.di;

import com.nd.uc.account.internal.HttpSecurityHelper;

/**
 * The SDK's parts that every request uses.
 */
public class CommonCmp {

    private final HttpSecurityHelper mHttpSecurityHelper;

    CommonCmp(HttpSecurityHelper httpSecurityHelper) {
        mHttpSecurityHelper = httpSecurityHelper;
    }

    public HttpSecurityHelper getHttpSecurityHelper() {
        return mHttpSecurityHelper;
    }
}
