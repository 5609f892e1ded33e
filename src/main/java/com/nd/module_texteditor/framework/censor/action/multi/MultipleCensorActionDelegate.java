/*
 * Configures and performs a sensitive-word check for CensorTextEditor, which calls censor on its
 * background thread and reads the toast settings afterwards on the main thread.
 */
package com.nd.module_texteditor.framework.censor.action.multi;

import com.nd.module_texteditor.framework.censor.result.CensorResult;

/**
 * How an editor's text is checked for sensitive words: the scope whose words apply, and what the
 * editor shows when some are found.
 */
public abstract class MultipleCensorActionDelegate {

    public abstract String getScopeCode();

    /**
     * The toast shows only when this returns true and words were found.
     */
    public abstract boolean isAutoShowErrorToast();

    public abstract String getErrorToastMessage();

    public abstract String getHighlightTag();

    public abstract int getReplaceStrategy();

    /** Checks the text; runs off the main thread. */
    public abstract CensorResult censor(String text) throws Exception;
}
