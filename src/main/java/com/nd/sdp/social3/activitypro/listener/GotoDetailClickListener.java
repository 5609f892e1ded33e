/*
 * Callback from a list row that asks for an activity's detail to be opened at a given part.
 */
package com.nd.sdp.social3.activitypro.listener;

/**
 * Opens the detail of an object (an activity) that a row names, with the part to show ("comment").
 */
public interface GotoDetailClickListener {

    void gotoDetail(String objectId, String tab);
}
