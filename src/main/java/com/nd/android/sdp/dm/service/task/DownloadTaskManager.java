/*
 * Runs each download on a thread of a cached pool and records its state in the downloads table,
 * where content observers pick it up. A shared set of urls acts as the run token: start adds a
 * url, pause and cancel remove it, and the copy loop in download stops as soon as its url is
 * missing. Only the side that removes the url at the end writes the finished or error status, so a
 * paused or cancelled row keeps its status. Progress and completion also update the notification a
 * caller registered in notifications(), keyed by url. init must be called before any download
 * runs, because status updates use the stored context.
 */
package com.nd.android.sdp.dm.service.task;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.nd.android.sdp.dm.DownloadManager;
import com.nd.android.sdp.dm.log.DmLogger;
import com.nd.android.sdp.dm.options.DownloadOptions;
import com.nd.android.sdp.dm.options.OpenAction;
import com.nd.android.sdp.dm.provider.downloads.DownloadCursor;
import com.nd.android.sdp.dm.provider.downloads.DownloadQuery;
import com.nd.android.sdp.dm.provider.downloads.DownloadsContract;
import com.nd.android.sdp.dm.service.DownloadService;
import com.nd.android.sdp.dm.utils.NotificationHelper;
import com.nd.app.factory.chinesepropertyedu.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import rx.Observable;

/**
 * Runs the downloads: each in its own thread, its state kept in the downloads table (so that
 * listeners see it), its progress in its notification when it has one. A paused download resumes
 * from where it stopped when the server takes a range.
 */
public class DownloadTaskManager {

    /**
     * OPEN travels as the oper extra of the intent that the finished notification sends to
     * DownloadService.
     */
    public enum DownloadAction {
        START, CANCEL, PAUSE, PAUSE_ALL, OPEN
    }

    private static final DownloadTaskManager INSTANCE = new DownloadTaskManager();
    private static final String CHANNEL = "downloader";
    /**
     * Minimum gap between progress writes to the table and the notification, in milliseconds.
     */
    private static final long PROGRESS_MS = 500;
    /**
     * Connect and read timeout, 20 seconds.
     */
    private static final int TIMEOUT = 20 * 1000;

    private final ExecutorService mExecutor = Executors.newCachedThreadPool();
    /**
     * A concurrent set, because start, pause and cancel change it on caller threads while download
     * threads check it on every read.
     */
    private final Set<String> mRunning = ConcurrentHashMap.newKeySet();
    /**
     * Both maps are keyed by url, and both entries for a url are removed when its download
     * finishes, fails, is paused or is cancelled.
     */
    private final Map<String, Class<? extends OpenAction>> mOpenActions = new ConcurrentHashMap<String, Class<? extends OpenAction>>();
    private final Map<String, NotificationCompat.Builder> mNotifications = new ConcurrentHashMap<String, NotificationCompat.Builder>();
    /**
     * Set by init; null until then.
     */
    private Context mContext;

    private DownloadTaskManager() {
    }

