/*
 * Holds the extra data of one upload in a mutable bean: the local file path and the stored name,
 * the dentry and parent ids, the days until expiry, and info and meta JSON. Every field is filled
 * through a setter. Only the path and the name can be read back.
 */
package com.nd.smartcan.content.model;

import org.json.JSONObject;

import java.util.Map;
import java.util.UUID;

/**
 * Extra data of an upload to the content service: where the file goes and the name it is stored
 * under.
 */
public class ExtendUploadData {

    private String mFilePath;
    private String mOtherName;
    private UUID mDentryId;
    private UUID mParentId;
    /**
     * Stays 0 until setExpireDays is called, since an int field defaults to 0.
     */
    private int mExpireDays;
    /**
     * Null until set; the object is held as given and is not copied.
     */
    private JSONObject mInfoJson;
    private JSONObject mMetaJson;

    public ExtendUploadData() {
    }

    public ExtendUploadData(String serviceName, String filePath, String md5, String mimeType, String otherName,
                            int expireDays, Map<String, Object> info) {
        mFilePath = filePath;
        mOtherName = otherName;
    }

    public void setFilePath(String filePath) {
        mFilePath = filePath;
    }

    public void setOtherName(String otherName) {
        mOtherName = otherName;
    }

    public void setDentryId(UUID dentryId) {
        mDentryId = dentryId;
    }

    public void setParentId(UUID parentId) {
        mParentId = parentId;
    }

    public void setExpireDays(int expireDays) {
        mExpireDays = expireDays;
    }

    public void setInfoJson(JSONObject infoJson) {
        mInfoJson = infoJson;
    }

    public void setMetaJson(JSONObject metaJson) {
        mMetaJson = metaJson;
    }

    public String getFilePath() {
        return mFilePath;
    }

    public String getOtherName() {
        return mOtherName;
    }
}
