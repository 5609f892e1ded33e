/*
 * Uploads the files in the folder "log" under the app's files directory, one POST per file, on the
 * AppFactory executor. The names still to send are kept in shared preferences as one slash-joined
 * string. upload shrinks that list after each file succeeds, so a failure leaves the rest for a
 * later continue. checkUpLoad is the entry point: if names remain, it only asks the handler to
 * show a dialog, and doUpLoadFile then either resumes the list or replaces it with the newest
 * file. Progress and outcome reach the most recently given handler as empty messages.
 */
package com.nd.ui.task;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.ui.activity.SettingsActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Uploads the app's log files (the folder "log" of its files) to the log server, one file a
 * request. The files not yet sent are remembered, so an upload broken off can be continued; the
 * settings page hears of progress through its handler.
 */
public class UpLoadLogService {

    /**
     * One shared instance; the pending list lives in preferences, so every caller works on the
     * same state.
     */
    public static final UpLoadLogService instance = new UpLoadLogService();

    private static final String TAG = "UpLoadLogService";
    private static final String UPLOAD_URL = "http://log.prod.example/v1/log/app/";
    private static final String SP_NAME = "setting_upload_log";
    private static final String KEY_PENDING = "pending";

    /**
     * Volatile because the worker thread reads it in send while the UI side may replace or clear
     * it; each message goes to whichever handler is current at the moment it is sent.
     */
    private volatile Handler mHandler;

    /** Offers the choice when an upload was broken off, else uploads every log file. */
    public void checkUpLoad(Handler handler) {
        mHandler = handler;
        // A non-empty list means an earlier upload stopped part way; nothing is sent now, and the
        // caller's dialog decides through doUpLoadFile.
        if (!pending().isEmpty()) {
            send(SettingsActivity.SHOW_DIALOG);
            return;
        }
        // listFiles returns null when the folder is missing; the list is then empty, and upload
        // reports UP_LOG_FAIL.
        File[] files = logDir().listFiles();
        List<String> names = new ArrayList<>();
        if (files != null) {
            for (File f : files) {
                names.add(f.getName());
            }
        }
        // The whole list is stored before sending, so a failure part way through can be resumed
        // later.
        setPending(names);
        upload();
    }

    /** Continues the broken-off upload, or sends only the latest log file. */
    public void doUpLoadFile(Handler handler, boolean continueUpload) {
        mHandler = handler;
        // With continueUpload true, the stored list is used exactly as left.
        if (!continueUpload) {
            File latest = null;
            File[] files = logDir().listFiles();
            if (files != null) {
                for (File f : files) {
                    // The comparison is strictly greater, so when two files have the same time the
                    // first one listed is kept.
                    if (latest == null || f.lastModified() > latest.lastModified()) {
                        latest = f;
                    }
                }
            }
            setPending(latest == null ? new ArrayList<String>() : Arrays.asList(latest.getName()));
        }
        upload();
    }

    public void clearHandler() {
        mHandler = null;
    }

    private void upload() {
        // A snapshot taken on the calling thread; the worker loops over it while shrinking its own
        // copy, left.
        final List<String> names = new ArrayList<>(pending());
        if (names.isEmpty()) {
            send(SettingsActivity.UP_LOG_FAIL);
            return;
        }
        send(SettingsActivity.UPING_LOG);
        AppFactory.instance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                List<String> left = new ArrayList<>(names);
                for (String name : names) {
                    File file = new File(logDir(), name);
                    // A file that no longer exists counts as done and is dropped from the list;
                    // only a failed POST stops the loop, which keeps that file and every file
                    // after it pending.
                    if (file.exists() && !post(file)) {
                        send(SettingsActivity.UP_LOG_FAIL);
                        return;
                    }
                    left.remove(name);
                    // Saved after every file. For example, with names a, b, c and b failing, the
                    // stored list ends as b/c.
                    setPending(left);
                }
                // Also sent when every listed file had vanished.
                send(SettingsActivity.UP_LOG_SUCCESS);
            }
        });
    }

    private boolean post(File file) {
        HttpURLConnection conn = null;
        try {
            // The file name is appended to the base URL as the last path segment.
            conn = (HttpURLConnection) new URL(UPLOAD_URL + file.getName()).openConnection();
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            try (InputStream in = new FileInputStream(file); OutputStream out = conn.getOutputStream()) {
                byte[] buf = new byte[8192];
                // Copies the file in 8 KB chunks; read returns -1 at the end, and the > 0 test
                // stops the loop there.
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
            }
            // Reading the response code completes the request. Any 2xx counts as success: 204 /
            // 100 is 2, while 301 gives 3.
            return conn.getResponseCode() / 100 == 2;
        } catch (IOException e) {
            Logger.w(TAG, "upload " + file.getName() + " failed: " + e.getMessage());
            return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private void send(int what) {
        // Read once into a local, so a clearHandler between the null check and the call cannot
        // leave it null.
        Handler handler = mHandler;
        if (handler != null) {
            handler.sendEmptyMessage(what);
        }
    }

    private static Context context() {
        return AppFactory.instance().getApplicationContext();
    }

    private static File logDir() {
        return new File(context().getFilesDir(), "log");
    }

    private static List<String> pending() {
        String value = context().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(KEY_PENDING, "");
        // An empty or missing value gives an empty list; otherwise a name containing a slash would
        // come back as two entries.
        return TextUtils.isEmpty(value) ? new ArrayList<String>() : Arrays.asList(value.split("/"));
    }

    private static void setPending(List<String> names) {
        SharedPreferences.Editor editor = context().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit();
        // apply writes to disk in the background, but the in-memory preferences hold the new value
        // at once, so the next pending call reads it.
        editor.putString(KEY_PENDING, TextUtils.join("/", names)).apply();
    }
}
