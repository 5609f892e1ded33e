/*
 * One process-wide concurrent map from argument names to values, read by key.
 */
package com.nd.smartcan.frame.dao;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The arguments that every request's address may name as ${key} (base URLs of the services).
 */
public final class GlobalHttpConfig {

    private static final Map<String, String> ARGUMENTS = new ConcurrentHashMap<String, String>();

    private GlobalHttpConfig() {
    }

    public static void bindArgument(String key, String value) {
        // ConcurrentHashMap refuses null values, so binding null removes the key instead, and
        // getArgument then answers null.
        if (value == null) {
            ARGUMENTS.remove(key);
        } else {
            ARGUMENTS.put(key, value);
        }
    }

    public static String getArgument(String key) {
        return ARGUMENTS.get(key);
    }
}
