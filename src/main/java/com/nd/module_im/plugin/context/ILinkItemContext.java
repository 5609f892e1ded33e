/*
 * Adds the link picture view to a chat row's context.
 */
package com.nd.module_im.plugin.context;

import com.nd.module_im.common.widget.MaskShapImageView;

/**
 * The row of a link message, shown with the link's picture.
 */
public interface ILinkItemContext extends IChatItemContext {
    MaskShapImageView getLinkImageView();
}
