package com.nd.android.smartcan.vorg;

import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * Stand-in for the sign-in (UC) SDK's VORGManager: the virtual organisation of the signed-in user,
 * as the user's org details give it ("vorg_id", "vorg_name", from the user's UC record).
 */
public final class VORGManager {

    private static final VORGManager INSTANCE = new VORGManager();

    private VORGManager() {
    }

    public static VORGManager getInstance() {
        return INSTANCE;
    }

    /** The virtual organisation's id, 0 where the user has none. */
    public long getVOrganizationId() throws DaoException {
        Object id = orgValue("vorg_id");
        return id == null ? 0 : Long.parseLong(id.toString());
    }

    /** The virtual organisation's name, empty where the user has none. */
    public String getVORGName() throws DaoException {
        Object name = orgValue("vorg_name");
        return name == null ? "" : name.toString();
    }

    private static Object orgValue(String key) {
        CurrentUser user = UCManager.getInstance().getCurrentUser();
        return user == null ? null : user.getUser().getOrgExInfo().get(key);
    }
}
