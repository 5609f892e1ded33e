/*
 * Holds the SDK's two managers as process-wide singletons built when the class loads. The getters
 * always return those same instances.
 */
package com.nd.uc.account;

import com.nd.uc.account.interfaces.IAuthenticationManager;
import com.nd.uc.account.interfaces.IOrgManager;
import com.nd.uc.account.internal.org.OrgAuthenticationManager;
import com.nd.uc.account.internal.org.OrgManager;

/**
 * The UC SDK's entry: its managers.
 */
public final class NdUc {

    private static final IOrgManager ORG_MANAGER = new OrgManager();
    /**
     * This must stay below ORG_MANAGER: static fields initialise in order, and this manager is
     * handed that org manager.
     */
    private static final IAuthenticationManager AUTHENTICATION_MANAGER = new OrgAuthenticationManager(ORG_MANAGER);

    private NdUc() {
    }

    public static IOrgManager getIOrgManager() {
        return ORG_MANAGER;
    }

    public static IAuthenticationManager getIAuthenticationManager() {
        return AUTHENTICATION_MANAGER;
    }
}
