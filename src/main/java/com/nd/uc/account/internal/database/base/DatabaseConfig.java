/*
 * Immutable settings for one SDK database. NdUcCmp hands them to Database.connect when it opens
 * the account database.
 */
package com.nd.uc.account.internal.database.base;

/**
 * Where a database of the SDK lives: its name, version and folder (null: the app's own).
 */
public class DatabaseConfig {

    private final String mDatabaseName;
    /**
     * This is the schema version number given to the database on connect. NdUcCmp passes 5.
     */
    private final int mDatabaseVersion;
    private final String mDatabaseFolder;

    public DatabaseConfig(String databaseName, int databaseVersion, String databaseFolder) {
        mDatabaseName = databaseName;
        mDatabaseVersion = databaseVersion;
        mDatabaseFolder = databaseFolder;
    }

    public String getDatabaseName() {
        return mDatabaseName;
    }

    public int getDatabaseVersion() {
        return mDatabaseVersion;
    }

    public String getDatabaseFolder() {
        return mDatabaseFolder;
    }
}
