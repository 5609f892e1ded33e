package com.nd.smartcan.appfactory.Config;

import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;

/**
 * The components' configuration, by component id.
 */
public interface IConfigManager {

    /** The configuration of an announced component, or null where none is announced by that id. */
    IConfigBean getComponentConfigBean(String componentId);

    /** The configuration of the service that a component offers: its component's, by id. */
    IConfigBean getServiceBean(String componentId);
}
