/*
 * Process-wide registry of extra script modules and class names, guarded by its own lock, that
 * hands each caller a fresh copy.
 */
package com.nd.smartcan.appfactory.script.common;

import com.nd.smartcan.frame.js.IJsModule;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The native modules and classes that components offer to script pages besides the built-in ones
 * (modules come through AppFactory.injectJsModule); each page gets its own copies.
 */
public final class JsBridgeManager {

    private static final JsBridgeManager INSTANCE = new JsBridgeManager();

    /**
     * At most one module per entry name, kept in the order the modules were added.
     */
    private final List<IJsModule> modules = new ArrayList<IJsModule>();
    private final Map<String, String> classes = new LinkedHashMap<String, String>();

    private JsBridgeManager() {
    }

    public static JsBridgeManager getInstance() {
        return INSTANCE;
    }

    /** Adds a component's module; one of the same entry name is replaced. */
    public synchronized void addJsModule(IJsModule module) {
        // Removing and then appending moves a replaced module to the end of the list.
        for (java.util.Iterator<IJsModule> it = modules.iterator(); it.hasNext(); ) {
            if (it.next().getEntryName().equals(module.getEntryName())) {
                it.remove();
            }
        }
        modules.add(module);
    }

        /** A new list of the modules, which the page may add to. */
    public synchronized List<IJsModule> getJsBridge() {
        // The copy lets a page add its own modules without changing what other pages get.
        return new ArrayList<IJsModule>(modules);
    }

    /** The classes by their script name: the class names. */
    public synchronized Map<String, String> getRegisteredJsClass() {
        // This is also a copy, so callers cannot change the shared map.
        return new LinkedHashMap<String, String>(classes);
    }
}
