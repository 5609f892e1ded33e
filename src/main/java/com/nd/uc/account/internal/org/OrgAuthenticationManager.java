/*
 * Tracks the signed-in user and the token behind it. saveCurrentUser copies the sign-in service's
 * current user into the login_info table, replacing any earlier row. initCurrentUser reads that
 * row back when the SDK starts. Both go through setCurrentUser, which rebuilds mCurrentUser and
 * tells every token listener, with null after a sign-out. getOrgUser and getPersonUser instead ask
 * the sign-in service each time, and their user info comes from the IOrgManager given to the
 * constructor.
 */
package com.nd.uc.account.internal.org;

import android.os.SystemClock;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.uc.account.NdUcSdkException;
import com.nd.uc.account.bean.CurrentUserInfo;
import com.nd.uc.account.bean.User;
import com.nd.uc.account.interfaces.IAuthenticationManager;
import com.nd.uc.account.interfaces.ICurrentUser;
import com.nd.uc.account.interfaces.IOrgManager;
import com.nd.uc.account.interfaces.ITokenAdapter;
import com.nd.uc.account.internal.CurrentUser;
import com.nd.uc.account.internal.bean.db.LoginAccountDb;
import com.nd.uc.account.internal.bean.entity.MacTokenInternal;
import com.nd.uc.account.internal.di.NdUcDagger;

import java.sql.SQLException;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The signed-in user of the sign-in service, whose org info the org service holds. The sign-in is
 * kept in the account database (login_info): saved at each sign-in and sign-out, taken up again
 * when the SDK starts; its token's listeners hear each change.
 */
public class OrgAuthenticationManager implements IAuthenticationManager, ITokenAdapter {

    private final IOrgManager mOrgManager;
    /**
     * CopyOnWriteArrayList lets listeners be added while setCurrentUser is iterating, with no lock
     * and no ConcurrentModificationException. A listener added twice is told twice.
     */
    private final List<OnTokenInfoChangedListener> mListeners = new CopyOnWriteArrayList<>();
    /**
     * volatile, so a user set on one thread is seen by getCurrentUser on another.
     */
    private volatile CurrentUser mCurrentUser;

    public OrgAuthenticationManager(IOrgManager orgManager) {
        mOrgManager = orgManager;
    }

    @Override
    public ICurrentUser getOrgUser() {
        // A new SignedInUser is built on each call from the sign-in service, not from
        // mCurrentUser, so this can differ from getCurrentUser until saveCurrentUser has run.
        return signedIn(true);
    }

    @Override
    public ICurrentUser getPersonUser() {
        return signedIn(false);
    }

    @Override
    public ICurrentUser getCurrentUser() {
        return mCurrentUser;
    }

    public ITokenAdapter getTokenAdapter() {
        return this;
    }

    @Override
    public void addOnTokenInfoChangedListener(OnTokenInfoChangedListener listener) {
        mListeners.add(listener);
    }

    /** Takes up the sign-in that the account database holds, if any. */
    public void initCurrentUser() {
        List<LoginAccountDb> saved = logins().queryForAll();
        // Only the first row counts. saveCurrentUser keeps at most one row, and an empty table
        // means signed out.
        setCurrentUser(saved.isEmpty() ? null : saved.get(0));
    }

    /** Keeps the sign-in service's signed-in user (none after signing out) as the sign-in. */
    public void saveCurrentUser() {
        RuntimeExceptionDao<LoginAccountDb, Long> logins = logins();
        // Every old row is cleared first, so the table never holds more than the latest sign-in.
        logins.delete(logins.queryForAll());
        com.nd.smartcan.accountclient.CurrentUser signedIn = UCManager.getInstance().getCurrentUser();
        LoginAccountDb login = null;
        if (signedIn != null) {
            // The row keeps the uid, access token and MAC key, which is enough to rebuild the
            // token in setCurrentUser.
            login = new LoginAccountDb(signedIn.getUser().getUid(), signedIn.getMacToken().getAccessToken(),
                    signedIn.getMacToken().getMacKey());
            logins.create(login);
        }
        setCurrentUser(login);
    }

    private void setCurrentUser(LoginAccountDb login) {
        SignedInUser user = null;
        if (login != null) {
            user = new SignedInUser(login.getUserId(), false);
            // The token's service time is the device's current wall-clock time and the login time
            // is elapsedRealtime. Both are taken when the row is taken up, not when the user
            // signed in.
            user.setMacToken(new MacTokenInternal(login.getAccessToken(), login.getMacKey(), System.currentTimeMillis()));
            user.setClientLoginTime(SystemClock.elapsedRealtime());
        }
        mCurrentUser = user;
        // Listeners run on the caller's thread after mCurrentUser is set, so they already see the
        // new user.
        for (OnTokenInfoChangedListener listener : mListeners) {
            listener.onTokenInfoChanged(user == null ? null : user.getMacToken());
        }
    }

    @SuppressWarnings("unchecked")
    private static RuntimeExceptionDao<LoginAccountDb, Long> logins() {
        try {
            // The DAO comes from NdUcDagger's database, so NdUcDagger.createCmp must have run. A
            // SQLException becomes an unchecked IllegalStateException.
            return NdUcDagger.instance.getNdUcCmp().getDatabase().createDao(LoginAccountDb.class);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The signed-in user; as an org user, its info is refused where the user is in no org. */
    private ICurrentUser signedIn(boolean inOrg) {
        com.nd.smartcan.accountclient.CurrentUser currentUser = UCManager.getInstance().getCurrentUser();
        // Returns null when the sign-in service has no current user.
        return currentUser == null ? null : new SignedInUser(currentUser.getUser().getUid(), inOrg);
    }

    private class SignedInUser extends CurrentUser {

        private final boolean mInOrg;

        SignedInUser(long uid, boolean inOrg) {
            super(uid);
            mInOrg = inOrg;
        }

        @Override
        public CurrentUserInfo getCurrentUserInfo() throws NdUcSdkException {
            return getCurrentUserInfo(null);
        }

        @Override
        public CurrentUserInfo getCurrentUserInfo(Map<String, Object> otherParams) throws NdUcSdkException {
            // A single-id lookup. With OrgManager, an unknown user gives an empty list rather than
            // an exception.
            List<User> users = mOrgManager.getUserInfos(Collections.singletonList(mId), otherParams);
            if (users.isEmpty()) {
                throw new NdUcSdkException("no user " + mId);
            }
            // An org id of 0 or below counts as no org, and this check runs only for users got
            // through getOrgUser.
            if (mInOrg && users.get(0).getOrgId() <= 0) {
                throw new NdUcSdkException("user " + mId + " is in no org");
            }
            // The cast holds when the manager returns OrgUserInternal, as OrgManager does.
            return (CurrentUserInfo) users.get(0);
        }
    }
}
