/*
 * Single registry that maps each notice type to one processor, with every access synchronized
 * because SparseArray is not thread-safe.
 */
package com.nd.sdp.im.imcore.processor;

import android.util.SparseArray;

/**
 * The processors of the server's notices, by the notice's type; a module registers those it
 * handles.
 */
public final class NotifyProcessorFactory {

    private static final NotifyProcessorFactory INSTANCE = new NotifyProcessorFactory();
    private final SparseArray<INotificationProcessor> mProcessors = new SparseArray<>();

    private NotifyProcessorFactory() {
    }

    public static NotifyProcessorFactory getInstance() {
        return INSTANCE;
    }

    public synchronized void register(int notifyType, INotificationProcessor processor) {
        // Registering a type again replaces its processor.
        mProcessors.put(notifyType, processor);
    }

    public synchronized INotificationProcessor getProcessor(int notifyType) {
        // Returns null for a type that nobody registered, so callers must check before calling
        // process.
        return mProcessors.get(notifyType);
    }
}
