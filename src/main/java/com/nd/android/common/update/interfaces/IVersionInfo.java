/*
 * Describes an offered version: its code as text, the forced flag, and the download addresses of
 * the full package and the patch.
 */
package com.nd.android.common.update.interfaces;

import java.io.Serializable;

/**
 * A version the server offers; it travels to the update screen in an intent.
 */
public interface IVersionInfo extends Serializable {
    String getVersionCode();

    boolean isForceUpdate();

    String getDownloadUrl();

    String getPatchDownloadUrl();
}
