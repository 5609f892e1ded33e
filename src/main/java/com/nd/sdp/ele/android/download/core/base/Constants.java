/*
 * Message strings for download failures; RepositoryManager throws EXCEPTION_REPOSITORY_ERROR when
 * a repository's name has no handler.
 */
package com.nd.sdp.ele.android.download.core.base;

/**
 * 下载错误信息: the messages a failed task keeps and sends with its error event.
 */
public class Constants {
    public static final String EXCEPTION_REPOSITORY_ERROR = "repository error";
    public static final String EXCEPTION_RESOURCE_CANNOT_REACH = "resource cannot reach";
    public static final String EXCEPTION_FILE_INCOMPLETE = "file incomplete";
}
