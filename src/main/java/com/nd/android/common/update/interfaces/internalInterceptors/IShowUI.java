/*
 * Starts the given activity class for a version and passes the repeated-check flag along.
 */
package com.nd.android.common.update.interfaces.internalInterceptors;

import android.content.Context;

import com.nd.android.common.update.interfaces.IVersionInfo;

/**
 * Opens the update screen for a version.
 */
public interface IShowUI {
    void startUIActivity(Context context, Class uiActivity, IVersionInfo versionInfo, boolean isMultiCheck);
}
