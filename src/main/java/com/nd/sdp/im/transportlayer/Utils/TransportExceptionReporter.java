/*
 * Logs a transport error with its throwable. Once the factory has a notification operator, it also
 * copies the stack into TStackTraceElement objects and passes it to the core.
 */
package com.nd.sdp.im.transportlayer.Utils;

import android.util.Log;

import com.nd.sdp.im.transportlayer.TransportLayerFactory;
import com.nd.sdp.im.transportlayer.aidl.outstream.ICoreLayerNotificationOperator;
import com.nd.sdp.im.transportlayer.aidl.outstream.TStackTraceElement;

/**
 * Logs the transport's errors and hands them, with their stack, to the IM core.
 */
public final class TransportExceptionReporter {

    private TransportExceptionReporter() {
    }

    public static void reportException(String code, String where, Exception e) {
        Log.e("IMTransport", code + " in " + where, e);
        ICoreLayerNotificationOperator notifier = TransportLayerFactory.getInstance().getNotificationOperator();
        if (notifier != null) {
            StackTraceElement[] frames = e.getStackTrace();
            TStackTraceElement[] stack = new TStackTraceElement[frames.length];
            for (int i = 0; i < frames.length; i++) {
                stack[i] = new TStackTraceElement(frames[i]);
            }
            // Example: code E1, where connect and message timeout give the text E1 in connect:
            // timeout.
            notifier.onExceptionHappened(code + " in " + where + ": " + e.getMessage(), stack);
        }
    }
}
