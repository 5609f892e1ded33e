/*
 * Receives an update's result: the local path of the package to install, or a fail type with a
 * message.
 */
package com.nd.apf.update.builder;

import com.nd.apf.update.Constant;

/**
 * What the caller of an update is told: the package to install, or why there is none.
 */
public interface ICommand {

    void onSuccess(String localFilePath);

    void onFailed(Constant.COMMAND_FAIL_TYPE type, String message);
}
