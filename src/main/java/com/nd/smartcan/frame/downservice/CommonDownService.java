/*
 * Downloads remote files for callers that start the service with Intent extras. Each "create"
 * order runs as one task on the container's executor and reports through broadcasts whose action
 * is the task id. onStartCommand stores a fresh token object for each task id in mTokens. download
 * compares its own token with the map on every chunk, so a "stop" order (which removes the entry)
 * or a later "create" with the same id (which replaces it) ends the earlier transfer. Progress
 * broadcasts are throttled by the tick interval, and every path out of download except such a
 * cancellation ends in FINISH or FAIL.
 */
package com.nd.smartcan.frame.downservice;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The framework's download service: an order "create" fetches a remote file into a local path,
 * an order "stop" cancels it. Each task broadcasts its states under its task id: BEGIN,
 * DOWNLOADING (at most every key_broadcast_time ms) with bytes done and total, FINISH or FAIL.
 */
public class CommonDownService extends Service {
    private static final String TAG = CommonDownService.class.getSimpleName();

    /**
     * Written on the main thread by onStartCommand and read by worker threads in download, hence a
     * concurrent map; it maps a task id to the token of the newest create order for that id.
     */
    private final Map<String, Object> mTokens = new ConcurrentHashMap<>();

    /**
     * Returns null, so the service cannot be bound; callers reach it only by starting it with an
     * order intent.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            // The task id also names the broadcasts; CommonDownServiceUtils.generateTaskId builds
            // such an id from the address and path.
            final String taskId = intent.getStringExtra("key_down_order_task_id");
            String order = intent.getStringExtra("key_down_order_code");
            if ("value_order_code_status_stop".equals(order)) {
                // Only removes the token; the running download notices at its next chunk and
                // returns without any further broadcast, and removing an unknown id does nothing.
                mTokens.remove(taskId);
            } else if ("value_order_code_status_create".equals(order)) {
                // A new object per create order, compared by identity, so each order is told apart
                // even when the id repeats.
                final Object token = new Object();
                mTokens.put(taskId, token);
                final String url = intent.getStringExtra("key_remote_down_url");
                final String path = intent.getStringExtra("key_remote_down_file_path");
                // Minimum milliseconds between DOWNLOADING broadcasts, 1000 when the extra is
                // absent.
                final long tick = intent.getLongExtra("key_broadcast_time", 1000);
                // The flag defaults to true, which allows any network; only when a caller passes
                // false and the active network is not Wi-Fi does the task fail at once,
                // broadcasting FAIL with zero progress and no BEGIN.
                if (!intent.getBooleanExtra("key_is_down_in_not_wifi", true) && !isWifi()) {
                    send(taskId, url, CommonDownServiceConstant.DOWNLOAD_STATUS.FAIL, 0, 0);
                } else {
                    AppFactory.instance().getExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            download(taskId, url, path, tick, token);
                        }
                    });
                }
            }
        }
        // With START_NOT_STICKY the system does not recreate the service with a null intent after
        // killing it, so an interrupted download is not resumed.
        return START_NOT_STICKY;
    }

    private boolean isWifi() {
        // getActiveNetworkInfo returns null when there is no active network, and that counts as
        // not Wi-Fi.
        NetworkInfo info = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * Runs on an executor thread: it broadcasts BEGIN first, then throttled DOWNLOADING, then
     * FINISH. Any exception, including a non-200 response, sends FAIL with the bytes counted so
     * far.
     */
    private void download(String taskId, String url, String path, long tick, Object token) {
        send(taskId, url, CommonDownServiceConstant.DOWNLOAD_STATUS.BEGIN, 0, 0);
        long done = 0;
        long total = 0;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new java.io.IOException("HTTP " + connection.getResponseCode());
            }
            // getContentLength gives -1 when the server sends no length, and that -1 is broadcast
            // as the total.
            total = connection.getContentLength();
            File file = new File(path);
            file.getParentFile().mkdirs();
            // Starting at 0 makes the first chunk always broadcast, since the current time is far
            // more than tick milliseconds past the epoch.
            long last = 0;
            // Both streams are closed before FINISH is sent, so a receiver that hears FINISH sees
            // the whole file written.
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    // Identity check against the newest token for this id. A stop, or a newer
                    // create for the same id, makes this task return here, leaving the bytes
                    // written so far in the file and sending nothing more.
                    if (mTokens.get(taskId) != token) {
                        return;
                    }
                    out.write(buffer, 0, n);
                    done += n;
                    // Example with tick 1000 and the last broadcast at 5000 ms: chunks at 5400 and
                    // 5900 send nothing, and a chunk at 6000 sends DOWNLOADING with the bytes done
                    // so far.
                    if (System.currentTimeMillis() - last >= tick) {
                        last = System.currentTimeMillis();
                        send(taskId, url, CommonDownServiceConstant.DOWNLOAD_STATUS.DOWNLOADING, done, total);
                    }
                }
            }
            send(taskId, url, CommonDownServiceConstant.DOWNLOAD_STATUS.FINISH, done, total);
        } catch (Exception e) {
            Logger.w(TAG, "download " + url + " failed: " + e.getMessage());
            send(taskId, url, CommonDownServiceConstant.DOWNLOAD_STATUS.FAIL, done, total);
        }
    }

    /**
     * Each broadcast's action is the task id, so a receiver registered for that id hears only that
     * task; the status enum itself is put as a Serializable extra.
     */
    private void send(String taskId, String url, CommonDownServiceConstant.DOWNLOAD_STATUS status, long done, long total) {
        Intent intent = new Intent(taskId);
        intent.putExtra("broadcast_download_status", status);
        intent.putExtra("broadcast_long_progress", done);
        intent.putExtra("broadcast_long_total", total);
        intent.putExtra("broadcast_string_key_remote_url", url);
        sendBroadcast(intent);
    }
}
