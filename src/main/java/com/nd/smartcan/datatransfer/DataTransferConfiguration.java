/*
 * Holds the download engine's settings as an immutable object made by its Builder. build fills the
 * unset parts: a BaseFileDownLoader on the application context, and a handler on the main looper,
 * so listeners run on the main thread. The pool size defaults to 3 and is what
 * DataTransferImpl.init sizes its pool from.
 */
package com.nd.smartcan.datatransfer;

import android.content.Context;
import android.os.Handler;

import com.nd.smartcan.datatransfer.download.BaseFileDownLoader;

/**
 * The download engine's settings: who fetches, on which handler listeners are told, how many
 * transfers run at once.
 */
public final class DataTransferConfiguration {
    private final BaseFileDownLoader mFileDownloader;
    private final Handler mHandler;
    private final int mThreadPoolSize;

    private DataTransferConfiguration(Builder builder) {
        mFileDownloader = builder.fileDownloader;
        mHandler = builder.handler;
        mThreadPoolSize = builder.threadPoolSize;
    }

    public BaseFileDownLoader getFileDownloader() {
        return mFileDownloader;
    }

    public Handler getHandler() {
        return mHandler;
    }

    public int getThreadPoolSize() {
        return mThreadPoolSize;
    }

    public static class Builder {
        private final Context context;
        private BaseFileDownLoader fileDownloader;
        private Handler handler;
        /**
         * The builder keeps any value given; it does not check it. A pool size below 1 would fail
         * when DataTransferImpl builds its fixed pool.
         */
        private int threadPoolSize = 3;

        public Builder(Context context) {
            // Only the application context is kept, and build's defaults use it.
            this.context = context.getApplicationContext();
        }

        public Builder fileDownloader(BaseFileDownLoader fileDownloader) {
            this.fileDownloader = fileDownloader;
            return this;
        }

        public Builder handler(Handler handler) {
            this.handler = handler;
            return this;
        }

        public Builder threadPoolSize(int threadPoolSize) {
            this.threadPoolSize = threadPoolSize;
            return this;
        }

        /**
         * Defaults are filled at build time, so a downloader or handler given earlier always wins.
         */
        public DataTransferConfiguration build() {
            if (fileDownloader == null) {
                fileDownloader = new BaseFileDownLoader(context);
            }
            if (handler == null) {
                // Posting to the main looper means listener callbacks run on the UI thread in the
                // order they were posted.
                handler = new Handler(context.getMainLooper());
            }
            return new DataTransferConfiguration(this);
        }
    }
}
