/*
 * Holds only the view-type id of template A; the private constructor keeps it from being
 * instantiated.
 */
package com.nd.sdp.android.view.template.view;

/**
 * The view of template A: a card with cover, title, tags, progress, status and an action.
 */
public final class TempAViewBuilder {

    public static final int VIEW_TYPE_TEMP_A = 1;

    private TempAViewBuilder() {
    }
}
