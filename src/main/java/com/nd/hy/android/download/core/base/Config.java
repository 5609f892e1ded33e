/*
 * Holds process-wide download settings as static fields.
 */
package com.nd.hy.android.download.core.base;

/**
 * 下载配置
 */
public class Config {
    /**
     * 文件存储根目录, set by DownloadManager.init
     */
    public static String DOWNLOAD_ROOT_DIRECTORY;

    private Config() {
    }
}
