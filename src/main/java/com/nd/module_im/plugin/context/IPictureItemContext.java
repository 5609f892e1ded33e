/*
 * Adds the picture view to a chat row's context.
 */
package com.nd.module_im.plugin.context;

import com.nd.module_im.common.widget.MaskShapImageView;

/**
 * The row of a picture message.
 */
public interface IPictureItemContext extends IChatItemContext {
    MaskShapImageView getPictureImageView();
}
