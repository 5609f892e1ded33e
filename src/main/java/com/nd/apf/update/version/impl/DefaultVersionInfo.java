/*
 * Reads version fields on demand from a map of strings, so one map serves both the JSON answer and
 * the page intent.
 */
package com.nd.apf.update.version.impl;

import android.text.TextUtils;

import com.nd.apf.update.version.interfaces.IVersionInfo;

import java.util.Map;

/**
 * A version read from a map under the update server's field names (version_code, download_url,
 * patch_download_url ...); the same map travels in the update page's intent.
 */
public class DefaultVersionInfo implements IVersionInfo {
    /**
     * Kept as given, not copied; a null map fails on the first read.
     */
    private final Map<String, Object> mFields;

    public DefaultVersionInfo(Map<String, Object> fields) {
        mFields = fields;
    }

    private String text(String key) {
        Object value = mFields.get(key);
        // An empty value reads as null, the same as a missing one.
        return value == null || TextUtils.isEmpty(value.toString()) ? null : value.toString();
    }

    private long number(String key) {
        String value = text(key);
        // A missing size reads as 0; non-numeric text throws NumberFormatException from the
        // getter.
        return value == null ? 0 : Long.parseLong(value);
    }

    @Override
    public String getVersionCode() {
        return text("version_code");
    }

    @Override
    public String getVersionName() {
        return text("version_name");
    }

    @Override
    public String getDescription() {
        return text("version_describe");
    }

    @Override
    public boolean isForceUpdate() {
        // Only "true", in any case, means forced; missing or any other text means a normal update.
        return Boolean.parseBoolean(text("force_update"));
    }

    @Override
    public String getDownloadUrl() {
        return text("download_url");
    }

    @Override
    public String getChecksum() {
        return text("checksum");
    }

    @Override
    public long getSize() {
        return number("size");
    }

    @Override
    public String getPatchDownloadUrl() {
        return text("patch_download_url");
    }

    @Override
    public String getPatchChecksum() {
        return text("patch_checksum");
    }

    @Override
    public long getPatchSize() {
        return number("patch_size");
    }
}
