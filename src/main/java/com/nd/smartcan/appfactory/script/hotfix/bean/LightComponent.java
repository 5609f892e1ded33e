/*
 * Immutable record of one light app: its id, type and deployment place are set once in the
 * constructor and only read afterward, as LightComponentList does when it matches a page's
 * component id and type.
 */
package com.nd.smartcan.appfactory.script.hotfix.bean;

/**
 * A light (script) app: its id, its type (React apps are {@code LightAppFactory.TYPE_REACT}) and
 * where its files are deployed.
 */
public class LightComponent {

    /** Where the app's files are: in the assets, in the app's data folder, or online only. */
    public enum Location {
        ASSET, DATA, ONLINE
    }

    private final String id;
    private final int type;
    private final Location location;

    public LightComponent(String id, int type, Location location) {
        this.id = id;
        this.type = type;
        this.location = location;
    }

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public Location getLocation() {
        return location;
    }
}
