/*
 * Builds the account part of the SDK. Constructing it opens the account database at once. The
 * authentication manager is not stored here but fetched from NdUc on each call.
 */
package com.nd.uc.account.internal.di;

import com.nd.uc.account.NdUc;
import com.nd.uc.account.internal.bean.entity.ConfigurationParams;
import com.nd.uc.account.internal.database.Database;
import com.nd.uc.account.internal.database.base.DatabaseConfig;
import com.nd.uc.account.internal.org.OrgAuthenticationManager;

/**
 * The sign-in's parts: the account database (UcAccount.db in the app's folder) and the manager
 * of the current user.
 */
public class NdUcCmp {

    private static final String DATABASE_NAME = "UcAccount.db";
    private static final int DATABASE_VERSION = 5;

    private final Database mDatabase = new Database();

    NdUcCmp(ConfigurationParams params) {
        // Connecting in the constructor means the database is open as soon as NdUcDagger.createCmp
        // returns. The null folder leaves the location to Database.
        mDatabase.connect(params.getContext(), new DatabaseConfig(DATABASE_NAME, DATABASE_VERSION, null));
    }

    public Database getDatabase() {
        return mDatabase;
    }

    /**
     * The manager is fetched from NdUc on each call and cast. This throws ClassCastException
     * unless NdUc's manager is an OrgAuthenticationManager.
     */
    public OrgAuthenticationManager getAuthenticationManager() {
        return (OrgAuthenticationManager) NdUc.getIAuthenticationManager();
    }
}
