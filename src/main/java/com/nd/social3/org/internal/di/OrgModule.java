/*
 * Dagger module that supplies the current user's virtual organization id.
 */
package com.nd.social3.org.internal.di;

import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;

import dagger.Module;
import dagger.Provides;

@Module
public class OrgModule {

    /**
     * 当前用户的虚拟组织id，取自其组织扩展信息 vorg_id，没有时为 0
     */
    @Provides
    Long getVOrgId() {
        CurrentUser currentUser = UCManager.getInstance().getCurrentUser();
        Object vOrgId = currentUser == null ? null : currentUser.getUser().getOrgExInfo().get("vorg_id");
        // String.valueOf treats numbers and text alike, so 42 or "42" both give 42; text that is
        // not a whole number makes Long.valueOf throw.
        return vOrgId == null ? 0L : Long.valueOf(String.valueOf(vOrgId));
    }
}
