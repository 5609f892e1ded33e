/*
 * Holds the download error message texts as static strings. They stay null until initConstant
 * fills each one from the app's string resources. Callers must run initConstant once with a
 * Context before reading any field, and calling it again simply overwrites every field with the
 * current resource text.
 */
package com.nd.hy.android.download.core.base;

import android.content.Context;

import com.nd.hy.android.download.core.R;

/**
 * 常量
 */
public class Constants {
    /**
     * 资源无法获取异常
     */
    public static String EXCEPTION_RESOURCE_CANNOT_REACH;
    /**
     * 网络异常
     */
    public static String EXCEPTION_NETWORK_ERROR;
    /**
     * 禁止下载
     */
    public static String EXCEPTION_NETWORK_STATE_ERROR;
    /**
     * 服务器异常
     */
    public static String EXCEPTION_SERVER_ERROR;
    /**
     * 存储空间不足
     */
    public static String EXCEPTION_STORAGE_NOT_ENOUGH;
    /**
     * 资源仓库不可用
     */
    public static String EXCEPTION_REPOSITORY_ERROR;
    /**
     * 文件不完整
     */
    public static String EXCEPTION_FILE_INCOMPLETE;

    /**
     * Has no Javadoc of its own; initConstant fills it from dl_exception_file_size_error, and it
     * is null before that call.
     */
    public static String EXCEPTION_FILE_SIZE_ERROR;

    /**
     * Filled by initConstant from dl_exception_unknown_error; like every field here it is null
     * until that call.
     */
    public static String EXCEPTION_UNKNOWN_ERROR;

    /**
     * The private constructor means the class is used only through its static fields and
     * initConstant.
     */
    private Constants() {

    }

    /**
     * 从资源中读取异常提示文本
     */
    public static void initConstant(Context context) {
        // Each line is an independent read of one resource string into one field, so the order of
        // these assignments has no effect on the result.
        EXCEPTION_FILE_INCOMPLETE = context.getString(R.string.dl_exception_file_incomplete);
        EXCEPTION_NETWORK_ERROR = context.getString(R.string.dl_exception_network_error);
        EXCEPTION_RESOURCE_CANNOT_REACH = context.getString(R.string.dl_exception_resource_cannot_reach);
        EXCEPTION_SERVER_ERROR = context.getString(R.string.dl_exception_server_error);
        EXCEPTION_STORAGE_NOT_ENOUGH = context.getString(R.string.dl_exception_storage_not_enough);
        EXCEPTION_REPOSITORY_ERROR = context.getString(R.string.dl_exception_repository_error);
        EXCEPTION_NETWORK_STATE_ERROR = context.getString(R.string.dl_exception_network_state_error);
        EXCEPTION_FILE_SIZE_ERROR = context.getString(R.string.dl_exception_file_size_error);
        EXCEPTION_UNKNOWN_ERROR = context.getString(R.string.dl_exception_unknown_error);
    }
}
