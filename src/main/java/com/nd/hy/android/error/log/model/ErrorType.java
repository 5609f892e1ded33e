/*
 * Names the ways a resource load can fail; MessageBuilder stores the chosen constant's name rather
 * than the constant.
 */
package com.nd.hy.android.error.log.model;

/**
 * 错误类型 of a resource that could not be reached.
 */
public enum ErrorType {
    RESPONSE_CODE_ERROR, CONTENT_TYPE_ERROR, READ_DATA_FAIL, FILE_NOT_FOUND, MALFORMED_URL
}
