/*
 * Enum singleton holding the one OrgCmp, built when the enum is first loaded.
 */
package com.nd.social3.org.internal.di;

/**
 * 通讯录模块依赖的入口
 */
public enum OrgDagger {
    instance;

    private final OrgCmp mOrgCmp = DaggerOrgCmp.create();

    public OrgCmp getOrgCmp() {
        return mOrgCmp;
    }
}
