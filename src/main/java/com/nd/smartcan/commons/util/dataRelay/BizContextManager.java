/*
 * Creates business contexts under random UUID ids and finds them again by id, through one
 * process-wide instance. Each context keeps every value in a concurrent map. It also copies values
 * flagged ADD_HTTP_HEADER into an ordered header map, which putValue and getHttpHeaders guard with
 * the context's lock.
 */
package com.nd.smartcan.commons.util.dataRelay;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the business contexts of the process by id.
 */
public final class BizContextManager {

    private static final BizContextManager INSTANCE = new BizContextManager();

    /**
     * Contexts are only ever added; nothing here removes one, so each stays reachable for the life
     * of the process.
     */
    private final Map<String, IBizContext> contexts = new ConcurrentHashMap<String, IBizContext>();

    private BizContextManager() {
    }

    public static BizContextManager getInstance() {
        return INSTANCE;
    }

    /** A new context under a new id. */
    public IBizContext createBizContext() {
        IBizContext context = new Context(UUID.randomUUID().toString());
        contexts.put(context.getId(), context);
        return context;
    }

    /** The context of the id, or null. */
    public IBizContext getBizContext(String id) {
        return id == null ? null : contexts.get(id);
    }

    private static final class Context implements IBizContext {

        private final String id;
        private final Map<String, String> values = new ConcurrentHashMap<String, String>();
        /**
         * Insertion-ordered and not thread-safe itself, so it is only touched under the context's
         * lock.
         */
        private final Map<String, String> headers = new LinkedHashMap<String, String>();

        Context(String id) {
            this.id = id;
        }

        @Override
        public String getId() {
            return id;
        }

        /**
         * A later put of the key without the flag updates the value but keeps the old header; a
         * null key or value makes ConcurrentHashMap throw NullPointerException before the header
         * map is touched.
         */
        @Override
        public synchronized void putValue(String key, String value, BizConstant.BizFlag flag) {
            values.put(key, value);
            if (flag == BizConstant.BizFlag.ADD_HTTP_HEADER) {
                headers.put(key, value);
            }
        }

        @Override
        public String getValue(String key) {
            return values.get(key);
        }

        @Override
        public synchronized Map<String, String> getHttpHeaders() {
            // Returns a copy taken under the lock, so callers can iterate it while other threads
            // keep putting.
            return new LinkedHashMap<String, String>(headers);
        }
    }
}
