/*
 * Appends timestamped debug lines to one file under the app's files directory, through a single
 * root logger that init must create before getRootLogger is called. Each call opens the file in
 * append mode, writes one line and closes it. The methods are synchronized, so lines written
 * through one logger do not interleave.
 */
package com.nd.hy.android.logger.core;

import android.app.Application;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A log written to a file of the app (files/logs/app.log), once init has named it.
 */
public class Logger {
    private static Logger sRootLogger;
    private final File mFile;

    private Logger(File file) {
        mFile = file;
    }

    public static synchronized void init(Application application) {
        File dir = new File(application.getFilesDir(), "logs");
        dir.mkdirs();
        sRootLogger = new Logger(new File(dir, "app.log"));
    }

    public static synchronized Logger getRootLogger() {
        if (sRootLogger == null) {
            throw new IllegalStateException("Logger.init has not run");
        }
        return sRootLogger;
    }

    public synchronized void debug(String message) {
        // SimpleDateFormat keeps state while formatting, so a fresh one per call keeps calls
        // apart; a line reads as the pattern's time, then " D ", the message and a newline.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
        try (FileWriter out = new FileWriter(mFile, true)) {
            out.write(time + " D " + message + "\n");
        } catch (IOException e) {
            // A write failure goes to the Android log and is not passed to the caller, so logging
            // does not interrupt it.
            Log.w("Logger", "can't write " + mFile, e);
        }
    }
}
