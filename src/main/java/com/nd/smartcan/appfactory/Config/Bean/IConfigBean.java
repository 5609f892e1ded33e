/*
 * Read access to a component's configured properties, each with a caller-supplied default.
 */
package com.nd.smartcan.appfactory.Config.Bean;

/**
 * One component's configuration: its properties.
 */
public interface IConfigBean {

    String getProperty(String key, String defaultValue);

    boolean getPropertyBool(String key, boolean defaultValue);
}
