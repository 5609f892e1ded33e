/*
 * Runs downloads on a fixed pool, one task per downFile call under a random id. Each task tells
 * its listener begin, progress, and then done or fail, posted through the handler so they run on
 * the handler's thread in order. Bytes go to "path.tmp", which a resumable download picks up from,
 * and are renamed to the path when complete. Two maps tie each id to its Future and its path until
 * the task ends or stop drops it.
 */
package com.nd.smartcan.datatransfer;

import android.os.Handler;

import com.nd.smartcan.datatransfer.listener.IDataProcessListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * The download engine: fetches over HTTP into "path.tmp" on its pool, tells the listener each step
 * on the configured handler, and renames the file to its path when it is complete. A stopped
 * download tells nothing more and keeps its part for a resumable download to go on from.
 */
public final class DataTransferImpl {
    private static final DataTransferImpl INSTANCE = new DataTransferImpl();
    /**
     * Volatile, so a config set by init is seen by threads that read it without the lock.
     */
    private volatile DataTransferConfiguration mConfig;
    /**
     * Built only by init; downFile must not be called before init, which the null config check
     * enforces.
     */
    private ExecutorService mPool;
    /**
     * Both maps are concurrent because pool threads remove entries while callers add or stop them.
     */
    private final Map<String, Future<?>> mTasks = new ConcurrentHashMap<>();
    private final Map<String, String> mPaths = new ConcurrentHashMap<>();

    private DataTransferImpl() {
    }

    public static DataTransferImpl getInstance() {
        return INSTANCE;
    }

    public synchronized void init(DataTransferConfiguration config) {
        // The pool is rebuilt on the first init or when the size changes; a later init with the
        // same size keeps the pool and only swaps the config.
        if (mPool == null || mConfig == null || mConfig.getThreadPoolSize() != config.getThreadPoolSize()) {
            mPool = Executors.newFixedThreadPool(config.getThreadPoolSize());
        }
        mConfig = config;
    }

    /** Starts the download and answers its id; IllegalStateException before init. */
    public synchronized String downFile(final String url, final String localPath,
                                        final IDataProcessListener listener, final DataProcessOptions options) {
        if (mConfig == null) {
            throw new IllegalStateException("DataTransferImpl is not initialized");
        }
        // The task keeps the config current at this call, so a later init does not change a
        // download already queued.
        final DataTransferConfiguration config = mConfig;
        final String id = UUID.randomUUID().toString();
        // The path is recorded before submitting, so stop can find the part file even while the
        // task is still queued.
        mPaths.put(id, localPath);
        mTasks.put(id, mPool.submit(new Runnable() {
            @Override
            public void run() {
                download(config, url, localPath, listener, options != null && options.isResumable());
                // Reached after every outcome, including a silent stop, since download catches
                // IOException and returns normally.
                mTasks.remove(id);
                mPaths.remove(id);
            }
        }));
        return id;
    }

    /** Stops the download; deleteFile also drops the part that it fetched. */
    public void stop(String id, boolean deleteFile) {
        // Removing both entries makes a second stop for the same id do nothing; a null id does
        // nothing.
        Future<?> task = id == null ? null : mTasks.remove(id);
        String path = id == null ? null : mPaths.remove(id);
        if (task != null) {
            // cancel(true) interrupts a running task, which download notices between chunks or as
            // an InterruptedIOException. A queued task never starts.
            task.cancel(true);
        }
        if (deleteFile && path != null) {
            // Only the part file is removed; a file already renamed to its path stays.
            new File(path + ".tmp").delete();
        }
    }

    private void download(DataTransferConfiguration config, final String url, final String path,
                          final IDataProcessListener listener, boolean resumable) {
        Handler handler = config.getHandler();
        // Begin is posted before any network work, so it reaches the listener even when the
        // connection fails at once.
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onNotifyBeginExecute(url, path, true);
            }
        });
        File tmp = new File(path + ".tmp");
        HttpURLConnection connection = null;
        try {
            // Resume starts at the part file's current size. For example, 1000 bytes already in
            // "a.bin.tmp" gives from = 1000; without resume it is 0.
            long from = resumable && tmp.isFile() ? tmp.length() : 0;
            connection = config.getFileDownloader().openConnection(url, from);
            int code = connection.getResponseCode();
            // Only 200 and 206 are accepted; any other code is sent to the listener as a failure.
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                throw new IOException("HTTP " + code + " " + connection.getResponseMessage());
            }
            // A 206 means the server honoured the offset, so bytes are appended. A 200 restarts
            // from zero and the part file is overwritten.
            boolean append = code == HttpURLConnection.HTTP_PARTIAL;
            long done = append ? from : 0;
            // Content length counts only the bytes still to come. For example, from = 1000 with
            // 500 to come gives total 1500. An unknown length (-1) makes the total one less than
            // the bytes already held.
            final long total = done + connection.getContentLengthLong();
            tmp.getParentFile().mkdirs();
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(tmp, append)) {
                byte[] buffer = new byte[16384];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    // An interrupted task returns without telling the listener and without writing
                    // the chunk just read, so the part file keeps whole writes only.
                    if (Thread.currentThread().isInterrupted()) {
                        return;
                    }
                    out.write(buffer, 0, n);
                    done += n;
                    // The running count is copied into a final local so each posted callback
                    // reports the value at its own step.
                    final long current = done;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onNotifyProgress(url, path, true, current, total);
                        }
                    });
                }
            }
            File file = new File(path);
            // This reads as (exists and not deleted) or not renamed; either failure becomes an
            // IOException reported through onNotifyPostFail.
            if (file.exists() && !file.delete() || !tmp.renameTo(file)) {
                throw new IOException("cannot write " + path);
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onNotifyPostExecute(url, path, true, path);
                }
            });
        } catch (final IOException e) {
            // A stopped download ends quietly, whether the stop shows as an interrupted read or as
            // the thread's interrupt flag.
            if (e instanceof InterruptedIOException || Thread.currentThread().isInterrupted()) {
                return;
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onNotifyPostFail(url, path, true, e);
                }
            });
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
