package com.nd.smartcan.content.model;

import java.util.Map;

/**
 * Extra data of an upload to the content service: where the file goes and the name it is stored
 * under.
 */
public class ExtendUploadData {

    private String mFilePath;
    private String mOtherName;

    public ExtendUploadData() {
    }

    public ExtendUploadData(String serviceName, String filePath, String md5, String mimeType, String otherName,
                            int expireDays, Map<String, Object> info) {
        mFilePath = filePath;
        mOtherName = otherName;
    }

    public String getFilePath() {
        return mFilePath;
    }

    public String getOtherName() {
        return mOtherName;
    }
}
