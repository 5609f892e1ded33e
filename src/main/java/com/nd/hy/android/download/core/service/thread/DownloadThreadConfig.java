/*
 * Holds the factory that builds download and delete threads, readable from any thread; passing
 * null puts back a plain DownloadThreadFactory, so getDownloadThreadFactory never returns null.
 */
package com.nd.hy.android.download.core.service.thread;

/**
 * 下载线程配置
 */
public class DownloadThreadConfig {
    /**
     * 同时下载的任务数
     */
    public static final int MAX_DOWNLOADING = 2;

    private static volatile DownloadThreadFactory sFactory = new DownloadThreadFactory();

    public static void setDownloadThreadFactory(DownloadThreadFactory factory) {
        sFactory = factory != null ? factory : new DownloadThreadFactory();
    }

    public static DownloadThreadFactory getDownloadThreadFactory() {
        return sFactory;
    }
}
