/*
 * Holds the upload session string and the target directory path. getUUID parses the session into a
 * UUID and caches it. The UUID field is transient, so after deserialization it is rebuilt from the
 * session on first use.
 */
package com.nd.hy.android.sdp.qa.uploadimg;

import com.nd.sdp.imapp.fix.ImAppFix;

import java.io.Serializable;
import java.util.UUID;

/**
 * CS上下文
 * <p/>
 * <p>保存上传所用的会话和路径</p>
 * <p/>
 */
public class CsContext1 implements Serializable {

    private static final long serialVersionUID = 1L;
    private transient UUID mUUID;
    private String mSession;
    private String mPath;

    public CsContext1(String session, String path) {
        super();
        this.mSession = session;
        this.mPath = path;
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    public UUID getUUID() {
        // UUID.fromString throws IllegalArgumentException when the session is not in UUID format.
        if(mUUID == null){
            mUUID = UUID.fromString(mSession);
        }
        return mUUID;
    }

    public String getSession() {
        return mSession;
    }

    public void setSession(String mSession) {
        this.mSession = mSession;
    }

    public String getPath() {
        return mPath;
    }

    public void setPath(String mPath) {
        this.mPath = mPath;
    }

}
