/*
 * Contract for one skinnable view attribute, known by its attribute name.
 */
package com.nd.android.skin.attr;

/**
 * Applies one view attribute (its name, such as "textColor") from the current skin.
 */
public interface SkinAttr {
    String getAttrName();
}
