/*
 * Turns raw values into the three parts of a report. Each static method makes a fresh model
 * object, copies its arguments into it and stores enum constants by name. Only the error part
 * reads the environment: the device comes from android.os.Build and the app from the context's
 * package.
 */
package com.nd.hy.android.error.log.util;

import android.content.Context;
import android.os.Build;

import com.nd.hy.android.error.log.model.ErrorMessage;
import com.nd.hy.android.error.log.model.ErrorType;
import com.nd.hy.android.error.log.model.RequestMessage;
import com.nd.hy.android.error.log.model.ResourceMessage;
import com.nd.hy.android.error.log.model.ResourceType;

/**
 * Builds the parts of an error report.
 */
public final class MessageBuilder {
    private MessageBuilder() {
    }

    public static ErrorMessage buildErrorMessage(Context context, ErrorType type, String message) {
        ErrorMessage error = new ErrorMessage();
        // type.name() gives the constant as written, e.g. READ_DATA_FAIL; a null type throws
        // NullPointerException here, as a null context does below.
        error.type = type.name();
        error.message = message;
        // Maker M, model X and release 9 give "M X Android 9".
        error.device = Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE;
        error.app = context.getPackageName();
        return error;
    }

    public static ResourceMessage buildResourceMessage(ResourceType type, String title, String id, String url) {
        ResourceMessage resource = new ResourceMessage();
        resource.type = type.name();
        resource.title = title;
        resource.id = id;
        resource.url = url;
        return resource;
    }

    public static RequestMessage buildRequestMessage(String url, String params, String responseHeader, String responseBody) {
        RequestMessage request = new RequestMessage();
        request.url = url;
        request.params = params;
        request.responseHeader = responseHeader;
        request.responseBody = responseBody;
        return request;
    }
}
