/*
 * Builds the JSON token parameters for an upload. A chunked upload also carries the chunk size
 * that PlatformAdapter sets as its upload limit.
 */
package com.nd.smartcan.content.s3.upload;

import com.nd.smartcan.content.obj.upload.adapter.PlatformAdapter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Token parameters of uploads: the kind, and for a chunked upload the size of its chunks.
 */
public class UpLoaderImpl implements IUpLoader {

    @Override
    public String getTokenParams(int chunkType) {
        JSONObject params = new JSONObject();
        try {
            params.put("chunk_type", chunkType);
            // Any value other than 0 counts as chunked here, not only 1.
            if (chunkType != 0) {
                params.put("chunk_size", PlatformAdapter.DEFAULT_MAX_UPLOAD_LENGTH);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return params.toString();
    }
}
