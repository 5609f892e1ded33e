/*
 * Holds a parsed version-check answer in public fields, which a parser can fill directly, and
 * exposes them through IVersionEntity's getters.
 */
package com.nd.android.common.update;

import com.nd.android.common.update.interfaces.IVersionEntity;
import com.nd.smartcan.frame.update.VersionInfo;

/**
 * The update server's answer: {"code": ..., "msg": ..., "data": {the version}}.
 */
public class DefaultVersionEntity implements IVersionEntity {
    public String code;
    public String msg;
    public VersionInfo data;

    @Override
    public String getCode() {
        return code;
    }

    @Override
    public String getMsg() {
        return msg;
    }

    /**
     * Returns the concrete VersionInfo, which narrows IVersionInfo, so callers can read its fields
     * without a cast.
     */
    @Override
    public VersionInfo getData() {
        return data;
    }
}
