/*
 * Hands out the activity SDK's services from one eagerly created, process-wide instance. Each
 * getter returns that service's own shared instance, so every caller works with the same DAO.
 */
package com.nd.sdf.activity;

import com.nd.sdp.entiprise.activity.sdk.activity.dao.ActActivityDao;

/**
 * The services of the activity SDK, which the activity service's DAOs serve.
 */
public final class ActivitySdkFactory {

    private static final ActivitySdkFactory INSTANCE = new ActivitySdkFactory();

    private ActivitySdkFactory() {
    }

    public static ActivitySdkFactory getInstance() {
        return INSTANCE;
    }

    /** The activities: lists, detail and changes. */
    public ActActivityDao getActActivityService() {
        return ActActivityDao.getInstance();
    }
}
