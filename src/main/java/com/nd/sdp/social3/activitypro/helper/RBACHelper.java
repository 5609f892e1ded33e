/*
 * Answers whether the current user holds a right, given by code, in a business context. When the
 * RBAC component is not loaded, every check passes. Otherwise the question is sent as a
 * synchronous app event, and the right is held if any listener answers yes.
 */
package com.nd.sdp.social3.activitypro.helper;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * Role-based rights of the activity screens. Without the RBAC component in the app every right is
 * given; with it, the component answers the event "social_rbac_has_permission".
 */
public final class RBACHelper {

    private static final String RBAC_COMPONENT = "com.nd.sdp.component.rbaccmp";

    private RBACHelper() {
    }

    public static boolean hasRbac(String bizContextId, String code) {
        // An app built without the component grants everything, so screens that gate actions on
        // these checks still work there.
        if (AppFactory.instance().getLazyComponentBase(RBAC_COMPONENT) == null) {
            return true;
        }
        MapScriptable<String, Object> param = new MapScriptable<>();
        param.put("bizContextId", bizContextId);
        param.put("code", code);
        // Several listeners may answer one event; one clear yes is enough, and an empty answer
        // list falls through to false.
        for (MapScriptable answer : AppFactory.instance().getIApfEvent().triggerEventSync(
                AppFactory.instance().getApplicationContext(), "social_rbac_has_permission", param)) {
            // Only a real Boolean true counts: a missing "result", null, false or the string
            // "true" all leave the check unanswered.
            if (Boolean.TRUE.equals(answer.get("result"))) {
                return true;
            }
        }
        return false;
    }
}
