package com.nd.sdp.android.gaming.base;

import android.support.annotation.UiThread;

/**
 * A presenter is bound to one view at a time; attachView and detachView are expected on the UI
 * thread.
 */
public interface Presenter<V extends BaseView> {
    /**
     * Set or attach the view to this presenter
     */
    @UiThread
    void attachView(V view);

    /**
     * Will be called if the view has been destroyed. Typically this method will be invoked from
     * <code>Activity.onDestroy()</code> or <code>Fragment.onDestroy()</code>.
     */
    @UiThread
    void detachView();
}
