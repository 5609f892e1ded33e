/*
 * Subclass of the shared user bean whose current-user id is simply the user's uid, so
 * OrgAuthenticationManager can return an org user as the signed-in user's info.
 */
package com.nd.uc.account.internal.org;

import com.nd.uc.account.bean.CurrentUserInfo;
import com.nd.uc.account.internal.bean.entity.UserInternal;

/**
 * A user as the org service writes it; for the signed-in user it is also the current user's info.
 */
public class OrgUserInternal extends UserInternal implements CurrentUserInfo {

    @Override
    public long getCurrentUserId() {
        return getUid();
    }
}
