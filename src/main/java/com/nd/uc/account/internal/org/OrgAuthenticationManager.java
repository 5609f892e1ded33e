package com.nd.uc.account.internal.org;

import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.uc.account.NdUcSdkException;
import com.nd.uc.account.bean.CurrentUserInfo;
import com.nd.uc.account.bean.User;
import com.nd.uc.account.interfaces.IAuthenticationManager;
import com.nd.uc.account.interfaces.ICurrentUser;
import com.nd.uc.account.interfaces.IOrgManager;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The signed-in user of the sign-in service, whose org info the org service holds.
 */
public class OrgAuthenticationManager implements IAuthenticationManager {

    private final IOrgManager mOrgManager;

    public OrgAuthenticationManager(IOrgManager orgManager) {
        mOrgManager = orgManager;
    }

    @Override
    public ICurrentUser getOrgUser() {
        return signedIn(true);
    }

    @Override
    public ICurrentUser getPersonUser() {
        return signedIn(false);
    }

    /** The signed-in user; as an org user, its info is refused where the user is in no org. */
    private ICurrentUser signedIn(final boolean inOrg) {
        CurrentUser currentUser = UCManager.getInstance().getCurrentUser();
        if (currentUser == null) {
            return null;
        }
        final long uid = currentUser.getUser().getUid();
        return new ICurrentUser() {
            @Override
            public long getCurrentUserId() {
                return uid;
            }

            @Override
            public CurrentUserInfo getCurrentUserInfo() throws NdUcSdkException {
                return getCurrentUserInfo(null);
            }

            @Override
            public CurrentUserInfo getCurrentUserInfo(Map<String, Object> otherParams) throws NdUcSdkException {
                List<User> users = mOrgManager.getUserInfos(Collections.singletonList(uid), otherParams);
                if (users.isEmpty()) {
                    throw new NdUcSdkException("no user " + uid);
                }
                if (inOrg && users.get(0).getOrgId() <= 0) {
                    throw new NdUcSdkException("user " + uid + " is in no org");
                }
                return (CurrentUserInfo) users.get(0);
            }
        };
    }
}
