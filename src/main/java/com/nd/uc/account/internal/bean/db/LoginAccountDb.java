/*
 * ORMLite row of the login_info table: the user id, access token and mac key of a sign-in, with no
 * setters.
 */
package com.nd.uc.account.internal.bean.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The account signed in on this device, as the account database keeps it: the user and the
 * token of the sign-in.
 */
@DatabaseTable(tableName = "login_info")
public class LoginAccountDb {

    /**
     * This is the id column, so the table keys rows by user id and holds at most one row per user.
     */
    @DatabaseField(columnName = "user_id", id = true)
    private long mUserId;

    @DatabaseField(columnName = "access_token")
    private String mAccessToken;

    @DatabaseField(columnName = "mac_key")
    private String mMacKey;

    /**
     * No-argument constructor for ORMLite to create instances when it reads rows.
     */
    LoginAccountDb() {
    }

    public LoginAccountDb(long userId, String accessToken, String macKey) {
        mUserId = userId;
        mAccessToken = accessToken;
        mMacKey = macKey;
    }

    public long getUserId() {
        return mUserId;
    }

    public String getAccessToken() {
        return mAccessToken;
    }

    public String getMacKey() {
        return mMacKey;
    }
}
