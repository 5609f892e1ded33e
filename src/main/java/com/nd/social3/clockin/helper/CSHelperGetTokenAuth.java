/*
 * Supplies CS upload tokens by asking the clock-in repository, with the business context id that
 * the caller's getter names at the time of each request. Each instance holds only its getter.
 */
package com.nd.social3.clockin.helper;

import com.nd.social3.clockin.sdk.repository.RepositoryManager;
import com.nd.social3.cshelper.CSHelper;

/**
 * Gets CS upload tokens from the clock-in service, in the business context that the getter names.
 */
public final class CSHelperGetTokenAuth implements CSHelper.IGetTokenAuth {

    /** Names the business context of the upload. */
    public interface IBizContextIdGetter {
        String getBizContextId();
    }

    /**
     * Asked on every getToken call rather than read once, so a context id that changes after
     * creation is still used.
     */
    private final IBizContextIdGetter mGetter;

    private CSHelperGetTokenAuth(IBizContextIdGetter getter) {
        mGetter = getter;
    }

    /**
     * A new instance is made on every call, each bound to its own getter.
     */
    public static CSHelperGetTokenAuth getInstance(IBizContextIdGetter getter) {
        return new CSHelperGetTokenAuth(getter);
    }

    @Override
    public String getToken(String serviceName) throws Exception {
        // A DaoException from the repository passes up unchanged, since getToken may throw any
        // Exception.
        return RepositoryManager.getRepository().getClockInRepository().getCsToken(mGetter.getBizContextId(), serviceName);
    }
}
