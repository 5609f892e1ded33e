/*
 * Keeps its own list of the light apps it is given and finds the one a page refers to by type and
 * component id.
 */
package com.nd.smartcan.appfactory.script.hotfix.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The light apps that the app holds.
 */
public class LightComponentList {

    private final List<LightComponent> items;

    public LightComponentList(List<LightComponent> items) {
        // Because the list is copied, later changes to the caller's list do not reach lookups.
        this.items = new ArrayList<LightComponent>(items);
    }

    /**
     * The app of this type that a page's component id names: the id itself, or namespace + "." +
     * the app's name (the configs name apps by name), else null.
     */
    public LightComponent getItem(String componentId, int type) {
        if (componentId == null) {
            return null;
        }
        // The first match in list order wins; for example, id "ns.demo" matches an item "demo" of
        // the same type.
        for (LightComponent item : items) {
            if (item.getType() == type
                    && (componentId.equals(item.getId()) || componentId.endsWith("." + item.getId()))) {
                return item;
            }
        }
        return null;
    }
}
