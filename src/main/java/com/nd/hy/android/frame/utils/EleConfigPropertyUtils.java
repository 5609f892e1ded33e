/*
 * Looks server hosts up in the container's per-component configuration, asking AppFactory's config
 * manager afresh on every call, with nothing cached.
 */
package com.nd.hy.android.frame.utils;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;

/**
 * Server hosts that the components' configuration sets.
 */
public final class EleConfigPropertyUtils {

    private EleConfigPropertyUtils() {
    }

    /**
     * The host that the component's property {@code hostKey} names for the service channel, or
     * null where the component is not announced or sets none.
     */
    public static String getServerHost(String componentId, String channelName, String hostKey) {
        IConfigBean bean = AppFactory.instance().getConfigManager().getComponentConfigBean(componentId);
        // The null default passed to getProperty is what makes an unset key come back as null.
        return bean == null ? null : bean.getProperty(hostKey, null);
    }
}
