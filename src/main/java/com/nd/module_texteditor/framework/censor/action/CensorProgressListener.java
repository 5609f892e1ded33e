/*
 * Hears a censor check start, then either its result or its failure.
 */
package com.nd.module_texteditor.framework.censor.action;

import com.nd.module_texteditor.framework.censor.result.CensorResult;

public interface CensorProgressListener {
    void onCensorStart();

    void onCensorResult(CensorResult result);

    void onCensorFailure(Throwable e);
}
