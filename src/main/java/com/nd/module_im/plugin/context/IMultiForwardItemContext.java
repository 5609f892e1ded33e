/*
 * Adds the title and summary views of a row of forwarded messages.
 */
package com.nd.module_im.plugin.context;

import android.widget.TextView;

/**
 * The row of several messages forwarded together: a title and a summary.
 */
public interface IMultiForwardItemContext extends IChatItemContext {
    TextView getTitleView();

    TextView getContentView();
}
