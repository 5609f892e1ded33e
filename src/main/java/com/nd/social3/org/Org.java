/*
 * Static entry point that hands out the single OrgManager instance as an IOrgManager.
 */
package com.nd.social3.org;

import com.nd.social3.org.internal.OrgManager;

/**
 * 通讯录服务的入口
 */
public final class Org {

    private Org() {
    }

    public static IOrgManager getIOrgManager() {
        return OrgManager.instance;
    }
}