    public static DownloadTaskManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // The application context is kept, so holding it in this singleton does not keep an
        // activity alive.
        mContext = context.getApplicationContext();
    }

    /** The open action of each download with a notification, by url. */
    public Map<String, Class<? extends OpenAction>> openActions() {
        // Returns the live map, so entries callers put here are the ones finished() reads.
        return mOpenActions;
    }

    /** The notification of each download that shows one, by url. */
    public Map<String, NotificationCompat.Builder> notifications() {
        return mNotifications;
    }

    public DownloadCursor queryTask(Context context, String url) {
        // Callers check the result for null, read its first row and close it.
        return new DownloadQuery().whereUrlIn(url).query(context, null);
    }

    /**
     * Starts (or resumes) the download; emits true when it starts, false when it is running
     * already or its file is downloaded.
     */
    public Observable<Boolean> start(final Context context, final String url, final String md5, final DownloadOptions options) {
        // fromCallable defers all work to subscription, on whatever scheduler the subscriber
        // chooses; nothing happens until then.
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // add returns false when the url is already in the set, so a second start of a
                // running download emits false and launches no thread.
                if (!mRunning.add(url)) {
                    return false;
                }
                long id;
                File file;
                DownloadCursor cursor = queryTask(context, url);
                try {
                    // An existing row is resumed with its stored path; a finished row whose file
                    // is gone falls through and downloads again into the same path, from byte zero
                    // since a missing file has length 0.
                    if (cursor != null && cursor.moveToFirst()) {
                        file = new File(cursor.getFilePath());
                        if (cursor.getStatus() == DownloadsContract.STATUS_FINISHED && file.exists()) {
                            // The token added above is released, so a later start is not refused.
                            mRunning.remove(url);
                            return false;
                        }
                        id = cursor.getId();
                    } else {
                        // New download: the target file is chosen and a row is inserted with url,
                        // md5 and path; the row id is the last segment of the URI the insert
                        // returns.
                        file = target(url, md5, options);
                        ContentValues values = new ContentValues();
                        values.put(DownloadsContract.URL, url);
                        values.put(DownloadsContract.MD5, md5);
                        values.put(DownloadsContract.FILE_PATH, file.getPath());
                        Uri row = context.getContentResolver().insert(DownloadsContract.CONTENT_URI, values);
                        id = Long.parseLong(row.getLastPathSegment());
                    }
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                final long rowId = id;
                final File to = file;
                // Writes DOWNLOADING with the bytes already on disk as the current size, and total
                // -1 leaves the stored total unchanged. This happens before the thread starts, so
                // observers see the download as running at once.
                setStatus(rowId, DownloadsContract.STATUS_DOWNLOADING, to.length(), -1);
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        download(rowId, url, to);
                    }
                });
                return true;
            }
        });
    }

    private static File target(String url, String md5, DownloadOptions options) {
        String name = options == null ? null : options.getFileName();
        if (TextUtils.isEmpty(name)) {
            name = Uri.parse(url).getLastPathSegment();
        }
        if (TextUtils.isEmpty(name)) {
            name = TextUtils.isEmpty(md5) ? String.valueOf(Math.abs(url.hashCode())) : md5;
        }
        String dir = options == null ? null : options.getParentDirPath();
        File parent = TextUtils.isEmpty(dir) ? DownloadManager.INSTANCE.getDefaultDir() : new File(dir);
        parent.mkdirs();
        return new File(parent, name);
    }

    /**
     * Updates the row by its id; a negative total leaves TOTAL_SIZE as stored, for callers that do
     * not know the size.
     */
    private void setStatus(long id, int status, long current, long total) {
        ContentValues values = new ContentValues();
        values.put(DownloadsContract.STATUS, status);
        values.put(DownloadsContract.CURRENT_SIZE, current);
        if (total >= 0) {
            values.put(DownloadsContract.TOTAL_SIZE, total);
        }
        mContext.getContentResolver().update(rowUri(id), values, null, null);
    }

    private static Uri rowUri(long id) {
        return ContentUris.withAppendedId(DownloadsContract.CONTENT_URI, id);
    }

    /**
     * Resumes from the file's current length with a Range request. Only a 206 reply appends; any
     * other 2xx reply rewrites the file from the start, and a non-2xx reply is handled as an
     * IOException.
     */
    private void download(long id, String url, File file) {
        long offset = file.length();
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            if (offset > 0) {
                connection.setRequestProperty("Range", "bytes=" + offset + "-");
            }
            int code = connection.getResponseCode();
            if (code / 100 != 2) {
                throw new IOException("HTTP " + code);
            }
            // Example: 1000 bytes on disk and a 206 reply of length 4000 give done 1000 and total
            // 5000; an unknown length gives total -1, which setStatus does not store.
            boolean append = offset > 0 && code == HttpURLConnection.HTTP_PARTIAL;
            long done = append ? offset : 0;
            long length = connection.getContentLengthLong();
            long total = length < 0 ? -1 : length + done;
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file, append);
            try {
                byte[] buffer = new byte[8192];
                long shown = System.currentTimeMillis();
                // The run token is checked before every read, so a pause or cancel stops the copy
                // within one read; read returns -1 at the end of the stream and ends the loop.
                for (int n; mRunning.contains(url) && (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    // Throttled to one update per 500 ms, and the token is checked again so that a
                    // pause written meanwhile is not overwritten with DOWNLOADING.
                    if (System.currentTimeMillis() - shown > PROGRESS_MS && mRunning.contains(url)) {
                        shown = System.currentTimeMillis();
                        setStatus(id, DownloadsContract.STATUS_DOWNLOADING, done, total);
                        progress(url, done, total);
                    }
                }
            } finally {
                in.close();
                out.close();
            }
            // remove succeeds only if nobody paused or cancelled the download meanwhile, so
            // reaching the end of the stream marks it finished, with its total set to the bytes
            // written.
            if (mRunning.remove(url)) {
                setStatus(id, DownloadsContract.STATUS_FINISHED, done, done);
                finished(url, file);
            }
        } catch (IOException e) {
            DmLogger.warn(DownloadTaskManager.class, "download " + url + " failed: " + e.getMessage());
            // Same rule on failure: a paused or cancelled download is left as it is; otherwise the
            // row gets ERROR with the bytes on disk, and its notification is removed.
            if (mRunning.remove(url)) {
                setStatus(id, DownloadsContract.STATUS_ERROR, file.length(), -1);
                removeNotification(url);
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void progress(String url, long done, long total) {
        NotificationCompat.Builder builder = mNotifications.get(url);
        if (builder != null && total > 0) {
            // Percent done, e.g. 2500 of 5000 bytes gives 50; skipped when no notification is
            // registered or the total is unknown.
            builder.setProgress(100, (int) (done * 100 / total), false);
            // The notification id is the absolute url hash, shared with finished and
            // removeNotification, so each update replaces the same entry.
            NotificationHelper.notify(mContext, Math.abs(url.hashCode()), builder.build(), CHANNEL, R.string.downloadmanager_channel_name);
        }
    }

    /** The download's notification says it is done; a tap opens the file with its open action. */
    private void finished(String url, File file) {
        // Both entries are removed even when there is no notification, so the maps keep nothing
        // for finished downloads.
        NotificationCompat.Builder builder = mNotifications.remove(url);
        Class<? extends OpenAction> action = mOpenActions.remove(url);
        if (builder == null) {
            return;
        }
        int id = Math.abs(url.hashCode());
        // The finished notification replaces the progress one under the same id and is dismissed
        // when tapped.
        NotificationCompat.Builder done = new NotificationCompat.Builder(mContext, CHANNEL)
                .setSmallIcon(android.R.drawable.stat_sys_download_done)
                .setContentTitle(mContext.getString(R.string.downloadmanager_finished, file.getName()))
                .setAutoCancel(true);
        if (action != null) {
            Intent open = new Intent(mContext, DownloadService.class).putExtra("url", url)
                    .putExtra("oper", DownloadAction.OPEN).putExtra("open_action", action);
            // The request code is the notification id, so each url keeps its own PendingIntent;
            // FLAG_CANCEL_CURRENT replaces an older one so it carries fresh extras.
            done.setContentIntent(PendingIntent.getService(mContext, id, open,
                    PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        NotificationHelper.notify(mContext, id, done.build(), CHANNEL, R.string.downloadmanager_channel_name);
    }

    private void removeNotification(String url) {
        mOpenActions.remove(url);
        // The system notification is cancelled only when one was registered for this url.
        if (mNotifications.remove(url) != null) {
            ((NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(Math.abs(url.hashCode()));
        }
    }

    /** Stops the download's thread; a running download is marked paused. */
    public void pauseTask(String url) {
        // Only a download that was running is marked paused, and its copy loop then finds the url
        // gone and leaves the row alone. The update matches rows by url, not by id.
        if (mRunning.remove(url)) {
            ContentValues values = new ContentValues();
            values.put(DownloadsContract.STATUS, DownloadsContract.STATUS_PAUSED);
            mContext.getContentResolver().update(DownloadsContract.CONTENT_URI, values,
                    DownloadsContract.URL + "=?", new String[]{url});
        }
    }

    public void pause(Context context, String url) {
        pauseTask(url);
        removeNotification(url);
    }

    public void pauseAll(Context context) {
        // Iterates a copy because each pause removes its url from the live set.
        for (String url : new ArrayList<String>(mRunning)) {
            pause(context, url);
        }
    }

    /** Stops the download and forgets it, with its file. */
    public void cancel(Context context, String url) {
        // Removed unconditionally, so a running copy loop stops and skips its own final status
        // write.
        mRunning.remove(url);
        removeNotification(url);
        DownloadCursor cursor = queryTask(context, url);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                long id = cursor.getId();
                if (!TextUtils.isEmpty(cursor.getFilePath())) {
                    new File(cursor.getFilePath()).delete();
                }
                // The row is set to CANCELED with size 0 before it is deleted, which gives
                // observers a status to report.
                setStatus(id, DownloadsContract.STATUS_CANCELED, 0, -1);
                // The observer reads the row after it is gone, so the delete names the url for it.
                context.getContentResolver().delete(rowUri(id).buildUpon()
                        .appendQueryParameter(DownloadsContract.URL, url).build(), null, null);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
