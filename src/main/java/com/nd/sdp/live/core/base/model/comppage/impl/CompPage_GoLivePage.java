/*
 * Builds the cmp address of a broadcast's play page from its bid.
 */
package com.nd.sdp.live.core.base.model.comppage.impl;

import com.nd.sdp.live.SmartLiveComponent;

/**
 * The page address of a broadcast's play page.
 */
public final class CompPage_GoLivePage {

    private CompPage_GoLivePage() {
    }

    public static String getFullCmp(String bid) {
        return "cmp://" + SmartLiveComponent.COMPONENT_ID + "/" + SmartLiveComponent.PAGE_PLAY + "?bid=" + bid;
    }
}
