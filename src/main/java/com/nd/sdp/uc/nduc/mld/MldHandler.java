package com.nd.sdp.uc.nduc.mld;

import com.nd.sdp.uc.nduc.view.base.NdUcBaseMvvmActivity;

/**
 * What a view model asks its screen to do; the screen runs it on the main thread while it is
 * shown.
 */
public abstract class MldHandler {

    protected abstract void execute(NdUcBaseMvvmActivity activity);
}
