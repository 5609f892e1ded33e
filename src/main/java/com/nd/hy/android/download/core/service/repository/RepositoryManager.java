/*
 * Process-wide registry mapping repository names to handlers, with a default for any name that has
 * none. The map is concurrent and the default volatile, so handlers registered on one thread are
 * seen by download threads.
 */
package com.nd.hy.android.download.core.service.repository;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 资源仓库处理器注册表: the handler for a repository name, else the default one.
 */
public class RepositoryManager {
    private static final RepositoryManager INSTANCE = new RepositoryManager();

    private final Map<String, AbsRepositoryHandler> mHandlers = new ConcurrentHashMap<>();
    private volatile AbsRepositoryHandler mDefaultHandler;

    public static RepositoryManager getInstance() {
        return INSTANCE;
    }

    /**
     * True once any handler exists; a task can still fail if its repository name has no handler
     * and no default is set.
     */
    public boolean isReady() {
        return mDefaultHandler != null || !mHandlers.isEmpty();
    }

    public void setDefaultHandler(AbsRepositoryHandler handler) {
        mDefaultHandler = handler;
    }

    public void setHandler(String name, AbsRepositoryHandler handler) {
        mHandlers.put(name, handler);
    }

    public boolean hasHandler(String name) {
        return mHandlers.containsKey(name);
    }

    public AbsRepositoryHandler getHandler(String name) {
        // A null name skips the map, since ConcurrentHashMap rejects null keys, and goes to the
        // default, which may itself be null.
        AbsRepositoryHandler handler = name == null ? null : mHandlers.get(name);
        return handler != null ? handler : mDefaultHandler;
    }

    public void removeAll() {
        mHandlers.clear();
        mDefaultHandler = null;
    }
}
