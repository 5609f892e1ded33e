package com.nd.module_im.plugin.context;

/**
 * The row of a rich text message (text with links and pictures).
 */
public interface IRichItemContext extends ITextItemContext {
}
