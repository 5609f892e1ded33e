/*
 * Base AndroidViewModel for the activity screens. It gives subclasses the application context and
 * resources, and turns a Throwable into a failed Response. A DaoException's code and server
 * message are used where present; anything else becomes code -1 with the system-error string.
 */
package com.nd.sdp.social3.activitypro;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * The view models of the activity screens: they hold the application, and tell their screens how
 * a request went by a Response.
 */
public class BasicViewModel extends AndroidViewModel {

    public BasicViewModel(@NonNull Application application) {
        super(application);
    }

    protected Context getContext() {
        return getApplication();
    }

    protected Resources getResources() {
        return getApplication().getResources();
    }

    /**
     * The failed Response of an error: the server's message where it gave one, else a system
     * error.
     */
    protected Response instance(Throwable throwable) {
        // The defaults hold for any throwable that is not a DaoException: code -1 and no message
        // yet.
        String message = null;
        int code = -1;
        if (throwable instanceof DaoException) {
            DaoException e = (DaoException) throwable;
            code = e.getCode();
            // The server's extra error info is optional. Without it the message stays null.
            if (e.getExtraErrorInfo() != null) {
                message = e.getExtraErrorInfo().getMessage();
            }
        }
        // An empty server message counts as none. For example, a message of "" becomes the
        // system-error text.
        if (TextUtils.isEmpty(message)) {
            message = getResources().getString(R.string.act_common_error_system);
        }
        // The throwable is kept so a screen can still inspect the cause.
        return new Response(code, message, throwable);
    }

    /**
     * How a request went: success (code 0) with its data, or a failure with its message and
     * error.
     */
    public static class Response {

        private final int code;
        private final String message;
        private final Object data;
        private final Throwable throwable;

        public Response() {
            // A success carrying no data.
            this(null);
        }

        public Response(Object data) {
            // Code 0 marks success, and no message or throwable goes with it.
            this.code = 0;
            this.message = null;
            this.data = data;
            this.throwable = null;
        }

        public Response(int code, String message, Throwable throwable) {
            this.code = code;
            this.message = message;
            // Failures never carry data.
            this.data = null;
            this.throwable = throwable;
        }

        public boolean isSuccess() {
            // Success is judged by the code alone. A failure built with code 0, for example from a
            // DaoException whose code is 0, reports success.
            return code == 0;
        }

        public String getMessage() {
            return message;
        }

        public Object getData() {
            return data;
        }

        public Throwable getThrowable() {
            return throwable;
        }
    }
}
