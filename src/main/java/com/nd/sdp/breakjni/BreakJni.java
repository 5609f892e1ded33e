/*
 * Keeps the crash context in a Properties object and writes the whole of it to
 * crash_context.properties after every change. init sets the folder and writes at once, so a uid
 * or behavior set before init reaches the file then. The entry methods are synchronized on the
 * class, so changes and writes don't interleave.
 */
package com.nd.sdp.breakjni;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * What a native crash report carries beside the dump: the user and the last thing the app did,
 * kept in crash_context.properties in the folder that the crash monitor gives, so that a report
 * written after a crash finds them.
 */
final class BreakJni {

    static final String CONTEXT_FILE = "crash_context.properties";

    private static File sFolder;
    private static final Properties sContext = new Properties();

    private BreakJni() {
    }

    static synchronized void init(String saveFolder) {
        sFolder = new File(saveFolder);
        save();
    }

    static synchronized void updateUid(String uid) {
        put("uid", uid);
    }

    static synchronized void updateBehavior(String behavior) {
        put("behavior", behavior);
    }

    private static void put(String key, String value) {
        // A null value removes the key, so the file no longer carries an old uid or behavior.
        if (value == null) {
            sContext.remove(key);
        } else {
            sContext.setProperty(key, value);
        }
        save();
    }

    /** Before init there is no folder yet: the values wait in memory. */
    private static void save() {
        // A missing folder is created; if that fails the write is skipped and the values stay in
        // memory for the next call.
        if (sFolder == null || (!sFolder.isDirectory() && !sFolder.mkdirs())) {
            return;
        }
        FileOutputStream out = null;
        try {
            // The file is rewritten from scratch each time, not appended to.
            out = new FileOutputStream(new File(sFolder, CONTEXT_FILE));
            sContext.store(out, null);
        } catch (IOException ignored) {
            // the next update writes the file again
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
