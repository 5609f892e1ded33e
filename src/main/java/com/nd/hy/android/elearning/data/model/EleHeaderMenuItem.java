/*
 * Immutable value of an icon resource id, a label and an int type, all fixed in the constructor.
 * What each type value means is decided by the code that builds and reads these items.
 */
package com.nd.hy.android.elearning.data.model;

/**
 * An entry of a header menu or share panel: its icon, its label and what it does (its type).
 */
public class EleHeaderMenuItem {

    private final int imgResId;
    private final String itemName;
    private final int type;

    public EleHeaderMenuItem(int imgResId, String itemName, int type) {
        this.imgResId = imgResId;
        this.itemName = itemName;
        this.type = type;
    }

    public int getImgResId() {
        return imgResId;
    }

    public String getItemName() {
        return itemName;
    }

    public int getType() {
        return type;
    }
}
