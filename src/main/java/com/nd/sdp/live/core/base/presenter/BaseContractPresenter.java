/*
 * destroy is called when the screen closes.
 */
package com.nd.sdp.live.core.base.presenter;

/**
 * A presenter of the live screens; destroy lets go of what it runs when its screen closes.
 */
public interface BaseContractPresenter {
    void destroy();
}
