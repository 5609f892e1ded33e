/*
 * Logging helper. Every tag gets a common prefix. iLocal also appends a timestamped line to a file
 * in the app's files directory. That file is opened in append mode on every call and is never
 * trimmed here, and a failure to write it does not reach the caller.
 */
package com.nd.ele.android.exp.data.common;

import android.util.Log;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 考试播放器的日志；iLocal 另写入本地日志文件，便于排查作答问题
 */
public final class ExpLog {

    private static final String PREFIX = "ExamPlayer-";
    private static final String LOCAL_FILE = "ele_exp_local.log";

    private ExpLog() {
    }

    public static void d(String tag, String msg) {
        // String.valueOf turns a null message into the text "null" before it is passed to Log.
        Log.d(PREFIX + tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(PREFIX + tag, String.valueOf(msg));
    }

    /**
     * Synchronized, so lines appended from different threads do not interleave inside the file.
     */
    public static synchronized void iLocal(String tag, String msg) {
        Log.i(PREFIX + tag, String.valueOf(msg));
        // Resolved on every call through the app context, so the file always sits in the internal
        // files directory.
        File file = new File(AppContextUtil.getContext().getFilesDir(), LOCAL_FILE);
        try (FileWriter writer = new FileWriter(file, true)) {
            // The timestamp uses second resolution and Locale.US, so the digits stay ASCII
            // whatever the device locale.
            writer.write(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()) + " " + tag + " " + msg + "\n");
        } catch (IOException e) {
            // A write failure is only logged as a warning. The console log above has already been
            // written.
            Log.w(PREFIX + tag, "local log not written", e);
        }
    }
}
