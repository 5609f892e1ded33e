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
        CurrentUser currentUser = UCManager.getInstance().getCurrentUser();
        if (currentUser == null) {
            return null;
        }
        final long uid = currentUser.getUser().getUid();
        return new ICurrentUser() {
            @Override
            public CurrentUserInfo getCurrentUserInfo() throws NdUcSdkException {
                List<User> users = mOrgManager.getUserInfos(Collections.singletonList(uid), null);
                if (users.isEmpty() || users.get(0).getOrgId() <= 0) {
                    throw new NdUcSdkException("user " + uid + " is in no org");
                }
                return (CurrentUserInfo) users.get(0);
            }
        };
    }
}
