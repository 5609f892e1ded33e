/*
 * Static helpers for the updater. Package paths are built from a version's download URL and
 * version, and a file on disk counts as usable only if its size and then its MD5 match what the
 * version declares. Network checks read the active connection from ConnectivityManager. The
 * download folder is cleaned by extension, so other files placed there may be deleted.
 */
package com.nd.apf.update;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.nd.apf.update.version.interfaces.IVersionInfo;
import com.nd.app.factory.chinesepropertyedu.R;

import java.io.File;
import java.util.Locale;

/**
 * Files and network of the update: where packages go, whether one on disk is complete, and what
 * network the device is on.
 */
public final class CommonTools {
    private static final String TAG = CommonTools.class.getSimpleName();

    private CommonTools() {
    }

    /** The update's download folder, ending with "/". */
    public static String getDownloadPath(Context context) {
        // getExternalFilesDir returns null when external storage is unavailable, so the app's
        // internal files dir is used instead.
        File dir = context.getExternalFilesDir("apf_update");
        if (dir == null) {
            dir = new File(context.getFilesDir(), "apf_update");
        }
        // The result is ignored; the call is a no-op when the folder already exists.
        dir.mkdirs();
        return dir.getAbsolutePath() + "/";
    }

    /** The last segment of the address's path, without its query. */
    public static String getFileNameFromURL(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // Backslashes are normalised so either separator ends the name.
        String path = url.replace("\\", "/");
        // The query is cut before taking the last segment, so slashes inside it cannot move the
        // split.
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        // a/b/app.apk?v=2 gives app.apk; a string without a slash is returned whole because
        // lastIndexOf gives -1.
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * Where the version's full package (or patch) is kept: its file name with the version put
     * before the extension, e.g. app.apk of 1.2 (5) gives app_V1.2_5.apk.
     */
    public static String getLocalFilePath(Context context, IVersionInfo info, boolean isPatch) {
        String name = getFileNameFromURL(isPatch ? info.getPatchDownloadUrl() : info.getDownloadUrl());
        int dot = name.lastIndexOf('.');
        // The last dot splits, so app.tar.gz gives base app.tar and extension .gz; a name without
        // a dot gets no extension.
        String base = dot >= 0 ? name.substring(0, dot) : name;
        String ext = dot >= 0 ? name.substring(dot) : "";
        return getDownloadPath(context) + base + "_V" + info.getVersionName() + "_" + info.getVersionCode() + ext;
    }

    /** True when the file is there with the size and MD5 that the version gives for it. */
    public static boolean isUpdateFileExist(String path, IVersionInfo info, boolean isPatch) {
        // Null or empty input counts as absent, never as an error.
        if (TextUtils.isEmpty(path) || info == null) {
            return false;
        }
        File file = new File(path);
        if (!file.isFile()) {
            return false;
        }
        // The length is checked first because it is cheap, so the MD5 is read only for files of
        // the right size.
        long size = isPatch ? info.getPatchSize() : info.getSize();
        if (file.length() != size) {
            Log.w(TAG, "size " + file.length() + " is not the server's " + size + ": " + path);
            return false;
        }
        // Patch and full package use their own checksum, matching the size chosen above.
        return MD5.isMd5Match(MD5.getFileMD5(file), isPatch ? info.getPatchChecksum() : info.getChecksum());
    }

    public static boolean isSDCardExist() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getSystemService may return null, which is treated as having no network.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        // Requires a connected network, not just one that is present.
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        // Only TYPE_WIFI counts, so Ethernet or other types report false here.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** Tells the size that a download over mobile data will take. */
    public static String getToastMessage(IVersionInfo info, Context context) {
        // The patch size is used whenever a patch URL is present, matching what will be
        // downloaded.
        long size = TextUtils.isEmpty(info.getPatchDownloadUrl()) ? info.getSize() : info.getPatchSize();
        return context.getString(R.string.new_common_update_mobile_data_tip,
                String.format(Locale.ROOT, "%.1fMB", size / 1048576f));
    }

    /** Deletes the folder's files that end with one of the extensions, but the excluded names. */
    public static void deleteDirSubFiles(String dirPath, String[] exts, String[] excludeFileNames) {
        // listFiles returns null when the path is not a readable directory, and then nothing is
        // deleted.
        File[] files = new File(dirPath).listFiles();
        if (files == null || exts == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName();
            boolean match = false;
            for (String ext : exts) {
                // Only the name is lower-cased, so extensions must be given in lower case: .apk
                // matches APP.APK, but .APK matches nothing.
                match |= name.toLowerCase(Locale.ROOT).endsWith(ext);
            }
            if (excludeFileNames != null) {
                for (String exclude : excludeFileNames) {
                    // Exclusions compare the exact, case-sensitive name and override any extension
                    // match.
                    match &= !TextUtils.equals(name, exclude);
                }
            }
            // Directories are skipped even if their names match; a failed delete is only logged.
            if (match && file.isFile() && !file.delete()) {
                Log.w(TAG, "not deleted: " + file);
            }
        }
    }
}
