/*
 * Holds the activity screens' process-wide state in one eager singleton. The component's settings
 * are read fresh from AppFactory on each call, and the user's node from the signed-in account.
 * MainListActivity fills the located areas and AreaPresenter fills their ids, so the ids never
 * outlive the areas they were found for.
 */
package com.nd.sdf.activityui;

import com.nd.sdp.entiprise.activity.sdk.lbs.model.Area;
import com.nd.smartcan.accountclient.core.OrgNode;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

/**
 * What the activity screens know of the app and the user for the process: the activity
 * component's settings, where the user is (areas, once located), and where the user belongs
 * (organisation node).
 */
public final class ActActivityInstance {

    private static final ActActivityInstance INSTANCE = new ActActivityInstance();
    private static final String COMPONENT = "com.nd.social.activitypro";

    private Area[] mLocationAreas;
    private ArrayList<Long> mLocationAreaIds;

    private ActActivityInstance() {
    }

    public static ActActivityInstance instance() {
        return INSTANCE;
    }

    /** The activity component's properties (such as "com.amap.api.v2.apikey"), empty where it has none. */
    public Map<String, Object> getComponentDataMap() {
        ComponentBase component = AppFactory.instance().getComponent(COMPONENT);
        // A missing component gives an empty, immutable map, so callers need no null check but
        // must not put entries into it.
        return component == null ? Collections.<String, Object>emptyMap() : component.getComponentEntry().getProperties();
    }

    /** The areas of where the user is, from the country down, once located (else null). */
    public Area[] getLocationAreas() {
        return mLocationAreas;
    }

    /** Keeps where the user is; the ids of the areas are then to be found again. */
    public void setLocationAreas(Area[] areas) {
        mLocationAreas = areas;
        // Dropping the old ids here means a null from getLocationAreaIds signals that the current
        // areas still need their lookup.
        mLocationAreaIds = null;
    }

    /** The ids of those areas, once found (else null). */
    public ArrayList<Long> getLocationAreaIds() {
        return mLocationAreaIds;
    }

    public void setLocationAreaIds(ArrayList<Long> areaIds) {
        mLocationAreaIds = areaIds;
    }

    /** The id of the signed-in user's organisation node, or null where the user has none. */
    public ArrayList<Long> getMyNodeIds() {
        try {
            User user = ActUICfg.getUser();
            OrgNode node = user == null ? null : user.getOrgNode();
            // The single node id is wrapped in a mutable list, so node 42 gives [42]. A guest, or
            // a user without a node, gives null.
            return node == null ? null : new ArrayList<>(Collections.singletonList(node.getNodeId()));
        } catch (DaoException e) {
            // A failure reading the user's node is treated the same as having none.
            return null;
        }
    }
}
