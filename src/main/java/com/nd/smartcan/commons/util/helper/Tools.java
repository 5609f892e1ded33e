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

    /** Opens the system installer on the package file. */
    public static void installApk(String apkPath, android.content.Context context) {
        com.nd.apf.update.install.InstallTools.installApk(context, apkPath);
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
