/*
 * Plain data holder for one offered version. IVersionInfo exposes the version code, the force flag
 * and both download addresses; the name, description, checksums and size are read straight from
 * the public fields. Every value except force_update is a string, so the version code and size are
 * kept as text.
 */
package com.nd.smartcan.frame.update;

import com.nd.android.common.update.interfaces.IVersionInfo;

/**
 * A version that the update server offers: its name and description, its full package and patch
 * with their checksums, and whether the update is forced. Both updaters read it.
 */
public class VersionInfo implements IVersionInfo {
    public String version_name;
    public String version_describe;
    public String version_code;
    public String download_url;
    public String patch_download_url;
    public String checksum;
    public String patch_checksum;
    public String size;
    public boolean force_update;

    @Override
    public String getVersionCode() {
        return version_code;
    }

    @Override
    public boolean isForceUpdate() {
        return force_update;
    }

    @Override
    public String getDownloadUrl() {
        return download_url;
    }

    @Override
    public String getPatchDownloadUrl() {
        return patch_download_url;
    }
}
