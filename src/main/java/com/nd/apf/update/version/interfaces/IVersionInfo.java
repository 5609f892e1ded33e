/*
 * Read-only view of one offered version: its identifiers and description for display, the forced
 * flag, and the download address, checksum and size for both the full package and the patch.
 */
package com.nd.apf.update.version.interfaces;

/**
 * A version that the update server offers: the full package, the patch from the installed version,
 * and whether the update is forced.
 */
public interface IVersionInfo {

    String getVersionCode();

    String getVersionName();

    String getDescription();

    boolean isForceUpdate();

    String getDownloadUrl();

    String getChecksum();

    long getSize();

    String getPatchDownloadUrl();

    String getPatchChecksum();

    long getPatchSize();
}
