/*
 * Answers, from one shared instance, the base address that every clock-in request starts with, and
 * whether the app factory reports a production environment.
 */
package com.nd.social3.clockin.sdk;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;

/**
 * The host of the clock-in service, and the app's environment.
 */
public final class ComponentHostManager {

    private static final ComponentHostManager MANAGER = new ComponentHostManager();

    private ComponentHostManager() {
    }

    public static ComponentHostManager getManager() {
        return MANAGER;
    }

    public String getHost() {
        // Every repository request is built by appending a path to this fixed base.
        return "http://clockin.example/v0.1";
    }

    /** Whether the app runs against the production servers. */
    public boolean isEnvProduct() {
        ProtocolConstant.ENV_TYPE env = AppFactory.instance().getEnvironmentType();
        // Both formal environment types count as production; every other type answers false.
        return env == ProtocolConstant.ENV_TYPE.FORMAL || env == ProtocolConstant.ENV_TYPE.FORMAL_B;
    }
}
