package com.nd.smartcan.commons.util.helper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ByteArrayOutputStream;

/**
 * File helpers of the framework.
 */
public final class Tools {

    private Tools() {
    }

    /**
     * Opens the system installer on the package file, which Android 7 and later take only through
     * the update files' provider.
     */
    public static void installApk(String apkPath, android.content.Context context) {
        android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_VIEW);
        android.net.Uri uri = android.net.Uri.fromFile(new File(apkPath));
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            uri = android.support.v4.content.FileProvider.getUriForFile(context,
                    context.getPackageName() + ".apf.update.files", new File(apkPath));
            intent.addFlags(android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** The file's text as UTF-8, or null where it can't be read. */
    public static String getFileString(String filePath) {
        InputStream in = null;
        try {
            in = new FileInputStream(new File(filePath));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
