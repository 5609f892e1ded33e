/*
 * Adds the layout that holds a video row's content.
 */
package com.nd.module_im.plugin.context;

import android.widget.RelativeLayout;

/**
 * The row of a video message.
 */
public interface IVideoItemContext extends IChatItemContext {
    RelativeLayout getVideoContentView();
}
