/*
 * Fetches a file by dentry id over a plain HTTP GET, either on one shared background thread or on
 * the caller's thread. Both paths go through download. It builds the address, streams the body
 * into "localPath.part" and reports progress per buffer. On success it renames the part file over
 * the target. The listener hears progress, then exactly one of success or failure.
 */
package com.nd.smartcan.content.obj;

import com.nd.smartcan.content.CsManager;
import com.nd.smartcan.content.obj.listener.IDownLoadProcessListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads files of the content service by their dentry id:
 * {@code CS_HOST/v0.1/download?dentryId=...&serviceName=...} (with size for a picture of that
 * size, session for a private file, and any further parameters given).
 */
public final class CSClient {

    /**
     * With a single thread, background downloads run one at a time, in the order they were
     * submitted.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private CSClient() {
    }

    /**
     * Downloads in the background; the listener (if any) hears progress and the end. Returns the
     * task id that the listener is told, made of the dentry id and the local path.
     */
    public static String downloadById(final String serviceName, final UUID dentryId, final String localPath,
                                      final String tag, final int size, final IDownLoadProcessListener listener,
                                      final String session, final Map<String, String> params) {
        // The id is the dentry id, a colon and the path, for example "<uuid>:/data/a.jpg". Two
        // downloads of the same dentry to the same path therefore share an id.
        final String taskId = dentryId + ":" + localPath;
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Runs on the executor thread, so the listener's callbacks also arrive on that
                    // thread, not on the caller's.
                    File file = download(taskId, serviceName, dentryId, localPath, size, listener, session, params);
                    if (listener != null) {
                        listener.onNotifySuccess(taskId, file);
                    }
                } catch (IOException e) {
                    if (listener != null) {
                        listener.onNotifyFail(taskId, e);
                    }
                }
            }
        });
        return taskId;
    }

    /** Downloads now, on the calling thread. */
    public static File downloadByIdSync(String serviceName, UUID dentryId, String localPath, String tag, int size,
                                        String session, Map<String, String> params) throws IOException {
        // Builds the same id shape as the background call. It passes no listener, so the only
        // results are the returned file or the thrown IOException.
        return download(dentryId + ":" + localPath, serviceName, dentryId, localPath, size, null, session, params);
    }

    private static File download(String taskId, String serviceName, UUID dentryId, String localPath, int size,
                                 IDownLoadProcessListener listener, String session, Map<String, String> params)
            throws IOException {
        // The service name and every optional value are URL-encoded; the dentry id is a UUID
        // string and needs no encoding.
        StringBuilder address = new StringBuilder(CsManager.CS_HOST).append("/v0.1/download?dentryId=")
                .append(dentryId).append("&serviceName=").append(URLEncoder.encode(serviceName, "UTF-8"));
        // Zero or a negative size asks for the file as stored, not a picture of some size.
        if (size > 0) {
            address.append("&size=").append(size);
        }
        if (session != null) {
            address.append("&session=").append(URLEncoder.encode(session, "UTF-8"));
        }
        // Extra parameters go after the fixed ones, so a key such as "size" would appear twice in
        // the query.
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                address.append('&').append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(param.getValue(), "UTF-8"));
            }
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(address.toString()).openConnection();
        File file = new File(localPath);
        // Bytes land in a side file first, so the target path holds either its old content or the
        // whole new file.
        File part = new File(localPath + ".part");
        try {
            int status = connection.getResponseCode();
            // Any 2xx status counts as success. For example 200 / 100 = 2, while 304 / 100 = 3
            // throws.
            if (status / 100 != 2) {
                throw new IOException("GET " + address + ": " + status);
            }
            File folder = file.getParentFile();
            // A bare file name has no parent, so nothing is created. A folder that cannot be made
            // ends the download before any bytes are read.
            if (folder != null && !folder.isDirectory() && !folder.mkdirs()) {
                throw new IOException("can't make " + folder);
            }
            // -1 when the server sends no length; it is passed to the listener as it is.
            long total = connection.getContentLength();
            long begin = System.currentTimeMillis();
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(part);
            try {
                byte[] buffer = new byte[8192];
                long done = 0;
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    if (listener != null) {
                        // The elapsed time is held at 1 ms or more so the division never hits
                        // zero. For example, 16384 bytes after 500 ms gives 16384 * 1000 / 500 =
                        // 32768 bytes per second.
                        long ms = Math.max(1, System.currentTimeMillis() - begin);
                        listener.onNotifyProgress(taskId, done, total, done * 1000f / ms);
                    }
                }
            } finally {
                in.close();
                out.close();
            }
            // This parses as (exists and not deleted) or not renamed. An old file that cannot be
            // removed fails before the rename is tried; otherwise a failed rename fails.
            if (file.exists() && !file.delete() || !part.renameTo(file)) {
                throw new IOException("can't write " + file);
            }
            return file;
        } finally {
            // After a good rename the part file no longer exists, so this only removes leftovers
            // from a failed or interrupted read.
            part.delete();
            connection.disconnect();
        }
    }
}
