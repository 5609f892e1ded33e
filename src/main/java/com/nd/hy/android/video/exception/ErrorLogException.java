/*
 * An abstract checked exception that holds the response header text, response body text and cause
 * exception from a failed video request. It turns them into an UploadErrorMessage for error
 * logging. The three get* methods act as setters that return this, so they can be chained after
 * construction; subclasses supply only the error type. Fields left unset reach the message as
 * empty strings, or as a null cause.
 */
package com.nd.hy.android.video.exception;

import android.content.Context;

import com.common.android.lib.core.util.log.ErrorPrinter;
import com.common.android.lib.core.util.net.ResponseUtils;
import com.common.android.lib.core.util.text.StringUtils;
import com.nd.hy.android.error.log.model.ErrorType;
import com.nd.hy.android.error.log.model.ResourceType;
import com.nd.hy.android.error.log.model.UploadErrorMessage;
import com.nd.hy.android.error.log.util.MessageBuilder;
import com.nd.hy.android.video.core.model.Video;

import java.io.InputStream;
import java.net.HttpURLConnection;

public abstract class ErrorLogException extends Exception {

    /**
     * Defaults to an empty string so getErrorMessage always has text to pass when nothing was
     * read.
     */
    protected String responseHeader = "";
    protected String responseBody = "";
    protected Exception mCauseException;

    public UploadErrorMessage getErrorMessage(Context context, Video video) {
        UploadErrorMessage uploadErrorMessage = null;
        try {

            // The video's URL goes into both the resource part and the request part of the
            // message.
            uploadErrorMessage = UploadErrorMessage.builder()
                    .errorMessage(MessageBuilder.buildErrorMessage(context, getErrorType(), StringUtils.exceptionToString(mCauseException)))
                    .resourceMessage(MessageBuilder.buildResourceMessage(ResourceType.VIDEO, video.getTitle(), video.getVideoId(), video.getVideoUrl()))
                    .requestMessage(MessageBuilder.buildRequestMessage(video.getVideoUrl(), "", responseHeader, responseBody))
                    .build();

        } catch (Exception e) {
            // If building fails, for example because video is null, the error is printed and null
            // is returned.
            ErrorPrinter.print(e);
        }
        return uploadErrorMessage;
    }

    /**
     * Despite the name, this reads the headers into responseHeader and returns this for chaining.
     */
    public ErrorLogException getResponseHeaderValue(HttpURLConnection httpURLConnection) {
        this.responseHeader = ResponseUtils.readHeaders(httpURLConnection);
        return this;
    }

    public ErrorLogException getResponseBodyValue(InputStream inputStream) {
        this.responseBody = ResponseUtils.readBody(inputStream);
        return this;
    }

    public ErrorLogException getException(Exception e) {
        this.mCauseException = e;
        return this;
    }

    protected abstract ErrorType getErrorType();
}
