/*
 * Sends error reports as JSON POSTs to ErrorLog's upload address. The network work runs on the io
 * scheduler and results arrive on the main thread. Automatic reports through handlerError need
 * start to have been called, an address to be set and mode 0; manualUpload sends no matter what.
 * All uploads are held in one composite subscription, so init and stop cancel any that are still
 * running, and stop also turns automatic reports off.
 */
package com.nd.hy.android.error.log.handler;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.nd.hy.android.error.log.ErrorLog;
import com.nd.hy.android.error.log.model.UploadErrorMessage;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Uploads error reports (JSON, POSTed) to the address that {@link ErrorLog} was given, while it is
 * started; reports come in as errors happen, or by hand.
 */
public class ErrorHandler {
    private static final String TAG = "ErrorHandler";
    /**
     * clear, unlike unsubscribe, leaves the composite usable, so new uploads can still be added
     * after init or stop.
     */
    private final CompositeSubscription mUploads = new CompositeSubscription();
    /**
     * Only handlerError checks this flag; start sets it and stop clears it.
     */
    private boolean mStarted;

    /** Readies the handler for a page: uploads left from before are dropped. */
    public void init(Context context) {
        mUploads.clear();
    }

    public void start(Context context) {
        mStarted = true;
    }

    public void stop(Context context) {
        mStarted = false;
        mUploads.clear();
    }

    /** Reports an error as it happens, when the error log is set up for that. */
    public void handlerError(Context context, UploadErrorMessage errorMessage) {
        // The report is dropped without notice when any check fails. The address is read again
        // when the upload runs.
        if (!mStarted || ErrorLog.getInstance().getUploadUrl() == null || ErrorLog.getInstance().getMode() != 0) {
            return;
        }
        mUploads.add(upload(errorMessage).subscribe(new Observer<String>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Failures are only logged; the report is not retried.
                Log.w(TAG, "error report not sent", e);
            }

            @Override
            public void onNext(String answer) {
            }
        }));
    }

    /** Reports by hand; the observer gets the server's answer. */
    public Subscription manualUpload(Context context, Observer<String> observer, UploadErrorMessage errorMessage) {
        // Errors go to the caller's observer. The subscription is returned so the caller can
        // cancel just this upload.
        Subscription subscription = upload(errorMessage).subscribe(observer);
        mUploads.add(subscription);
        return subscription;
    }

    private Observable<String> upload(final UploadErrorMessage errorMessage) {
        // fromCallable runs nothing until subscribed, and it runs again for each new subscriber.
        return Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws IOException {
                String address = ErrorLog.getInstance().getUploadUrl();
                if (address == null) {
                    throw new IOException("no address to report errors to");
                }
                // Writes the client id into the caller's message object before it is serialized.
                errorMessage.clientId = ErrorLog.getInstance().getClientId();
                HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
                try {
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                    // The stream is closed before the response code is asked for, which finishes
                    // the request body.
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(new Gson().toJson(errorMessage).getBytes("UTF-8"));
                    }
                    // Any 4xx or 5xx reply ends in onError; for example, 500 gives "error log
                    // answered 500".
                    if (connection.getResponseCode() >= HttpURLConnection.HTTP_BAD_REQUEST) {
                        throw new IOException("error log answered " + connection.getResponseCode());
                    }
                    return read(connection.getInputStream());
                } finally {
                    // Runs on success and after any exception, so the connection is always
                    // released.
                    connection.disconnect();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        // read returns -1 at the end of the stream, which ends the loop.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        // The reply is decoded as UTF-8 whatever charset the response declares.
        return new String(out.toByteArray(), "UTF-8");
    }
}
