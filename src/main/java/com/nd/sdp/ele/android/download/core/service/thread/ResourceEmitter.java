/*
 * Downloads the resource's URL to its local path on the calling thread. It resumes from the bytes
 * already on disk when the server answers a range request with 206, and otherwise starts the file
 * again. getFileSize only stores the length. onDownload writes the file, stores status and
 * progress on the resource, and sends a speed to the emitter after each buffer. Both go through
 * open, which refuses a URL that doesn't start with "http".
 */
package com.nd.sdp.ele.android.download.core.service.thread;

import android.content.Context;

import com.nd.sdp.ele.android.download.core.base.Constants;
import com.nd.sdp.ele.android.download.core.data.model.DownloadResource;
import com.nd.sdp.ele.android.download.core.data.model.DownloadStatus;
import com.nd.sdp.ele.android.download.core.exception.DownloadException;
import com.nd.sdp.ele.android.download.core.service.thread.base.AbsResEmitter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import rx.Emitter;

/**
 * Fetches a resource over HTTP into its local path, going on from the bytes already there when the
 * server serves a range.
 */
public class ResourceEmitter extends AbsResEmitter {
    private static final int TIMEOUT = 20 * 1000;

    public ResourceEmitter(Context context, DownloadResource resource) {
        super(context, resource);
    }

    @Override
    public void getFileSize() throws Exception {
        HttpURLConnection conn = open();
        try {
            long length = conn.getContentLengthLong();
            // A negative (unknown) length is stored as -2; onDownload keeps that value and doesn't
            // replace it with the file's size.
            mResource.setFileSize(length < 0 ? -2 : length);
            mResource.update();
        } finally {
            conn.disconnect();
        }
    }

    @Override
    protected void onDownload(Emitter<ResourceStatus> emitter) throws Exception {
        File file = new File(mResource.getLocalPath());
        file.getParentFile().mkdirs();
        mResource.setStatus(DownloadStatus.STATUS_DOWNLOADING);
        mResource.update();
        long done = file.exists() ? file.length() : 0;
        HttpURLConnection conn = open();
        // The Range header has to be set here, before getResponseCode opens the connection.
        if (done > 0) {
            conn.setRequestProperty("Range", "bytes=" + done + "-");
        }
        try {
            if (conn.getResponseCode() >= 400) {
                throw new DownloadException(Constants.EXCEPTION_RESOURCE_CANNOT_REACH);
            }
            // Only a 206 continues the file; a 200 carries the whole body, so done goes back to 0
            // and the file is overwritten.
            boolean append = conn.getResponseCode() == HttpURLConnection.HTTP_PARTIAL;
            done = append ? done : 0;
            long length = conn.getContentLengthLong();
            // With 500 bytes kept and a 206 length of 1500, total is 2000, so after 1000 more
            // bytes progress is 1500*100/2000 = 75; an unknown length gives -1 and progress stays
            // 0.
            long total = length < 0 ? -1 : done + length;
            long start = System.currentTimeMillis(), from = done;
            byte[] buffer = new byte[8192];
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file, append)) {
                for (int n; (n = in.read(buffer)) != -1; ) {
                    // On cancel it returns without completing the emitter or marking the resource
                    // completed, and the chunk just read is not written.
                    if (mCancelled) {
                        return;
                    }
                    out.write(buffer, 0, n);
                    done += n;
                    mResource.setProgress(total > 0 ? (int) (done * 100 / total) : 0);
                    // Bytes of this run per second; Math.max keeps the divisor at least 1 ms on
                    // the first read.
                    emitter.onNext(new ResourceStatus((done - from) * 1000 / Math.max(1, System.currentTimeMillis() - start)));
                }
            }
            if (total > 0 && done != total) {
                throw new DownloadException(Constants.EXCEPTION_FILE_INCOMPLETE);
            }
        } finally {
            conn.disconnect();
        }
        // A size of -2 is kept; any other becomes the bytes on disk.
        if (mResource.getFileSize() != -2) {
            mResource.setFileSize(file.length());
        }
        mResource.setStatus(DownloadStatus.STATUS_COMPLETED);
        mResource.setProgress(100);
        mResource.update();
        emitter.onCompleted();
    }

    private HttpURLConnection open() throws Exception {
        String url = mResource.getUrl();
        if (url == null || !url.startsWith("http")) {
            throw new DownloadException(Constants.EXCEPTION_RESOURCE_CANNOT_REACH);
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(TIMEOUT);
        conn.setReadTimeout(TIMEOUT);
        return conn;
    }
}
