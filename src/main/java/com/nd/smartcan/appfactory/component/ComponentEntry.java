/*
 * Immutable record of one announced component that also serves as its IConfigBean. getId joins the
 * namespace and the name, and the property readers look values up in the properties map, which may
 * be null.
 */
package com.nd.smartcan.appfactory.component;

import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;

import java.util.Map;

/**
 * One component of G_app_announce: its namespace and name, which joined with a dot make its id,
 * the Android class that implements it, its type, and the properties that the config gives it.
 */
public class ComponentEntry implements IConfigBean {

    private final String namespace;
    private final String name;
    private final String className;
    private final String type;
    private final Map<String, Object> properties;

    public ComponentEntry(String namespace, String name, String className, String type, Map<String, Object> properties) {
        this.namespace = namespace;
        this.name = name;
        this.className = className;
        this.type = type;
        this.properties = properties;
    }

    public String getId() {
        // For namespace "com.nd.social" and name "im" this gives "com.nd.social.im"; the id is
        // built anew on each call.
        return namespace + "." + name;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getName() {
        return name;
    }

    public String getClassName() {
        return className;
    }

    public String getType() {
        return type;
    }

    public Map<String, Object> getProperties() {
        return properties;
    }

    @Override
    public String getProperty(String key, String defaultValue) {
        Object value = properties == null ? null : properties.get(key);
        // Non-string values become text through String.valueOf; a null map, a missing key or a
        // null value gives the default.
        return value == null ? defaultValue : String.valueOf(value);
    }

    @Override
    public boolean getPropertyBool(String key, boolean defaultValue) {
        String value = getProperty(key, null);
        // These are the same rules as in ComponentBase: an empty or missing value gives the
        // default, and otherwise only "true", ignoring case, is true.
        return value == null || value.isEmpty() ? defaultValue : Boolean.parseBoolean(value);
    }
}
