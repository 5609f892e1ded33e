/*
 * Holds one entry of a choice list as a fixed label and value plus a list of child entries, so
 * entries nest into a tree; being Serializable lets a whole list travel in a Bundle.
 */
package com.nd.hy.android.elearning.view.train.levelchoice;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A choice of a (possibly nested) choice list: its label, its value and the choices under it.
 */
public class ItemInfo implements Serializable {

    private final String label;
    private final String value;
    /**
     * Handed out as is by getChildItems, so callers add children to this list directly; an empty
     * list marks a leaf.
     */
    private final ArrayList<ItemInfo> childItems = new ArrayList<>();

    public ItemInfo(String label, String value) {
        this.label = label;
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }

    public ArrayList<ItemInfo> getChildItems() {
        return childItems;
    }
}
