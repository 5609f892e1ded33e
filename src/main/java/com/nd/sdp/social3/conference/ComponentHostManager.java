/*
 * A single instance, created eagerly and reached through getManager. It returns fixed base
 * addresses for the activity service and reports the app's environment from AppFactory.
 */
package com.nd.sdp.social3.conference;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;

/**
 * The hosts of the activity (conference) service: its API, and the web pages of activities.
 */
public final class ComponentHostManager {

    private static final ComponentHostManager MANAGER = new ComponentHostManager();

    private ComponentHostManager() {
    }

    public static ComponentHostManager getManager() {
        return MANAGER;
    }

    /** The service's API, which the paths of ActURI follow. */
    public String getHost() {
        return "http://activity2.example/v0.1";
    }

    /** The web pages of activities. */
    public String getResourceUri() {
        return "http://activity2-web.example/";
    }

    /** Whether the app runs against the production servers. */
    public boolean isEnvProduct() {
        ProtocolConstant.ENV_TYPE env = AppFactory.instance().getEnvironmentType();
        // Both FORMAL and FORMAL_B count as production; every other environment type returns
        // false.
        return env == ProtocolConstant.ENV_TYPE.FORMAL || env == ProtocolConstant.ENV_TYPE.FORMAL_B;
    }
}
