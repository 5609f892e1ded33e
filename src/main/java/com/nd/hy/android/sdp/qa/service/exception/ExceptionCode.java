/*
 * Holds error-code string constants; the private constructor keeps it from being created.
 */
package com.nd.hy.android.sdp.qa.service.exception;

/**
 * 错误代码
 */
public class ExceptionCode {
    private ExceptionCode() {

    }

    /**
     * 敏感词错误提示
     */
    public static final String CENSOR_WORD_ERROR = "SDKCENSOR/CONTAIN_HARMONY_WORD";




}
