/*
 * Callbacks for opening, closing or downloading a resource, with a pre-action check that can veto
 * it, plus player full-screen changes.
 */
package com.nd.hy.android.platform.course.view.expand.listener;

import com.nd.hy.android.platform.course.view.model.PlatformResource;

public interface OnResourceListener {
    enum Action {
        OPEN, CLOSE, DOWNLOAD
    }

    boolean onBeforeResourceAction(Action action, PlatformResource platformResource);

    void onResourceAction(Action action, PlatformResource platformResource);

    void onPlayerScreenSizeChanged(boolean isFullScreen);
}
