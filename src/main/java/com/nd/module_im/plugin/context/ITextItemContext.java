/*
 * Adds the message text view and a setter for the content colour.
 */
package com.nd.module_im.plugin.context;

import android.widget.TextView;

/**
 * The row of a text message.
 */
public interface ITextItemContext extends IChatItemContext {
    TextView getMessageTextView();

    void setContentColor(int color);
}
