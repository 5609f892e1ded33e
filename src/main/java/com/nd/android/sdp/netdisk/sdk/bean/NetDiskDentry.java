/*
 * One net disk entry, parsed from a server JSON item. Its download address is built from the
 * server base and the entry id.
 */
package com.nd.android.sdp.netdisk.sdk.bean;

import com.nd.android.sdp.netdisk.sdk.NetDiskSdk;

import org.json.JSONObject;

/**
 * An entry of the net disk: a folder or a file.
 */
public class NetDiskDentry {

    private String mId;
    private String mName;
    private boolean mDir;
    private long mSize;

    public static NetDiskDentry from(JSONObject json) {
        NetDiskDentry dentry = new NetDiskDentry();
        // The opt getters give "" or 0 for missing keys, so a partial item still parses instead of
        // throwing.
        dentry.mId = json.optString("dentry_id");
        dentry.mName = json.optString("name");
        // Type 1 means a folder. Any other value, or a missing type (which reads as 0), counts as
        // a file.
        dentry.mDir = json.optInt("type") == 1;
        dentry.mSize = json.optLong("size");
        return dentry;
    }

    public String getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public boolean isDir() {
        return mDir;
    }

    public long getSize() {
        return mSize;
    }

    /** Where the file is downloaded from. */
    public String getUrl() {
        // mId is appended as it is, without URL encoding.
        return NetDiskSdk.SERVER + "/download?dentry_id=" + mId;
    }
}
