/*
 * Maps a content-service entry to and from JSON, and moves files to and from the service over
 * HttpURLConnection. download is static and runs on its own thread, building the address from the
 * entry's id or else its path. upload runs on the caller's thread and posts the file's bytes under
 * the entry's path, name and scope. Both report to an IDataProcessListener through a begin call,
 * progress calls, then either a result or a failure call, passing true for download and false for
 * upload.
 */
package com.nd.smartcan.content.model;

import android.content.Context;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.smartcan.content.CsManager;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.UUID;

/**
 * An entry (file) of the content service: its id, name, folder and scope. upload sends a local
 * file to the service under this entry's path and name.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Dentry {

    /**
     * The upload address; downloads build theirs from CsManager.CS_HOST instead.
     */
    private static final String UPLOAD_URL = "http://cs.example/v0.1/upload";

    /**
     * Each JsonProperty ties a JSON key to an m-prefixed field; JSON keys not listed here are
     * skipped through ignoreUnknown.
     */
    @JsonProperty("dentryId")
    private UUID mDentryId;
    @JsonProperty("name")
    private String mName;
    @JsonProperty("path")
    private String mPath;
    @JsonProperty("scope")
    private int mScope;
    @JsonProperty("parentId")
    private UUID mParentId;
    @JsonProperty("serviceId")
    private UUID mServiceId;
    @JsonProperty("inodeId")
    private UUID mINodeId;
    @JsonProperty("otherName")
    private String mOtherName;
    @JsonProperty("createAt")
    private long mCreateAt;
    @JsonProperty("updateAt")
    private long mUpdateAt;
    @JsonProperty("expireAt")
    private long mExpireAt;
    @JsonProperty("flag")
    private int mFlag;
    @JsonProperty("hits")
    private int mHits;
    @JsonProperty("type")
    private int mType;
    @JsonProperty("uid")
    private long mUid;
    @JsonProperty("info")
    private Map<String, Object> mInfo;
    @JsonProperty("inode")
    private INode mINode;
    /**
     * These three are not JSON-mapped and only the eight-argument upload sets them. At their
     * initial 0, upload streams the whole file at a fixed length and passes 0 to both timeout
     * setters.
     */
    private int mMaxUploadLength;
    private int mMaxConnectTime;
    private int mMaxReadTime;

    public UUID getDentryId() {
        return mDentryId;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setPath(String path) {
        mPath = path;
    }

    public void setDentryId(UUID dentryId) {
        mDentryId = dentryId;
    }

    public void setParentId(UUID parentId) {
        mParentId = parentId;
    }

    public void setServiceId(UUID serviceId) {
        mServiceId = serviceId;
    }

    public void setINodeId(UUID iNodeId) {
        mINodeId = iNodeId;
    }

    public void setOtherName(String otherName) {
        mOtherName = otherName;
    }

    public void setCreateAt(long createAt) {
        mCreateAt = createAt;
    }

    public void setUpdateAt(long updateAt) {
        mUpdateAt = updateAt;
    }

    public void setExpireAt(long expireAt) {
        mExpireAt = expireAt;
    }

    public void setFlag(int flag) {
        mFlag = flag;
    }

    public void setHits(int hits) {
        mHits = hits;
    }

    public void setType(int type) {
        mType = type;
    }

    public void setUid(long uid) {
        mUid = uid;
    }

    public void setScope(int scope) {
        mScope = scope;
    }

    public void setInfo(Map<String, Object> info) {
        mInfo = info;
    }

    public void setINode(INode iNode) {
        mINode = iNode;
    }

    /**
     * Downloads the entry (by its id, else its path) in the session into localPath, in the
     * background: a picture at that size where size &gt; 0, as an attachment named name.ext where
     * asked. The listener hears the start, the progress and the file's path, or the failure.
     */
    public static void download(final String localPath, Dentry dentry, int size, boolean attachment, UUID session,
                                final IDataProcessListener listener, String name, String ext) throws IOException {
        // The session goes in as its UUID text, and dentryId wins over path. Only the path needs
        // encoding, since UUID text is already URL-safe.
        StringBuilder address = new StringBuilder(CsManager.CS_HOST).append("/v0.1/download?session=").append(session);
        if (dentry.mDentryId != null) {
            address.append("&dentryId=").append(dentry.mDentryId);
        } else {
            address.append("&path=").append(URLEncoder.encode(dentry.mPath, "UTF-8"));
        }
        if (size > 0) {
            address.append("&size=").append(size);
        }
        if (attachment) {
            // E.g. name "report" and ext "pdf" add "&attachment=true&name=report.pdf"; an empty
            // ext leaves just "report".
            address.append("&attachment=true&name=").append(URLEncoder.encode(name + (ext.isEmpty() ? "" : "." + ext), "UTF-8"));
        }
        final String remoteUrl = address.toString();
        // A new thread per call, not a pool; every listener call, begin included, happens on this
        // thread, not on the caller's.
        new Thread(new Runnable() {
            @Override
            public void run() {
                listener.onNotifyBeginExecute(remoteUrl, localPath, true);
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(remoteUrl).openConnection();
                    try {
                        // getResponseCode sends the GET and waits for the status; any status of
                        // 300 or more fails before the local file is opened.
                        if (connection.getResponseCode() >= 300) {
                            throw new IOException("download of " + remoteUrl + " failed: HTTP " + connection.getResponseCode());
                        }
                        // getContentLength is -1 where the service sends no length, so the
                        // progress total can be -1.
                        long total = connection.getContentLength();
                        long done = 0;
                        File file = new File(localPath);
                        // Makes missing parent folders so that FileOutputStream can create the
                        // file.
                        if (file.getParentFile() != null) {
                            file.getParentFile().mkdirs();
                        }
                        try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                            byte[] buffer = new byte[8192];
                            for (int n; (n = in.read(buffer)) > 0; ) {
                                out.write(buffer, 0, n);
                                done += n;
                                // Called once per read of up to 8 KiB, with the running byte
                                // count.
                                listener.onNotifyProgress(remoteUrl, localPath, true, done, total);
                            }
                        }
                        // The last argument is the local path, given as the download's result.
                        listener.onNotifyPostExecute(remoteUrl, localPath, true, localPath);
                    } finally {
                        connection.disconnect();
                    }
                } catch (IOException e) {
                    // An IOException is reported to the listener and not rethrown from this
                    // thread.
                    listener.onNotifyPostFail(remoteUrl, localPath, true, e);
                }
            }
        }, "cs-download").start();
    }

    /**
     * As upload, sending maxUploadLength bytes a chunk and waiting maxConnectTime ms to connect and
     * maxReadTime ms for the answer (0: the defaults).
     */
    public void upload(String localPath, ExtendUploadData extendUploadData, Context context, UUID session,
                       IDataProcessListener listener, int maxUploadLength, int maxConnectTime, int maxReadTime)
            throws IOException {
        // Stored before delegating, because the five-argument upload reads the fields rather than
        // parameters; they stay set for any later upload on this object.
        mMaxUploadLength = maxUploadLength;
        mMaxConnectTime = maxConnectTime;
        mMaxReadTime = maxReadTime;
        upload(localPath, extendUploadData, context, session, listener);
    }

    /**
     * Uploads the file in the session; the listener hears the start, the progress and the
     * service's answer (the stored entry as JSON) or the failure, which is also thrown.
     */
    public void upload(String localPath, ExtendUploadData extendUploadData, Context context, UUID session,
                       IDataProcessListener listener) throws IOException {
        // Path and name are form-encoded; the session's UUID text and the numeric scope go in as
        // they are.
        String remoteUrl = UPLOAD_URL + "?session=" + session + "&path=" + URLEncoder.encode(mPath, "UTF-8")
                + "&name=" + URLEncoder.encode(mName, "UTF-8") + "&scope=" + mScope;
        // Runs on the calling thread and blocks until the service answers, so on Android it must
        // be called off the main thread.
        listener.onNotifyBeginExecute(remoteUrl, localPath, false);
        try {
            File file = new File(localPath);
            HttpURLConnection connection = (HttpURLConnection) new URL(remoteUrl).openConnection();
            try {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/octet-stream");
                // The streaming mode must be set before the connection opens, which
                // getOutputStream below does. Chunked mode sends pieces of mMaxUploadLength bytes;
                // otherwise the declared length must equal the bytes written.
                if (mMaxUploadLength > 0) {
                    connection.setChunkedStreamingMode(mMaxUploadLength);
                } else {
                    connection.setFixedLengthStreamingMode(file.length());
                }
                // A timeout of 0 makes HttpURLConnection wait without limit.
                connection.setConnectTimeout(mMaxConnectTime);
                connection.setReadTimeout(mMaxReadTime);
                long sent = 0;
                // Closing the output stream at the end of this block finishes the body, which
                // getResponseCode below needs before it can read the status.
                try (InputStream in = new FileInputStream(file); OutputStream out = connection.getOutputStream()) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                        sent += n;
                        // The total is the file's current length, read again on each step.
                        listener.onNotifyProgress(remoteUrl, localPath, false, sent, file.length());
                    }
                }
                if (connection.getResponseCode() >= 300) {
                    throw new IOException("upload of " + localPath + " failed: HTTP " + connection.getResponseCode());
                }
                // The whole response body is read into memory and handed to the listener as UTF-8
                // text.
                ByteArrayOutputStream result = new ByteArrayOutputStream();
                try (InputStream in = connection.getInputStream()) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        result.write(buffer, 0, n);
                    }
                }
                listener.onNotifyPostExecute(remoteUrl, localPath, false, result.toString("UTF-8"));
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            // The failure goes to the listener and is then rethrown, so a caller that also handles
            // the exception sees it twice.
            listener.onNotifyPostFail(remoteUrl, localPath, false, e);
            throw e;
        }
    }

    /**
     * Builds a Dentry with only its scope set; every other field keeps its initial null or 0.
     */
    public static class DentryBuilder {
        private int mScope;

        public DentryBuilder setScope(int scope) {
            mScope = scope;
            return this;
        }

        public Dentry build() {
            Dentry dentry = new Dentry();
            dentry.mScope = mScope;
            return dentry;
        }
    }
}
